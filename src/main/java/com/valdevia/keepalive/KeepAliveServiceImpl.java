/*
 * A router-registered singleton that starts and stops KeepAliveService for an activity.
 * startKeepAlive stores the config and binds to the service. When the connection arrives, it asks
 * the service to show its notification from that config. mHasOpenKeepAlive lets start and stop
 * each act once per cycle, and stop unbinds and stops the service.
 */
package com.valdevia.keepalive;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import androidx.annotation.Keep;

import com.valdevia.router.interfaces.annotation.RouterService;

import unnamed.KeepAliveController;
import unnamed.KeepAliveConfig;

@Keep
@RouterService(interfaces = KeepAliveController.class, singleton = true)
public class KeepAliveServiceImpl implements KeepAliveController {
    private volatile boolean mHasOpenKeepAlive = false;
    private final KeepAliveConnection keepAliveServiceConnection = new KeepAliveConnection();

    public class KeepAliveConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName component, IBinder iBinder) {
            KeepAliveService keepAliveService = null;
            if (iBinder instanceof KeepAliveService.LocalBinder) {
                keepAliveService = ((KeepAliveService.LocalBinder) iBinder).getService();
                // 调用这个Service的接口，显示notification
                if (keepAliveService != null) {
                    // mConfig is read when the connection arrives. A later startKeepAlive call
                    // while already open updates the config but shows nothing new.
                    keepAliveService.showNotification(mConfig.getActivityClassName(), mConfig.getChannelId(),
                            mConfig.getLargeIconResId(), mConfig.getTitle(), mConfig.getContent());
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName component) {
        }
    }

    private KeepAliveConfig mConfig;

    private void startService(Activity activity) {
        Intent intent = new Intent(activity, KeepAliveService.class);
        // BIND_AUTO_CREATE creates the service without calling onStartCommand.
        activity.bindService(intent, keepAliveServiceConnection, Context.BIND_AUTO_CREATE);
    }

    public void onActivityDestroy(Activity mActivity) {
        stopKeepAlive(mActivity);
    }

    @Override
    public void startKeepAlive(KeepAliveConfig mConfig, Activity activity) {
        this.mConfig = mConfig;
        if (mHasOpenKeepAlive) {
            return;
        }
        mHasOpenKeepAlive = true;
        startService(activity);
    }

    @Override
    public void stopKeepAlive(Activity activity) {
        if (!mHasOpenKeepAlive) {
            return;
        }
        mHasOpenKeepAlive = false;
        // Pass the same activity that was used to start, because unbindService throws for a
        // connection not bound through that context.
        activity.unbindService(keepAliveServiceConnection);
        activity.stopService(new Intent(activity, KeepAliveService.class));
    }
}
