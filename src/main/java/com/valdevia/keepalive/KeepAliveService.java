/*
 * A bindable service that promotes itself to the foreground with an ongoing notification, which
 * opens a given activity when tapped. Clients bind, get the instance through
 * LocalBinder.getService and then call showNotification. onStartCommand returns START_STICKY, and
 * onDestroy removes the foreground notification.
 */
package com.valdevia.keepalive;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

public class KeepAliveService extends Service {
    @SuppressWarnings("deprecation")
    public void showNotification(String clazz, String channelId, int iconId, String description, String notificationTitle) {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(this, clazz));
            // With CLEAR_TOP and SINGLE_TOP, an existing instance of the activity is reused, and
            // the activities above it are cleared.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Android 12 and later reject a PendingIntent that states no mutability flag.
            PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            Bundle bundle = new Bundle();
            // Android 8+ shows nothing for a channel that was never created.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                ((android.app.NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(
                        new android.app.NotificationChannel(channelId, description, android.app.NotificationManager.IMPORTANCE_LOW));
            }
            Notification notification = new NotificationCompat.Builder(this, channelId)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), iconId))
                    .setSmallIcon(this.getApplicationInfo().icon)
                    .setTicker(description)
                    .setWhen(System.currentTimeMillis())
                    .setContentTitle(description)
                    .setContentText(notificationTitle)
                    .setContentIntent(contentIntent)
                    .setExtras(bundle)
                    .setAutoCancel(false)
                    .setOngoing(true)
                    .build();
            notification.flags |= Notification.FLAG_ONGOING_EVENT;
            // The id is fixed, so a repeated call replaces the same notification.
            startForeground(10000, notification);
        } catch (Throwable e) {
        }
    }

    public class LocalBinder extends Binder {
        public LocalBinder() {
        }

        public KeepAliveService getService() {
            return KeepAliveService.this;
        }
    }

    /**
     * Every bind returns this same binder.
     */
    public final LocalBinder binder = new LocalBinder();

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing true also removes the notification.
        stopForeground(true);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return this.binder;
    }
}
