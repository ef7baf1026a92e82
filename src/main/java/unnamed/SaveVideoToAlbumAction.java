/*
 * JavaScript action that saves a local video file into the DCIM album. handle checks the page and
 * storage write permission. saveVideo then reports result 2 at once for a missing file, or runs
 * VideoSaveTask on BackgroundExecutor, which copies via copyToUri and reports 1 or 0 through
 * SaveResultNotifier.
 */
package unnamed;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.ContextCompat;

import com.autonavi.minimap.ajx3.util.ToastUtils;
import com.valdevia.jsaction.JavaScriptMethods;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class SaveVideoToAlbumAction extends JsActionHandler {
    /**
     * Copies in 1 KB chunks, flushing after each. Any throwable while opening or copying returns
     * false; a source path that does not exist writes nothing and still returns true.
     */
    public static boolean copyToUri(Context context, String realPath, Uri uri) {
        ContentResolver resolver=context.getContentResolver();
        FileInputStream in = null;
        OutputStream out = null;
        try {
            out = resolver.openOutputStream(uri);
            File file=new File(realPath);
            if(file.exists()) {
                in=new FileInputStream(file);
                byte[] buff=new byte[1024];
                int read=0;
                while ((read=in.read(buff))!=-1){
                    //边读边写
                    out.write(buff,0,read);
                    out.flush();
                }
            }

        }catch (Throwable e){
            return false;
        }finally {
            // Close failures are only printed and do not change the returned value.
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Returns null below Android Q; otherwise inserts a MediaStore mp4 row under DCIM named and
     * described by name, and returns the resolver's URI, which may itself be null.
     */
    public final Uri insertVideoUri(Context context, String name) {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
            return null;

        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DISPLAY_NAME,name);
        values.put(MediaStore.Video.Media.DESCRIPTION, name);
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
        Uri uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);

        return uri;
    }

    @Override
    public void handle(JSONObject param, LabeledUrl labeledUrl) throws JSONException {
        // A null param, no JS methods or an invalid page end the call without any JS callback.
        if (param == null) {
            return;
        }
        JavaScriptMethods methods = getJsMethods();
        if (methods == null) {
            return;
        }
        PageHost pageHost = methods.getJsActionContext();
        if (pageHost == null || !pageHost.isValid()) {
            return;
        }

        boolean hasPermission = false;
        // The same WRITE_EXTERNAL_STORAGE check applies on every API level.
        int permissionResult = ContextCompat.checkSelfPermission(pageHost.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionResult == PackageManager.PERMISSION_GRANTED) {
            hasPermission = true;
        }


        if(hasPermission){
            String videoPath = param.optString("videoFilePath", "");
            saveVideo(videoPath, labeledUrl);
            return;
        }else{
            // Without permission the user sees a toast and the page gets no result.
            ToastUtils.showToast("请先给存储权限",1);
            return;
        }
    }

    public void saveVideo(String videoPath, final LabeledUrl labeledUrl) throws JSONException {
        JavaScriptMethods methods = getJsMethods();
        PageHost context = methods.getJsActionContext();
        if (context == null || !context.isValid()) {
            return;
        }

        File file = new File(videoPath);
        // A missing source reports result 2 right away on the calling thread.
        if (!file.exists()) {
            JSONObject result = new JSONObject();
            result.put("_action", labeledUrl.url);
            result.put("result", 2);
            methods.callJs(labeledUrl.title, result.toString());
            return;
        }

        // The copy runs off the calling thread; its result comes back later through VideoSaveTask.
        BackgroundExecutor.getInstance().execute(new VideoSaveTask(this, context, file, labeledUrl, methods));
    }
}
