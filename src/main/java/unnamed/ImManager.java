/*
 * Manages one IM login session on top of an ImConnection, keeping a login state, a uid and a set
 * of tags under one lock. login sets LOGIN_ING, then on a background thread re-checks that state
 * before the connection logs in, and LoginCallback moves the state on from there. Every change
 * goes through updateState, which mirrors it into ImConnectionManager's global status. Emptying
 * the tag set triggers innerLogout, and adding a tag in FETCHED_UID retries login.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.HashSet;
import java.util.Set;

/**
 * 封装了实际的im业务
 */
public class ImManager {
    public final Set<String> tags = new HashSet<String>();
    public String uid;
    public LoginState state = LoginState.NOT_LOGIN;
    /**
     * Zero-length array used only as the monitor for the synchronized blocks over state, uid and
     * tags.
     */
    public final byte[] lock = new byte[0];
    /**
     * Default callback passed when addTag re-triggers a login; it only logs the outcome with the
     * field uid.
     */
    public final ImCallback loginCallback = new ImCallback() {
        @Override
        public void onSuccess() {
            Logger4.info("IMBizManager", "login success, uid: " + uid);
        }

        @Override
        public void onFailure(ImError error) {
            Logger4.info("IMBizManager", "login fail, uid: " + uid);
        }
    };
    public final ImConnection client;

    public ImManager(ImContext context, final ImOptions options) {
        client = new ImConnection(context, options);
    }

    public final void innerLogout() {
        Logger4.debug("IMBizManager", "innerLogout, uid: " + this.uid);
        synchronized (lock) {
            // The old uid is captured first because the field is nulled next, while the logout
            // callbacks still need it for their log lines.
            final String oldUid = uid;
            uid = null;
            if (state == LoginState.LOGIN_ING || state == LoginState.LOGIN_ED) {
                logout(new ImCallback() {
                    @Override
                    public void onFailure(ImError error) {
                        Logger4.debug("IMBizManager", "logout fail, error: " + error.toString() + ", uid: "
                                + oldUid);
                    }

                    @Override
                    public void onSuccess() {
                        Logger4.debug("IMBizManager", "logout success: " + oldUid);
                    }
                });
            }

            // When logout ran it already set NOT_LOGIN, so this call is then a no-op; it matters
            // for the FETCHING_UID and FETCHED_UID states.
            updateState(LoginState.NOT_LOGIN);
        }
    }

    /**
     * Returns at once; the connection login itself runs later on a BackgroundExecutor thread.
     */
    public void login(@NonNull final String uid, ImCallback callback) {
        Logger4.debug("IMBizManager", "IMBizManager login, uid: " + uid);

        synchronized (lock) {
            updateState(LoginState.LOGIN_ING);
        }
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    // Re-checked under the lock because a logout may change the state between
                    // scheduling and running; in that case the callback gets error code -3 instead
                    // of a login attempt.
                    if (state == LoginState.LOGIN_ING) {
                        client.login(uid, new LoginCallback(callback));
                    } else {
                        ImError error = new ImError(-3, "IMBizManager login fail, illegal state: "
                                + state + ", uid: " + uid);
                        callback.onFailure(error);
                        Logger4.error("IMBizManager", error.toString());
                    }
                }
            }
        });
    }

    /**
     * Maps five internal states to three statuses: FETCHING_UID and LOGIN_ING report logging in,
     * while NOT_LOGIN and FETCHED_UID fall to non-login.
     */
    public ImStatus getStatus() {
        synchronized (lock) {
            switch (state) {
                case LOGIN_ED:
                    return ImStatus.IM_STATUS_LOGIN_ED;
                case FETCHING_UID:
                case LOGIN_ING:
                    return ImStatus.IM_STATUS_LOGIN_ING;
                default:
                    return ImStatus.IM_STATUS_NON_LOGIN;
            }
        }
    }

    /**
     * 登出 IM
     *
     * @param callback 回调
     */
    public void logout(ImCallback callback) {
        Logger4.debug("IMBizManager", "IMBizManager logout, uid: " + ImSession.getCurrentUid());
        // The state switches before client.logout is invoked, so getStatus already reports
        // non-login at that point.
        updateState(LoginState.NOT_LOGIN);
        client.logout(callback);
    }

    /**
     * 添加标签
     *
     * @param tag
     * @return 是否成功（tag为null时失败）
     */
    public boolean addTag(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return false;
        }

        synchronized (lock) {
            boolean added = this.tags.add(tag);
            if (state == LoginState.NOT_LOGIN) {
                return added;
            }
            if (state == LoginState.FETCHED_UID) {// 有新的tag，主动做一次登录
                login(uid, loginCallback);
            }
            return added;
        }
    }

    public final void updateState(LoginState state) {
        synchronized (lock) {
            // Repeating the current state is ignored, so the global status is pushed only on a
            // real change; FETCHED_UID changes the local state but pushes no status.
            if (this.state == state) {
                return;
            }

            this.state = state;
            switch (state) {
                case NOT_LOGIN:
                    ImConnectionManager.getInstance().setStatus(ImStatus.IM_STATUS_NON_LOGIN);
                    break;
                case FETCHING_UID:
                case LOGIN_ING:
                    ImConnectionManager.getInstance().setStatus(ImStatus.IM_STATUS_LOGIN_ING);
                    break;
                case LOGIN_ED:
                    ImConnectionManager.getInstance().setStatus(ImStatus.IM_STATUS_LOGIN_ED);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 移除标签
     *
     * @param tag
     * @return 是否成功（tag为null时失败）
     */
    public boolean removeTag(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return false;
        }

        synchronized (lock) {
            // innerLogout runs whenever the set ends up empty, even if this tag was not present.
            boolean removed = this.tags.remove(tag);
            if (this.tags.isEmpty()) {// 当最后一个tag被移除时，尝试去登出
                innerLogout();
            }
            return removed;
        }
    }


    public enum LoginState {
        NOT_LOGIN,
        FETCHING_UID,// 抓取uid过程中
        FETCHED_UID, // 抓取uid之后
        LOGIN_ING, // 登录中
        LOGIN_ED; // 已登录
    }

    public class LoginCallback implements ImCallback {
        public final ImCallback delegate;

        public LoginCallback(ImCallback callback) {
            delegate = callback;
        }

        @Override
        public void onSuccess() {
            // The state becomes LOGIN_ED before the delegate runs, so the delegate already sees
            // the logged-in status.
            updateState(LoginState.LOGIN_ED);
            Logger4.debug("IMBizManager", "login success, uid: " + uid);
            if (delegate != null) {
                delegate.onSuccess();
            }
        }

        @Override
        public void onFailure(ImError error) {
            if (delegate != null) {
                delegate.onFailure(error);
            }

            // After the delegate is told, the state falls back to FETCHED_UID when the field uid
            // is non-empty, or NOT_LOGIN otherwise, so a later addTag can retry.
            updateState(TextUtils.isEmpty(uid) ? LoginState.NOT_LOGIN : LoginState.FETCHED_UID);
            Logger4.error("IMBizManager", "login fail, uid: " + uid);
        }
    }
}
