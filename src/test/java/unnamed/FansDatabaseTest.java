/*
 * Tests FansDatabase directly. Setup clears the singleton, so getInstance builds a new one for
 * this test's application. Times are in seconds, and the expiry checks take the current time as
 * their first argument, which lets the tests step exactly across each window.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyvelix.gostivk.models.FriendSuggestion;
import com.cyvelix.gostivk.models.FriendsSuggestionsResponse;
import com.cyvelix.gostivk.models.LastSeen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** FansDatabase: the expiry windows, the date clamp and the cut-offs the guest load rests on. */
@RunWith(RobolectricTestRunner.class)
public class FansDatabaseTest {
    private FansDatabase database;

    @Before
    public void setUp() {
        FansDatabase.instance = null;
        database = FansDatabase.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void friendsExpireAfterSixHoursAndSuggestionsAfterThree() {
        // A key with no saved date counts as expired.
        assertTrue(database.isFriendsDateExpired(1000, "u"));
        assertTrue(database.isSuggestionsDateExpired(1000, "v"));

        database.saveFriendsDate(1000, "u");
        database.saveSuggestionsDate(1000, "u");
        // Saved at 1000, friends stay fresh through 1000 + 21600 (six hours) and expire one second
        // later; suggestions switch at 1000 + 10800 (three hours).
        assertFalse(database.isFriendsDateExpired(1000 + 21600, "u"));
        assertTrue(database.isFriendsDateExpired(1000 + 21601, "u"));
        assertFalse(database.isSuggestionsDateExpired(1000 + 10800, "u"));
        assertTrue(database.isSuggestionsDateExpired(1000 + 10801, "u"));
    }

    @Test
    public void datesReadNoEarlierThanADayAgo() {
        long now = Utils.currentTimeSeconds();
        database.saveFriendsDate(5, "u");
        database.saveSuggestionsDate(now - 100, "u");

        // A friends date saved at 5 reads back as a day ago (now − 86400), a recent suggestions
        // date reads back unchanged, and an unknown key also reads as a day ago. One second of
        // slack covers the getters taking their own current time.
        assertTrue(Math.abs(database.getFriendsDate("u") - (now - 86400)) <= 1);
        assertEquals(now - 100, database.getSuggestionsDate("u"));
        assertTrue(Math.abs(database.getSuggestionsDate("nobody") - (now - 86400)) <= 1);
    }

    /**
     * Builds a response whose users are numbered 1, 2, … in argument order, each last seen at the
     * matching time.
     */
    private static FriendsSuggestionsResponse seen(long... times) {
        List<FriendSuggestion> items = new ArrayList<>();
        for (int i = 0; i < times.length; i++) {
            FriendSuggestion user = new FriendSuggestion();
            user.setId(i + 1);
            LastSeen lastSeen = new LastSeen();
            lastSeen.setTime(times[i]);
            user.setLast_seen(lastSeen);
            items.add(user);
        }
        FriendsSuggestionsResponse response = new FriendsSuggestionsResponse();
        response.setItems(items);
        return response;
    }

    @Test
    public void cutOffsKeepRowsAtTheCutOffForEveryKey() {
        database.saveFriends(seen(99, 100, 101), "u");
        database.saveFriends(seen(50), "w");
        database.saveSuggestions(seen(99, 100), "u");

        // A cut-off of 100 keeps rows seen at 100 or later for every key: u keeps its rows at 100
        // and 101, w loses its only row at 50, and the suggestions keep user 2.
        database.deleteFriendsBefore(100);
        database.deleteSuggestionsBefore(100);

        assertEquals(2, database.getFriends("u").size());
        assertEquals(100, database.getFriends("u").get(0).getLast_seen().getTime());
        assertTrue(database.getFriends("w").isEmpty());
        assertEquals(2, database.getSuggestions("u").get(0).getId());

        // The faiks get u's two friends (seen at 100 and 101) and its one suggestion (seen at
        // 100); a cut-off of 101 leaves only the row at 101.
        database.saveFaiks(database.getFriends("u"), database.getSuggestions("u"), "u");
        database.deleteFaiksBefore(101);
        assertEquals(1, database.getFaiks("u").size());
    }
}
