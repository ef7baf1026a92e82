/*
 * Runs a five-second watchdog on the main thread for file-scheme page loads. scheduleTimeout
 * restarts the timer and clears active, cancelTimeout sets active again, and the listener is
 * invoked only if the timer fires while active is still false.
 */
package unnamed;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.DateUtils;

/**
 * 本地文件页面加载的超时保护，超时未取消时通知监听者
 */
public class FileLoadGuard {
	public Handler handler;
	public ActionCallback listener;
	public static class Holder {
		public static FileLoadGuard INSTANCE = new FileLoadGuard();

		public static FileLoadGuard getInstance() {
			return INSTANCE;
		}
	}

	public static FileLoadGuard getInstance() {
		return Holder.getInstance();
	}

	public FileLoadGuard() {
		handler = new Handler(Looper.getMainLooper());
	}

	public boolean active = true;
	
	
	public Runnable timeoutRunnable = new Runnable() {
		@Override
		public void run() {
			if(!active) {
				if (listener != null) {
					listener.invoke();
				}
			}
		}
	};

	/**
	 * 取消之前的超时检测，并重新开始计时
	 * @param url file协议的页面地址
	 */
	public void scheduleTimeout(String url) {

		if (!TextUtils.isEmpty(url) && url.startsWith("file") && url.contains("://")) {
			Uri uri = Uri.parse(url);
			if (uri != null && uri.isHierarchical() && (!TextUtils.isEmpty(uri.getHost()) || !TextUtils.isEmpty(uri.getPath()))) {
				handler.removeCallbacks(timeoutRunnable);
				active = false;
				handler.postDelayed(timeoutRunnable, 5 * DateUtils.SECOND_IN_MILLIS);
			}
		}
	}

	/**
	 * 取消超时检测
	 */
	public void cancelTimeout() {
		active = true;
		handler.removeCallbacks(timeoutRunnable);
	}
}
