/*
 * Feeds hand-built FCM messages to MyFirebaseMessagingService and inspects the notification posted
 * with id 0: its title, text and channel, and the intent a tap fires. A link opens in a view
 * intent only when the message's version is above six; otherwise, and when no link is given, the
 * tap opens GuestsActivity.
 */
package com.cyvelix.gostivk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cyvelix.gostivk.activity.GuestsActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push messages become notifications whose tap opens the link or the guests. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Only a message with a body gets the "gcm.n.e" flag, which makes it a notification message;
     * without a body the bundle is data only. Returns the notification posted with id 0, or null
     * when none was posted.
     */
    private Notification deliver(String title, String body, String link, String version) {
        Bundle bundle = new Bundle();
        if (body != null) {
            bundle.putString("gcm.n.e", "1");
            bundle.putString("gcm.n.body", body);
        }
        if (title != null) bundle.putString("gcm.n.title", title);
        if (link != null) bundle.putString("link", link);
        if (version != null) bundle.putString("version", version);
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(bundle));
        return shadowOf(context.getSystemService(NotificationManager.class)).getNotification(0);
    }

    /**
     * The tap target is the intent saved inside the notification's PendingIntent.
     */
    private static Intent tap(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void notificationShowsTitleAndBodyAndOpensGuests() {
        Notification notification = deliver("Новые гости", "Загляните", null, null);

        assertEquals("Новые гости", shadowOf(notification).getContentTitle());
        assertEquals("Загляните", shadowOf(notification).getContentText());
        assertEquals(context.getString(R.string.notification_channel_id), notification.getChannelId());
        assertEquals(GuestsActivity.class.getName(), tap(notification).getComponent().getClassName());
    }

    @Test
    public void missingTitleFallsBackToTheAppName() {
        // A message with no title is posted with the app name as its title.
        assertEquals(context.getString(R.string.app_name), shadowOf(deliver(null, "Текст", null, null)).getContentTitle());
    }

    @Test
    public void linkOpensOnlyForVersionsAboveSix() {
        // Version "7" passes the above-six rule, so the tap views the link; "6" and a missing
        // version both fall back to the guests screen.
        Intent link = tap(deliver("t", "b", "https://vk.com/news", "7"));
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://vk.com/news", link.getDataString());

        assertEquals(GuestsActivity.class.getName(), tap(deliver("t", "b", "https://vk.com/news", "6")).getComponent().getClassName());
        assertEquals(GuestsActivity.class.getName(), tap(deliver("t", "b", "https://vk.com/news", null)).getComponent().getClassName());
    }

    @Test
    public void dataOnlyMessagePostsNothing() {
        // With no body there is no notification flag, so nothing is posted even though a link and
        // a qualifying version are present.
        assertNull(deliver(null, null, "https://vk.com/news", "7"));
    }
}
