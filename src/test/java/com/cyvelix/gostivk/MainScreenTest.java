/*
 * Checks what the main screen starts or registers: clicks on the header, a guest row and the menu
 * items must start ACTION_VIEW intents for VK pages; each launch must create the notification
 * channel and subscribe to the topic only once; showing the guests must show one interstitial ad.
 * Ads are seen through the log lines under the tag AdStandIn, and topic subscriptions through the
 * list that PermissionRequester.instance() keeps.
 */
package com.cyvelix.gostivk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.cyvelix.gostivk.activity.GuestsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiClient;
import unnamed.FansDatabase;
import unnamed.PermissionRequester;
import unnamed.UserSettings;

/** Navigation to VK pages, the notification channel and topic, and the ads. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppHost.reset();
    }

    /**
     * getNextStartedActivity also removes the intent it returns, so each menu check below sees
     * only the intent its own click started.
     */
    private static String nextPage(GuestsActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    @Test
    public void headerRowAndMenusOpenVkPages() {
        GuestsActivity activity = AppHost.launchSignedIn(AppHost.signIn());

        activity.findViewById(R.id.activity_guests_header).performClick();
        assertEquals("https://vk.com/id1000", nextPage(activity));

        RecyclerView list = activity.findViewById(R.id.activity_guests_recycler_view);
        // A row is created and bound by hand for position 0 instead of waiting for layout, then
        // clicked.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);
        row.itemView.performClick();
        int firstGuest = FansDatabase.getInstance(context).getGuests("1000").get(0).getId();
        // The test reads the row's intent from the application's shadow, not the activity's; the
        // expected id is the first stored guest, the one at position 0.
        assertEquals("https://vk.com/id" + firstGuest, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        shadowOf(activity).clickMenuItem(R.id.menu_settings);
        assertEquals("https://vk.com/settings", nextPage(activity));
        shadowOf(activity).clickMenuItem(R.id.menu_notifications);
        assertEquals("https://vk.com/feed?section=notifications", nextPage(activity));
        shadowOf(activity).clickMenuItem(R.id.menu_friends);
        assertEquals("https://vk.com/friends", nextPage(activity));
        shadowOf(activity).clickMenuItem(R.id.menu_messages);
        assertEquals("https://vk.com/im", nextPage(activity));
    }

    @Test
    public void channelIsCreatedAndTopicSubscribedOnceFlagSavedOnlyOnSuccess() {
        // The size is read first and the checks below count from it, so topics already in the
        // shared list do not affect the result.
        List<String> topics = PermissionRequester.instance().subscribedTopics;
        int before = topics.size();
        // With failing set, the first launch still creates the channel but the subscription fails,
        // so the permission-requested flag must stay unset.
        PermissionRequester.failing = true;
        AppHost.launch();
        // Idling the main looper runs the work the launch posted before anything is checked.
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = context.getSystemService(NotificationManager.class);
        assertEquals(NotificationManager.IMPORTANCE_LOW, manager.getNotificationChannel(context.getString(R.string.notification_channel_id)).getImportance());
        assertFalse(UserSettings.getInstance(context).isPermissionRequested());

        PermissionRequester.failing = false;
        // The second launch subscribes, adding exactly the notification topic, and saves the flag.
        AppHost.launch();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(UserSettings.getInstance(context).isPermissionRequested());
        assertEquals(before + 1, topics.size());
        assertEquals(context.getString(R.string.notification_topic), topics.get(topics.size() - 1));

        // The third launch finds the flag saved and must not subscribe again, so the count stays
        // one above the start.
        AppHost.launch();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 1, topics.size());
    }

    /**
     * Returns, in order, the messages logged under AdStandIn, one "shown <unit id>" line per ad
     * shown.
     */
    private static List<String> adsShown() {
        List<String> shown = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdStandIn")) shown.add(item.msg);
        return shown;
    }

    @Test
    public void guestsDisplayShowsTheInterstitial() {
        AppHost.launchSignedIn(AppHost.signIn());

        assertEquals(List.of("shown " + context.getString(R.string.interstitial_ad_id1)), adsShown());
    }

    @Test
    public void interstitialWithNoFillFallsBackToTheReserveAd() {
        // Marks the first interstitial unit as having no fill, so the launch must fall back to the
        // second unit and show only that one.
        ApiClient.noFillUnits.add(context.getString(R.string.interstitial_ad_id1));

        AppHost.launchSignedIn(AppHost.signIn());

        assertEquals(List.of("shown " + context.getString(R.string.interstitial_ad_id2)), adsShown());
    }
}
