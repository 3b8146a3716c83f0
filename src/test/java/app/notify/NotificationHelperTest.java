/*
 * Robolectric test that NotificationHelper posts a notification under the given id with the given
 * title, on a channel the notification manager has registered.
 */
package app.notify;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.allario.pad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {

    @Test
    public void showNotificationPostsItOnAChannel() {
        Context context = RuntimeEnvironment.getApplication();
        new NotificationHelper(context).showNotification(7, "更新", "新版本可用", "有新版本",
                R.drawable.dialog_icon_frame, R.drawable.dialog_icon_frame, new Intent());

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The shadow manager looks up the posted notification by the id 7 passed above.
        Notification notification = shadowOf(manager).getNotification(7);
        assertEquals("更新", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // Looking the channel up by the notification's own channel id shows that the channel was
        // actually created, not just named. A missing channel makes this line fail.
        assertEquals(notification.getChannelId(), manager.getNotificationChannel(notification.getChannelId()).getId());
    }
}
