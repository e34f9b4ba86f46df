/*
 * Posts a single notification that opens MainActivity when tapped, through one shared instance
 * created on the first getInstance call. The constructor prepares a reusable builder with icon,
 * title, auto-cancel and maximum priority, and on Android 8.0 and above registers the channel the
 * builder names. doNotification then attaches a fresh tap intent, sets the text, and posts under a
 * fixed id.
 */
package com.gartadex.sleep.helper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.gartadex.sleep.App;
import com.gartadex.sleep.MainActivity;
import com.gartadex.sleep.R;

/**
 * 通用通知帮助类
 */
public class NotificationHelper {

    private static NotificationHelper helper;
    private NotificationManager manager;
    private NotificationCompat.Builder builder;

    public static NotificationHelper getInstance() {
        if (helper == null) {
            helper = new NotificationHelper();
        }
        return helper;
    }

    public void doNotification() {
        StringBuilder sb = new StringBuilder();
        // A new PendingIntent is attached on each call; FLAG_UPDATE_CURRENT reuses the one for
        // request code 0 and refreshes its extras.
        builder.setContentIntent(createIntent());
        // 内容为空时不发出通知
        if (!TextUtils.isEmpty(sb.toString())) {
            builder.setContentText(sb.toString());
            // The fixed id 1 makes each post replace the previous notification instead of stacking
            // a new one.
            manager.notify(1, builder.build());
        }
    }

    private PendingIntent createIntent() {
        Intent intent = new Intent(App.getInstans(), MainActivity.class);
        // NEW_TASK is needed because the activity is started from the application context, not
        // from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(App.getInstans(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private NotificationHelper() {
        manager = (NotificationManager) App.getInstans().getSystemService(Context.NOTIFICATION_SERVICE);
        // This channel id must match the one created below, or on Android 8.0 and above the
        // notification is not shown.
        builder = new NotificationCompat.Builder(App.getInstans(), "FakeNotification");
        builder.setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(App.getInstans().getResources(), R.mipmap.ic_launcher))
                .setContentTitle("新消息")
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_MAX)
                .setWhen(System.currentTimeMillis());
        // 创建通道。安卓8.0以上需要用
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("FakeNotification", "FakeNotificationName", NotificationManager.IMPORTANCE_HIGH);
            manager.createNotificationChannel(channel);
        }
        // DEFAULT_ALL turns on the default sound, vibration and lights for notifications from this
        // builder.
        builder.setDefaults(Notification.DEFAULT_ALL);
    }


}
