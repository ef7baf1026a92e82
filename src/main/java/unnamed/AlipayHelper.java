/*
 * Runs Alipay SDK payment and authorization calls on a background executor and delivers each
 * answer, with its callback, to the main thread. pay and authenticate check their input, then hand
 * a runnable to BackgroundExecutor. The runnable makes the blocking SDK call, packs the result map
 * and the callback into a holder object, and posts it to uiHandler under a message code.
 * initDeviceToken takes the same route through the SDK's init listener. uiHandler turns each
 * holder into a PayInfo, TokenInfo or AuthInfo and calls the callback. Runnables and the listener
 * hold the helper only weakly, so once it is collected their results are dropped and no callback
 * runs.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.deviceid.DeviceTokenClient;
import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;

import java.lang.ref.WeakReference;
import java.util.Map;

public class AlipayHelper {
    /**
     * Runs on the main looper, so every callback fires on the UI thread. Code 1 carries a
     * PayResult, 2 a TokenResult and 3 an AuthResult. A null holder or null callback makes the
     * message a no-op, and unknown codes are ignored.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    PayResult result = (PayResult) msg.obj;
                    if (result != null) {
                        PayInfo info = new PayInfo(result.result);
                        if (result.callback != null) {
                            result.callback.onResult(info);
                        }
                    }
                    return;
                case 2:
                    TokenResult token = (TokenResult) msg.obj;
                    if (token != null && token.callback != null) {
                        token.callback.onResult(new TokenInfo(token.token, token.code));
                        return;
                    }
                    return;
                case 3:
                    AuthResult auth = (AuthResult) msg.obj;
                    if (auth != null) {
                        AuthInfo authInfo = new AuthInfo(auth.result);
                        if (auth.callback != null) {
                            auth.callback.accept(authInfo);
                            return;
                        }
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    };

    /**
     * Static accessor that the nested runnables and the listener use to reach the handler of the
     * helper they got back from their weak reference.
     */
    public static Handler getHandler(AlipayHelper helper) {
        return helper.uiHandler;
    }

    /**
     * Does nothing when orderInfo is null or empty or activity is null, so the callback is never
     * invoked in that case. Otherwise the result arrives later on the main thread.
     */
    public void pay(Activity activity, String orderInfo, ResultCallback<PayInfo> callback) {
        if (!TextUtils.isEmpty(orderInfo) && activity != null) {
            PayRunnable payRunnable = new PayRunnable(this, orderInfo, activity, callback);
            BackgroundExecutor.getInstance().execute(payRunnable);
        }
    }

    /**
     * Unlike pay, invalid input is reported: with an empty token or a null activity the callback
     * receives null at once, on the calling thread, not through uiHandler. The accessible flag
     * becomes AuthRunnable.showLoading and is passed to authV2.
     */
    public void authenticate(String token, boolean accessible, Activity activity, ValueCallback<AuthInfo> callback) {
        if (!TextUtils.isEmpty(token) && activity != null) {
            BackgroundExecutor.getInstance().execute(new AuthRunnable(this, token, accessible, activity, callback));
        } else if (callback != null) {
            callback.accept(null);
        }
    }

    /**
     * The token result comes back through TokenInitListener.onResult and is posted again to the
     * main thread as message code 2.
     */
    public void initDeviceToken(Context ctx, ResultCallback<TokenInfo> listener) {
        DeviceTokenClient.getInstance(ctx).initToken("YOUR_APP_NAME", "YOUR_APP_KEY", new TokenInitListener(this, listener));
    }

    /**
     * Holder that carries the callback alongside the SDK result, so uiHandler can pair them after
     * the thread hop.
     */
    public static class PayResult {
        public ResultCallback<PayInfo> callback;
        public Map<String, String> result;
    }

    public static class AuthResult {
        public ValueCallback<AuthInfo> callback;
        public Map<String, String> result;
    }

    public static class TokenResult {
        public ResultCallback<TokenInfo> callback;
        public int code;
        public String token;
    }

    public static class PayRunnable implements Runnable {
        public ResultCallback<PayInfo> callback;
        public String orderInfo;
        public Activity activity;
        /**
         * Weak, so a queued payment does not keep the helper alive; if the helper is gone before
         * the task runs, nothing happens.
         */
        public WeakReference<AlipayHelper> owner;

        public PayRunnable(AlipayHelper alipay, String info, Activity activity, ResultCallback<PayInfo> callback) {
            this.owner = new WeakReference<>(alipay);
            this.orderInfo = info;
            this.activity = activity;
            this.callback = callback;
        }

        @Override
        public void run() {
            AlipayHelper asyncpay;
            // These checks run before the SDK call, so a collected owner skips the whole payment,
            // not only the callback.
            if (this.owner != null && this.owner.get() != null && (asyncpay = this.owner.get()) != null && !TextUtils.isEmpty(this.orderInfo) && this.activity != null) {
                PayTask alipay = new PayTask(this.activity);
                alipay.getVersion();
                // Blocks until the payment flow ends, which is why this runs on the executor and
                // not on the main thread.
                Map<String, String> result = alipay.payV2(this.orderInfo, true);
                PayResult payResult = new PayResult();
                payResult.callback = this.callback;
                payResult.result = result;
                Message msg = new Message();
                msg.what = 1;
                msg.obj = payResult;
                // Hands the result to the main thread, where uiHandler invokes the callback under
                // code 1.
                AlipayHelper.getHandler(asyncpay).sendMessage(msg);
            }
        }
    }

    public static class AuthRunnable implements Runnable {
        public Activity activity;
        public ValueCallback<AuthInfo> callback;
        public String orderInfo;
        public WeakReference<AlipayHelper> owner;
        public boolean showLoading;

        public AuthRunnable(AlipayHelper payfn, String info, boolean show, Activity activity, ValueCallback<AuthInfo> cb) {
            this.owner = new WeakReference<>(payfn);
            this.orderInfo = info;
            this.showLoading = show;
            this.activity = activity;
            this.callback = cb;
        }

        @Override 
        public void run() {
            AlipayHelper asyncpay;
            if (this.owner != null && this.owner.get() != null && (asyncpay = this.owner.get()) != null && !TextUtils.isEmpty(this.orderInfo) && this.activity != null) {
                // Blocking authorization call; its result map is posted with code 3 in the same
                // way as a payment.
                Map<String, String> result = new AuthTask(this.activity).authV2(this.orderInfo, this.showLoading);
                AuthResult authResult = new AuthResult();
                authResult.callback = this.callback;
                authResult.result = result;
                Message msg = new Message();
                msg.what = 3;
                msg.obj = authResult;
                AlipayHelper.getHandler(asyncpay).sendMessage(msg);
            }
        }
    }

    public static class TokenInitListener implements DeviceTokenClient.InitResultListener {
        public ResultCallback<TokenInfo> callback;
        public WeakReference<AlipayHelper> owner;

        public TokenInitListener(AlipayHelper payfn, ResultCallback<TokenInfo> listener) {
            this.owner = new WeakReference<>(payfn);
            this.callback = listener;
        }

        @Override
        public void onResult(String token, int code) {
            AlipayHelper asyncpay;
            // Only the weak-reference check applies here; token and code are forwarded as given,
            // even if token is null.
            if (this.owner != null && this.owner.get() != null && (asyncpay = this.owner.get()) != null) {
                TokenResult tokenResult = new TokenResult();
                tokenResult.callback = this.callback;
                tokenResult.token = token;
                tokenResult.code = code;
                Message msg = new Message();
                msg.what = 2;
                msg.obj = tokenResult;
                AlipayHelper.getHandler(asyncpay).sendMessage(msg);
            }
        }
    }

    /** Where a pay or device-token answer goes (on the main thread). */
    public interface ResultCallback<T> {
        void onResult(T result);
    }
}
