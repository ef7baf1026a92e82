/*
 * Requests Android runtime permissions one at a time. The Safely entry points hop to the main
 * thread, a request whose permissions are all granted is answered at once, and the rest are queued
 * in pendingRequests keyed by a generated request code. launchNextRequest prompts for the first
 * queued entry only while requestInProgress is false. The activity must pass the system callback
 * to onRequestPermissionsResult, which saves states to SharedPreferences, reports a
 * StringPartition, clears the flag and schedules the next entry. The checks treat pre-M devices as
 * granted and READ_PHONE_STATE as granted from Android 10 on.
 */
package unnamed;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationManagerCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class PermissionManager {

    /**
     * The holder gives lazy, thread-safe creation through JVM class initialization, so INSTANCE is
     * built on first access to the holder.
     */
    public static final class InstanceHolder {
        public static final PermissionManager INSTANCE = new PermissionManager();
        public static PermissionManager get(){
            return INSTANCE;
        }
    }

    public static PermissionManager getInstance() {
        return InstanceHolder.get();
    }

    public PermissionManager() {
        // States written by savePermissionStates and read by isPermanentlyDenied live in the
        // preferences ConfigStore returns for this name.
        permissionPrefs = new ConfigStore("SharedPreferencesPermissions").getSharedPreferences();
    }

    /**
     * Holds each request from queueing until its result arrives, in insertion order; the launched
     * request stays at the head until onRequestPermissionsResult removes it.
     */
    public final Map<Integer, PermissionRequest> pendingRequests = new LinkedHashMap<>();
    public final SharedPreferences permissionPrefs;
    /**
     * Set when a system prompt is launched and cleared only in onRequestPermissionsResult for a
     * known request code; while set, launchNextRequest does nothing.
     */
    public boolean requestInProgress = false; // 标记是否有请求正在进行

    /**
     * 请求单个权限（异步安全）
     */
    public void requestPermissionSafely(@NonNull Activity activity,
                                        @NonNull String permission,
                                        @NonNull RouteListener listener) {
        // The permission goes in as a one-element array with no rationale, so it is not expanded
        // through PermissionMapper as requestSinglePermission would.
        requestPermissionsSafely(activity, new String[]{permission}, /* rationale = */ null, listener);
    }

    /**
     * 请求单个权限并附带说明
     */
    public void requestPermissionWithRationale(@NonNull Activity activity,
                                               @NonNull String permission,
                                               String rationale,
                                               @NonNull RouteListener listener) {
        requestPermissionsSafely(activity, new String[]{permission}, rationale, listener);
    }

    /**
     * 请求多个权限
     */
    public void requestPermissionsForActivity(@NonNull Activity activity,
                                              @NonNull String[] permissions,
                                              @NonNull RouteListener listener) {
        // Unlike the four-argument overload of the same name, this one goes through the
        // main-thread hop in requestPermissionsSafely, with a null rationale.
        requestPermissionsSafely(activity, permissions, null, listener);
    }

    /**
     * 请求多个权限（异步安全）
     */
    public void requestPermissionsSafely(@NonNull Activity activity,
                                         @NonNull String[] permissions,
                                         String rationale,
                                         @NonNull RouteListener listener) {
        // Comparing loopers detects the main thread; from any other thread the call is posted to
        // MainThreadExecutors so the request runs on the main thread.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            requestPermissionsForActivity(activity, permissions, rationale, listener);
        } else {
            MainThreadExecutors.getInstance().execute(() -> {
                requestPermissionsForActivity(activity, permissions, rationale, listener);
            });
        }
    }

    /**
     * 请求单个权限（异步安全）
     */
    public void requestSinglePermissionSafely(@NonNull Activity activity,
                                              @NonNull String permission,
                                              String rationale,
                                              @NonNull RouteListener listener) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            requestSinglePermission(activity, permission, rationale, listener);
        } else {
            MainThreadExecutors.getInstance().execute(() -> {
                requestSinglePermission(activity, permission, rationale, listener);
            });
        }
    }

    /**
     * 请求单个权限
     */
    public final void requestSinglePermission(@NonNull Activity activity,
                                              @NonNull String permission,
                                              @Nullable String rationale,
                                              @NonNull RouteListener listener) {
        // Below Android 10, a background-location request returns without calling the listener at
        // all.
        if (!isAndroidQOrLater() && TextUtils.equals(permission, Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
            return;
        }
        // PermissionMapper expands one permission into a group: null yields an empty result, and
        // an empty array reports the single permission as granted without prompting.
        String[] groupedPermissions = PermissionMapper.getPermissions(permission);
        if (groupedPermissions == null) {
            StringPartition invalidResult = new StringPartition(new String[]{}, new int[]{}, false);
            listener.onRouteRequest(invalidResult);
            return;
        }
        if (groupedPermissions.length == 0) {
            StringPartition fallback = new StringPartition(new String[]{permission}, new int[]{PackageManager.PERMISSION_GRANTED}, false);
            listener.onRouteRequest(fallback);
            return;
        }
        requestPermissionsForActivity(activity, groupedPermissions, rationale, listener);
    }

    /**
     * 发起实际的权限请求
     */
    public final void requestPermissionsForActivity(Activity activity, String[] permissions, String rationale, RouteListener listener) {
        // Below Android 6 there is no runtime prompt, so the listener gets the current states,
        // which checkPermissionStates reports as granted.
        if (!isRuntimePermissionSupported()) {
            StringPartition result = new StringPartition(permissions, checkPermissionStates(activity, permissions), false);
            listener.onRouteRequest(result);
            return;
        }
        // An empty array is answered with an empty result before permissions[0] is read below.
        if (permissions.length == 0) {
            listener.onRouteRequest(new StringPartition(new String[]{}, new int[]{}, false));
            return;
        }

        // 获取当前权限状态
        StringPartition currentStatus = new StringPartition(permissions, checkPermissionStates(activity, permissions), false);
        // When coarse location is first and currentStatus.containsPlain reports it, the listener
        // gets the current status without a prompt for any of the other entries.
        if (TextUtils.equals(permissions[0], Manifest.permission.ACCESS_COARSE_LOCATION) &&
                currentStatus.containsPlain(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            listener.onRouteRequest(currentStatus);
            return;
        }

        // 如果所有权限都已授予，无需请求
        if (currentStatus.hasNoFlagged()) {
            listener.onRouteRequest(currentStatus);
            return;
        }

        // 缓存请求，避免并发冲突
        int requestId = RequestCodeGenerator.nextRequestCode();
        String[] unauthorizedPermissions = currentStatus.getFlaggedItems().toArray(new String[0]);
        PermissionRequest requestInfo = new PermissionRequest(requestId, unauthorizedPermissions, rationale, listener);
        // The entry is queued even while another request is in progress; launchNextRequest then
        // returns, and the entry waits for the running request's result.
        pendingRequests.put(requestId, requestInfo);
        launchNextRequest(activity); // 启动第一个待处理请求
    }

    /**
     * 启动下一个待处理的权限请求
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public final void launchNextRequest(Activity activity) {
        // This guard keeps at most one system prompt outstanding.
        if (requestInProgress || pendingRequests.isEmpty()) {
            return;
        }
        Iterator<Map.Entry<Integer, PermissionRequest>> iterator = pendingRequests.entrySet().iterator();
        if (!iterator.hasNext()) return;
        Map.Entry<Integer, PermissionRequest> nextEntry = iterator.next();
        if (nextEntry == null || nextEntry.getValue() == null) return;
        // The flag is raised before the listener callback and the system call, and the entry stays
        // in the map until its result removes it.
        requestInProgress = true;
        int requestId = nextEntry.getValue().requestCode;
        String[] permissions = nextEntry.getValue().permissions;
        // The listener gets a copy of the permission list and the rationale before
        // requestPermissions is called.
        nextEntry.getValue().listener.onPermissionsRequested(new ArrayList<>(Arrays.asList(permissions)), nextEntry.getValue().rationale);
        activity.requestPermissions(permissions, requestId);
    }

    /**
     * 处理权限请求结果
     */
    @SuppressLint("NewApi")
    public PermissionRequest onRequestPermissionsResult(@NonNull Activity activity,
                                                        int requestCode,
                                                        @NonNull String[] permissions,
                                                        @NonNull int[] grantResults) {
        // 更新SharedPreferences存储的权限状态
        savePermissionStates(permissions, checkPermissionStates(activity, permissions));
        // States are saved for whatever permissions the system returned, even when the code is
        // unknown; an unknown code returns null and leaves requestInProgress set.
        PermissionRequest request = pendingRequests.remove(requestCode);
        if (request == null) {
            return null;
        }
        // The result is rebuilt from live checks on the queued permissions, not from grantResults,
        // and the rationale flag looks only at the first returned permission.
        StringPartition result = new StringPartition(request.permissions, checkPermissionStates(activity, request.permissions),
                shouldShowRationale(activity, permissions));
        request.listener.onRouteRequest(result);
        // The flag is cleared after the listener runs, and the next launch is posted to
        // MainThreadExecutors rather than called inline.
        requestInProgress = false;
        // 在主线程处理下一个请求
        MainThreadExecutors.getInstance().execute(() -> {
            resumePendingRequests(activity);
        });
        // The removed request is returned so the caller can see which one finished.
        return request;
    }

    /**
     * 继续处理待处理的请求
     */
    private void resumePendingRequests(Activity activity) {
        launchNextRequest(activity);
    }

    /**
     * 获取所选权限的当前状态
     */
    public static int[] checkPermissionStates(Context context, String[] permissions) {
        // The states line up with permissions index for index; each value comes from
        // checkSelfPermission unless an earlier rule marks it granted.
        int[] states = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            if (!isRuntimePermissionSupported()) {
                // 老版本假设已授予
                states[i] = PackageManager.PERMISSION_GRANTED;
                continue;
            }
            if (TextUtils.equals(permissions[i], Manifest.permission.READ_PHONE_STATE) && isAndroidQOrLater()) {
                // Android 10及以上视为已授权
                states[i] = PackageManager.PERMISSION_GRANTED;
                continue;
            }
            states[i] = context.checkSelfPermission(permissions[i]);
        }
        return states;
    }

    /**
     * 检查是否需要显示权限说明
     */
    public static boolean shouldShowRationale(Activity activity, String[] permissions) {
        // Only permissions[0] is checked, so for several permissions the answer reflects the first
        // entry alone.
        if (permissions.length == 0) return false;
        if (!isRuntimePermissionSupported()) return false;
        return activity.shouldShowRequestPermissionRationale(permissions[0]);
    }

    /**
     * 跳转至系统设置页面
     */
    public boolean openAppSettings(Context context) {
        if (context == null) {
            return false;
        }
        // If starting the app settings intent throws, the general settings screen opens in a new
        // task, and false is returned to signal that fallback.
        Intent intent = SettingsIntentFactory.getInstance().createIntent(context);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Intent settingsIntent = new Intent(Settings.ACTION_SETTINGS);
            settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(settingsIntent);
            return false;
        }
    }

    /**
     * 判断是否拥有指定权限
     */
    public boolean hasPermission(Context context, String permission) {
        return hasPermissions(context, new String[]{permission});
    }

    /**
     * 判断是否拥有多个权限
     */
    public boolean hasPermissions(Context context, String[] permissions) {
        // An empty list or a pre-M device counts as fully granted; from Android 10,
        // READ_PHONE_STATE is skipped, matching checkPermissionStates.
        if (permissions.length == 0 || !isRuntimePermissionSupported()) return true;
        for (String permission : permissions) {
            if (TextUtils.equals(permission, Manifest.permission.READ_PHONE_STATE) && isAndroidQOrLater()) {
                continue;
            }
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取通知权限状态
     */
    public int areNotificationsEnabled2(Context context) {
        // Returns 1 when notifications are enabled for the app and 0 otherwise.
        return NotificationManagerCompat.from(context).areNotificationsEnabled() ? 1 : 0;
    }

    /**
     * 检查某个权限保存的状态是否为拒绝
     */
    public boolean isPermanentlyDenied(String permission) {
        // -2 is the default for a permission never saved, so only a stored PERMISSION_DENIED (-1)
        // counts.
        int result = permissionPrefs.getInt(permission, -2);
        return result == PackageManager.PERMISSION_DENIED;
    }

    /**
     * 将权限结果保存至本地
     */
    public final void savePermissionStates(String[] permissions, int[] results) {
        // results must be at least as long as permissions; each entry is applied through its own
        // editor.
        if (permissions.length == 0) return;
        for (int i = 0; i < permissions.length; i++) {
            permissionPrefs.edit().putInt(permissions[i], results[i]).apply();
        }
    }

    /**
     * Runtime permissions exist from Android 6 (API 23), and Q is Android 10 (API 29).
     */
    public static boolean isRuntimePermissionSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isAndroidQOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
