/*
 * Checks SuggestionsBuilder's selection and merging rules with hand-built responses and
 * notifications. Random choices are pinned with Utils.randomizer.setSeed and checked over 20
 * seeds, by properties that must hold for every seed plus what turns up across all of them. The
 * last test writes through FansDatabase, keyed by the current Session's user id, and reads back
 * through getFans, so it resets the database singleton and sets AuthManager.current first.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvelix.gostivk.AppHost;
import com.cyvelix.gostivk.models.Fan;
import com.cyvelix.gostivk.models.FriendSuggestion;
import com.cyvelix.gostivk.models.FriendsSuggestionsResponse;
import com.cyvelix.gostivk.models.LastSeen;
import com.cyvelix.gostivk.models.Notification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** SuggestionsBuilder: which friends and suggestions count as guests, and how fans are merged. */
@RunWith(RobolectricTestRunner.class)
public class SuggestionsBuilderTest {
    private final SuggestionsBuilder builder = SuggestionsBuilder.getInstance();

    /**
     * count is the total the response claims and may differ from the ids given; each user's
     * last-seen time is ten times the id, so ids 1, 2, 3 are seen at 10, 20, 30.
     */
    private static FriendsSuggestionsResponse users(int count, int... ids) {
        List<FriendSuggestion> items = new ArrayList<>();
        for (int id : ids) {
            FriendSuggestion user = new FriendSuggestion();
            user.setId(id);
            LastSeen lastSeen = new LastSeen();
            lastSeen.setTime(id * 10);
            user.setLast_seen(lastSeen);
            items.add(user);
        }
        FriendsSuggestionsResponse response = new FriendsSuggestionsResponse();
        response.setItems(items);
        response.setCount(count);
        return response;
    }

    @Test
    public void friendsLimitIsATenthBetweenThreeAndFifteen() {
        // Worked: 12 gives a tenth of 1, raised to 3; 85 gives 8 after integer division; 1000
        // gives 100, capped at 15.
        assertEquals(3, builder.getFriendsLimit(12));
        assertEquals(8, builder.getFriendsLimit(85));
        assertEquals(15, builder.getFriendsLimit(1000));
    }

    @Test
    public void friendsKeepTheFirstHalfAndSomeOfTheRestInOrder() {
        Set<Integer> restSeen = new HashSet<>();
        for (int seed = 0; seed < 20; seed++) {
            Utils.randomizer.setSeed(seed);
            // With a total of 50 and five users, ids 1 to 3 are always kept first and in order,
            // and ids 4 and 5 each turn up under some seed.
            List<Integer> kept = AppHost.ids(builder.buildFriends(users(50, 1, 2, 3, 4, 5), 0));
            assertEquals(Arrays.asList(1, 2, 3), kept.subList(0, 3));
            assertTrue(kept.stream().sorted().toList().equals(kept));
            restSeen.addAll(kept.subList(3, kept.size()));
        }
        assertEquals(new HashSet<>(Arrays.asList(4, 5)), restSeen);
    }

    @Test
    public void suggestionsAreARandomChoiceOfHalfTheFriendsLimit() {
        Set<Integer> chosen = new HashSet<>();
        for (int seed = 0; seed < 20; seed++) {
            Utils.randomizer.setSeed(seed);
            // A total of 85 gives a friends limit of 8, so four distinct users out of ten; over 20
            // seeds every one of the ten is picked at least once.
            List<Integer> kept = AppHost.ids(builder.buildSuggestions(users(85, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10), 0));
            assertEquals(4, new HashSet<>(kept).size());
            chosen.addAll(kept);
        }
        assertEquals(10, chosen.size());
        // A total of 12 gives a limit of 3, and half of that in integer division is 1.
        assertEquals(1, builder.buildSuggestions(users(12, 1, 2, 3), 0).size());
    }

    private static Notification notification(int userId, long date, int type) {
        Notification notification = new Notification();
        notification.setUser_id(userId);
        notification.setDate(date);
        notification.setType(type);
        return notification;
    }

    private static String counters(Fan fan) {
        return fan.getId() + ": likes " + fan.getLikes() + ", mentions " + fan.getMentions() + ", wall " + fan.getWall()
                + ", comments " + fan.getComents() + ", other " + fan.getOther() + " @" + fan.getDate();
    }

    @Test
    public void mergeCountsEachNotificationOnceByKind() {
        ArrayList<Notification> day = new ArrayList<>(Arrays.asList(notification(1, 10, 1), notification(1, 20, 2),
                notification(1, 30, 3), notification(1, 40, 4), notification(2, 50, 5)));
        // Types 1 to 5 count as likes, mentions, wall, comments and other; a fan's date is that of
        // its latest notification, 40 for user 1.
        List<Fan> first = builder.mergeNotifications(day, new ArrayList<Fan>());
        assertEquals("1: likes 1, mentions 1, wall 1, comments 1, other 0 @40", counters(first.get(0)));
        assertEquals("2: likes 0, mentions 0, wall 0, comments 0, other 1 @50", counters(first.get(1)));

        day.add(notification(1, 60, 1));
        // Merging the same day again into the earlier fans adds only the new like at 60, so the
        // first five notifications are not counted a second time.
        List<Fan> again = builder.mergeNotifications(day, new ArrayList<>(first));
        assertEquals(2, again.size());
        assertEquals("1: likes 2, mentions 1, wall 1, comments 1, other 0 @60", counters(again.get(0)));
        assertEquals("2: likes 0, mentions 0, wall 0, comments 0, other 1 @50", counters(again.get(1)));
    }

    @Test
    public void fansAreOnePerUserFromFaiksAndNotifications() {
        FansDatabase.instance = null;
        FansDatabase database = FansDatabase.getInstance(RuntimeEnvironment.getApplication());
        AuthManager.current = new Session("token", "u");
        // Users 1 and 2 come from the first list and 3 from the second, all with zero counters and
        // their last-seen times as dates.
        database.saveFaiks(new ArrayList<>(users(0, 1, 2).getItems()), new ArrayList<>(users(0, 3).getItems()), "u");
        database.saveNotifications(builder.mergeNotifications(new ArrayList<>(Arrays.asList(
                notification(2, 5, 1), notification(4, 70, 4))), new ArrayList<Fan>()), "u");

        List<String> fans = new ArrayList<>();
        // User 2 appears once: the like from the notification at 5 is added while the date stays
        // 20 from last seen, the later one; user 4 exists only through its comment at 70.
        for (Fan fan : builder.getFans(RuntimeEnvironment.getApplication())) fans.add(counters(fan));
        fans.sort(null);

        assertEquals(Arrays.asList("1: likes 0, mentions 0, wall 0, comments 0, other 0 @10",
                "2: likes 1, mentions 0, wall 0, comments 0, other 0 @20",
                "3: likes 0, mentions 0, wall 0, comments 0, other 0 @30",
                "4: likes 0, mentions 0, wall 0, comments 1, other 0 @70"), fans);
    }
}
