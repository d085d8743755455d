/*
 * Exercises the guests screen end to end under Robolectric: each test starts from AppHost.reset(),
 * signs in and launches GuestsActivity, then checks the rows on screen, what FansDatabase and
 * UserSettings hold, and what reached the back end. Rows are AppHost.row strings split on " | ",
 * with the name first, the visit text second and an activity kind last. Tests that point the VK
 * API or the back end at port 1 on the loopback address expect that connection to fail, so they
 * can check the error paths.
 */
package com.cyvelix.gostivk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyvelix.gostivk.activity.GuestsActivity;
import com.cyvelix.gostivk.models.Account;
import com.cyvelix.gostivk.models.Guest;
import com.cyvelix.gostivk.models.LastUpdated;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import unnamed.FansDatabase;
import unnamed.GuestAdapter;
import unnamed.GuestSyncManager;
import unnamed.UserSettings;
import unnamed.Utils;

/** The guests load, refresh, errors and the restore from the back end. */
@RunWith(RobolectricTestRunner.class)
public class GuestsTest {
    /**
     * The signed-in account's id, used as the key for FansDatabase and the back end paths; it
     * matches the id 1000 in the account JSON saved by the refresh test.
     */
    private static final String ACCOUNT = "1000";
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppHost.reset();
    }

    /**
     * Returns the row text for every adapter position in adapter order, so the order check below
     * sees the list as the adapter holds it.
     */
    private static List<String> rows(GuestsActivity activity) {
        RecyclerView list = activity.findViewById(R.id.activity_guests_recycler_view);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) rows.add(AppHost.row(list, i));
        return rows;
    }

    @Test
    public void loadShowsChosenGuestsNewestFirstAndSyncsThem() throws Exception {
        GuestsActivity activity = AppHost.launchSignedIn(AppHost.signIn());

        assertEquals("Анна Смирнова", ((TextView) activity.findViewById(R.id.activity_guests_header_name)).getText().toString());
        // The count line embeds the request time the load saved, formatted by Utils.formatDate, so
        // the test reads that time back rather than predicting it.
        long requestTime = UserSettings.getInstance(context).getLastRequestTime();
        assertEquals(context.getString(R.string.guests, Utils.formatDate(requestTime)),
                ((TextView) activity.findViewById(R.id.activity_guests_show_friends_count)).getText().toString());
        assertTrue(ShadowToast.showedToast(context.getString(R.string.guests_updated)));

        List<String> rows = rows(activity);
        // Each expected guest is matched by name, the start of the visit text and the trailing
        // kind; the verb form differs per guest, and an unavailable page shows a fixed name.
        assertTrue(rows.stream().anyMatch(r -> r.startsWith("Вера Голубева | Заходила ") && r.endsWith("| like")));
        assertTrue(rows.stream().anyMatch(r -> r.startsWith("Максим Виноградов | Заходил ") && r.endsWith("| comment")));
        assertTrue(rows.stream().anyMatch(r -> r.startsWith("Саша Богданова | Заходил(а) ") && r.endsWith("| mention")));
        assertTrue(rows.stream().anyMatch(r -> r.startsWith("Страница недоступна | ") && r.endsWith("| mention")));
        assertTrue(rows.stream().anyMatch(r -> r.startsWith("Иван Петров | Заходил ") && r.endsWith("| -")));
        // The visit text ends in a 16-character "dd.MM.yyyy HH:mm" time, so the last 16 characters
        // drop the verb before it. A row may not be earlier than the row after it; two rows in the
        // same minute pass, so ties are allowed.
        SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.ENGLISH);
        for (int i = 1; i < rows.size(); i++) {
            String before = rows.get(i - 1).split(" \\| ")[1], after = rows.get(i).split(" \\| ")[1];
            assertFalse(format.parse(before.substring(before.length() - 16)).before(format.parse(after.substring(after.length() - 16))));
        }

        // Friends: recently seen, not blacklisted or deactivated, capped at the limit for 12 friends.
        List<Integer> friends = AppHost.ids(FansDatabase.getInstance(context).getFriends(ACCOUNT));
        // Together with the next check this pins friends to 1001 and 1002, with 1004 optional, so
        // the test doesn't depend on whether 1004 fits under the cap.
        assertTrue(friends.containsAll(Arrays.asList(1001, 1002)));
        assertTrue(Arrays.asList(1001, 1002, 1004).containsAll(friends));
        // Exactly one suggestion survives, and it has to be one of 2001, 2002 or 2005.
        List<Integer> suggestions = AppHost.ids(FansDatabase.getInstance(context).getSuggestions(ACCOUNT));
        assertEquals(1, suggestions.size());
        assertTrue(Arrays.asList(2001, 2002, 2005).containsAll(suggestions));

        // The load uploads its guests under the account id; finding one first name in the raw JSON
        // is enough to show the upload happened.
        assertTrue(AppHost.backend("guests/" + ACCOUNT).contains("\"first_name\":\"Вера\""));
        LastUpdated stamps = Utils.gson.fromJson(AppHost.backend("last_updated/" + ACCOUNT), LastUpdated.class);
        // The back end's stamps must carry the same request time that UserSettings stored, which
        // is the stamp the two back end tests below compare.
        assertEquals(requestTime, stamps.getLastUpdatedRequest());
    }

    @Test
    public void refreshReloadsGuestsWithoutFetchingTheAccount() {
        GuestsActivity activity = AppHost.launchSignedIn(AppHost.signIn());
        // Empties the stored guests and replaces the saved account after the launch. A non-empty
        // list afterwards shows the refresh reloaded the guests, and the unchanged name "Saved"
        // shows it did not fetch the account again.
        FansDatabase.getInstance(context).saveGuests(Collections.<Guest>emptyList(), ACCOUNT);
        UserSettings.getInstance(context).saveAccount(Utils.gson.fromJson(
                "{\"id\":1000,\"first_name\":\"Saved\",\"counters\":{\"friends\":12}}", Account.class));

        shadowOf(activity).clickMenuItem(R.id.menu_refresh);
        AppHost.waitUntilLoaded(activity);

        assertFalse(rows(activity).isEmpty());
        assertEquals("Saved", UserSettings.getInstance(context).getAccount().getFirst_name());
    }

    @Test
    public void offlineAndApiErrorsShowToastAndStoredGuests() {
        GuestsActivity activity = AppHost.launchSignedIn(AppHost.signIn());
        // The row count from the first load is the baseline: neither failure below may clear or
        // change the list.
        int shown = rows(activity).size();

        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network makes the app see no connection; the original info is kept so it
        // can be restored for the second case.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity.onRefresh();
        AppHost.waitUntilLoaded(activity);
        assertEquals(context.getString(R.string.err_no_internet), ShadowToast.getTextOfLatestToast());
        assertEquals(shown, rows(activity).size());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // With the network back, the VK API on port 1 fails to connect. The toast is common_err
        // with the error detail filled in, so only the prefix, formatted with an empty detail, is
        // compared.
        System.setProperty("vk.api.url", "http://127.0.0.1:1/method/");
        activity.onRefresh();
        AppHost.waitUntilLoaded(activity);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(context.getString(R.string.common_err, "")));
        assertEquals(shown, rows(activity).size());
    }

    /**
     * Puts one guest (id 1009, visited ten minutes ago) and a set of stamps on the back end
     * through GuestSyncManager. The friends and suggestions stamps are now; the request stamp,
     * given by the caller, decides whether a later launch adopts these guests.
     */
    private static void seedBackEnd(long requestStamp) {
        long now = Utils.currentTimeSeconds();
        Guest guest = new Guest();
        guest.setId(1009);
        guest.setFirst_name("Алексей");
        guest.setLast_name("Лебедев");
        guest.setSex(2);
        guest.setDate(now - 600);
        GuestSyncManager.getInstance().syncGuests(Collections.singletonList(guest), ACCOUNT);
        LastUpdated stamps = new LastUpdated();
        stamps.setLastUpdatedRequest(requestStamp);
        stamps.setLastUpdatedFriends(now);
        stamps.setLastUpdatedSuggestions(now);
        GuestSyncManager.getInstance().syncLastUpdated(ACCOUNT, stamps);
    }

    @Test
    public void newerBackEndStampBringsItsGuestsBack() {
        // A request stamp a minute old is newer than the local one, so the launch takes the back
        // end's guests and the friends list holds only 1009.
        seedBackEnd(Utils.currentTimeSeconds() - 60);

        GuestsActivity activity = AppHost.launchSignedIn(AppHost.signIn());

        assertTrue(rows(activity).stream().anyMatch(r -> r.startsWith("Алексей Лебедев | Заходил ")));
        assertEquals(Arrays.asList(1009), AppHost.ids(FansDatabase.getInstance(context).getFriends(ACCOUNT)));
    }

    @Test
    public void olderBackEndStampIsIgnored() {
        seedBackEnd(Utils.currentTimeSeconds() - 60);
        // A local request time of now makes the back end's minute-old stamp the older one, so
        // guest 1009 must not appear in the rows or among the friends.
        UserSettings.getInstance(context).setLastRequestTime(Utils.currentTimeSeconds());

        GuestsActivity activity = AppHost.launchSignedIn(AppHost.signIn());

        assertFalse(rows(activity).stream().anyMatch(r -> r.startsWith("Алексей Лебедев")));
        assertFalse(AppHost.ids(FansDatabase.getInstance(context).getFriends(ACCOUNT)).contains(1009));
    }

    @Test
    public void loadWithTheBackEndDownStillListsGuests() {
        // With the back end unreachable, the launch still has to save the account and list more
        // than three guests from the VK API.
        System.setProperty("guests.backend.url", "http://127.0.0.1:1/backend/");

        GuestsActivity activity = AppHost.launchSignedIn(AppHost.signIn());

        assertNotNull(UserSettings.getInstance(context).getAccount());
        assertTrue(rows(activity).size() > 3);
    }

    /**
     * Names the class of the drawable on the row's photo: a photo Picasso has loaded shows as
     * PicassoDrawable, and the test expects the placeholder as BitmapDrawable.
     */
    private static String photoShown(GuestAdapter.GuestViewHolder row) {
        return row.photo.getDrawable().getClass().getSimpleName();
    }

    @Test
    public void rowReboundToAGuestWithoutPhotoKeepsThePlaceholder() throws Exception {
        // Copies the app's own placeholder PNG to a temp file, so the guest has a file URI that
        // Picasso can load without a network.
        File photo = File.createTempFile("guest", ".png");
        photo.deleteOnExit();
        Files.copy(new File("src/main/res/drawable/ic_person_96dp.png").toPath(), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        Guest withPhoto = new Guest();
        withPhoto.setPhoto_100(photo.toURI().toString());
        GuestAdapter adapter = new GuestAdapter(context, Arrays.asList(withPhoto, withPhoto, new Guest()));
        FrameLayout list = new FrameLayout(context);
        // Two holders are inflated for the same list. "recycled" is bound to position 0, which has
        // a photo, and then at once rebound to position 2, which has none; "other" loads the same
        // photo at position 1.
        GuestAdapter.GuestViewHolder recycled = adapter.inflateHolder(list, 0), other = adapter.inflateHolder(list, 0);
        // Both photo views get a laid-out size of 48 by 48 pixels before binding, as they would
        // have in a real list.
        recycled.photo.layout(0, 0, 48, 48);
        other.photo.layout(0, 0, 48, 48);

        adapter.bindGuest(recycled, 0);
        adapter.bindGuest(other, 1);
        adapter.bindGuest(recycled, 2);
        // Once "other" shows the loaded photo, the load of that photo has finished, so "recycled"
        // still showing its placeholder means the request from position 0 did not land on it.
        AppHost.waitFor(() -> photoShown(other).equals("PicassoDrawable"));

        assertEquals("BitmapDrawable", photoShown(recycled));
    }
}
