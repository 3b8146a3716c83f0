package app.notify;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

import androidx.core.app.NotificationCompat;

public class NotificationHelper {

    private Context context;
    private NotificationManager notificationManager;
    private NotificationCompat.Builder builder;

    /**
     * One builder is reused, so each showNotification overwrites earlier settings and any field it
     * does not set keeps its previous value.
     */
    public NotificationHelper(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        setupBuilder(context);
    }

    /** 配置Notification BUILDER */
    private void setupBuilder(Context context) {
        // 获取启动Activity的PendingIntent
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, new Intent(), PendingIntent.FLAG_ONE_SHOT);

        // 初始化Notification Builder
        builder = new NotificationCompat.Builder(context);

        // 指定启动Activity的PendingIntent
        builder.O("\u6d4b\u8bd5\u6807\u9898")
                .N("\u6d4b\u8bd5\u5185\u5bb9")
                .M(pendingIntent)
                .z0("\u6d4b\u8bd5\u901a\u77e5\u6765\u5566")
                .F0(System.currentTimeMillis())
                .i0(0)
                .C(true)
                .g0(false)
                .S(2);
    }

    /**
     * Every call uses request code 1, so intents differing only in extras share one one-shot
     * PendingIntent. Reusing a notificationId replaces the shown notification.
     */
    public void showNotification(int notificationId, String title, String body, String ticker, int largeIcon, int smallIcon, Intent intent) {
        // 获取启动Activity的PendingIntent
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_ONE_SHOT);

        // 指定启动Activity的PendingIntent
        builder.O(title)
                .N(body)
                .z0(ticker)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIcon))
                .r0(smallIcon)
                .M(pendingIntent);

        // 显示Notification
        notificationManager.notify(notificationId, builder.h());
    }
}
