/*
 * Posts system notifications through one NotificationCompat builder that the constructor creates
 * and later calls reuse. The constructor fetches the NotificationManager, registers a
 * default-importance channel on Android 8 and later, then presets the builder with placeholder
 * texts, a placeholder content intent, vibration and auto-cancel. showNotification overwrites
 * title, text, ticker, icons and content intent on that shared builder and posts it under the
 * caller's id, so presets it does not touch, such as vibration and auto-cancel, carry over to
 * every notification.
 */
package app.notify;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

public class NotificationHelper {

    /** The channel that Android 8 and later need for every notification */
    private static final String CHANNEL_ID = "notify";
    private static final String CHANNEL_NAME = "\u901a\u77e5";

    private Context context;
    private NotificationManager notificationManager;
    /**
     * Created once in setupBuilder and mutated by every showNotification call, so it must exist
     * before any notification is shown.
     */
    private NotificationCompat.Builder builder;

    public NotificationHelper(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26; below that NotificationCompat ignores the builder's
        // channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The placeholder PendingIntent set here wraps an empty Intent with request code 1;
        // showNotification replaces it with one built from the caller's intent.
        setupBuilder(context);
    }

    /** 配置Notification BUILDER */
    private void setupBuilder(Context context) {
        // 获取启动Activity的PendingIntent
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, new Intent(), PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        // 初始化Notification Builder
        builder = new NotificationCompat.Builder(context, CHANNEL_ID);

        // 指定启动Activity的PendingIntent
        builder.setContentTitle("\u6d4b\u8bd5\u6807\u9898")
                .setContentText("\u6d4b\u8bd5\u5185\u5bb9")
                .setContentIntent(pendingIntent)
                .setTicker("\u6d4b\u8bd5\u901a\u77e5\u6765\u5566")
                .setWhen(System.currentTimeMillis())
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(true)
                .setOngoing(false)
                .setDefaults(NotificationCompat.DEFAULT_VIBRATE);
    }

    /**
     * Each call uses the notificationId as request code, so every notification gets its own one-shot
     * PendingIntent. Reusing a notificationId replaces the shown notification.
     */
    public void showNotification(int notificationId, String title, String body, String ticker, int largeIcon, int smallIcon, Intent intent) {
        // 获取启动Activity的PendingIntent
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // 指定启动Activity的PendingIntent
        builder.setContentTitle(title)
                .setContentText(body)
                .setTicker(ticker)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIcon))
                .setSmallIcon(smallIcon)
                .setContentIntent(pendingIntent);

        // 显示Notification
        notificationManager.notify(notificationId, builder.build());
    }
}
