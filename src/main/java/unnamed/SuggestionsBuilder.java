package unnamed;

import android.content.Context;

import com.cyvelix.gostivk.models.Fan;
import com.cyvelix.gostivk.models.FriendSuggestion;
import com.cyvelix.gostivk.models.FriendsSuggestionsResponse;
import com.cyvelix.gostivk.models.Guest;
import com.cyvelix.gostivk.models.LastSeen;
import com.cyvelix.gostivk.models.Notification;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The guest logic. Friends high in the hints order and suggested users who were online since the
 * last check are taken as visitors ("faiks"); so is everyone who left a notification. Each of them
 * becomes one Fan, the guest's date being the latest sign of the visit.
 */
public class SuggestionsBuilder {
    private static final int MIN_FRIENDS = 3;
    private static final int MAX_FRIENDS = 15;
    private static final SuggestionsBuilder instance = new SuggestionsBuilder();

    public static SuggestionsBuilder getInstance() {
        return instance;
    }

    /**
     * How many recently seen friends may count as guests: a tenth of all friends, at least 3 and at
     * most 15.
     */
    public int getFriendsLimit(int friendsCount) {
        return Math.max(MIN_FRIENDS, Math.min(MAX_FRIENDS, friendsCount / 10));
    }

    /**
     * The friends are in hints order and all seen since timeBorder. The first half of them (at
     * least one) are kept; each of the rest is kept by chance, one in two. The order stays.
     */
    public List<FriendSuggestion> buildFriends(FriendsSuggestionsResponse response, long timeBorder) {
        List<FriendSuggestion> items = response.getItems();
        List<FriendSuggestion> result = new ArrayList<>();
        int sure = (items.size() + 1) / 2;
        for (int i = 0; i < items.size(); i++) {
            if (i < sure || Utils.randomizer.nextBoolean()) result.add(items.get(i));
        }
        return result;
    }

    /**
     * The suggestions are all seen since timeBorder; response.getCount() holds the account's friend
     * count. A random choice of them is kept, at most half the friends limit (at least one).
     */
    public List<FriendSuggestion> buildSuggestions(FriendsSuggestionsResponse response, long timeBorder) {
        List<FriendSuggestion> items = new ArrayList<>(response.getItems());
        Collections.shuffle(items, Utils.randomizer);
        int limit = Math.max(1, getFriendsLimit(response.getCount()) / 2);
        return new ArrayList<>(items.subList(0, Math.min(limit, items.size())));
    }

    /**
     * One Fan per user of the signed-in account, from the stored faiks (dated by when they were
     * last seen) and the stored notification fans (with their counters). A user in both keeps the
     * counters and the later date.
     */
    public ArrayList<Fan> getFans(Context context) {
        String userId = Session.getCurrent().userId;
        FansDatabase database = FansDatabase.getInstance(context);
        Map<Integer, Fan> fans = new LinkedHashMap<>();
        for (Fan fan : database.getNotifications(userId)) {
            fans.put(fan.getId(), fan);
        }
        for (FriendSuggestion faik : database.getFaiks(userId)) {
            Fan fan = fans.get(faik.getId());
            if (fan == null) {
                fan = new Fan(faik.getId());
                fans.put(fan.getId(), fan);
            }
            fan.setDate(Math.max(fan.getDate(), faik.getLast_seen().getTime()));
        }
        return new ArrayList<>(fans.values());
    }

    /**
     * Adds the fetched notifications to the stored fans: one Fan per user, counting type 1 as
     * likes, 2 mentions, 3 wall posts, 4 comments and 5 other. A stored fan's date is that of the
     * latest notification already counted, so only newer ones are added to it; the requests fetch
     * the same day of notifications again and again.
     */
    public List<Fan> mergeNotifications(ArrayList<Notification> notifications, ArrayList<Fan> stored) {
        Map<Integer, Fan> fans = new LinkedHashMap<>();
        Map<Integer, Long> counted = new LinkedHashMap<>();
        for (Fan fan : stored) {
            fans.put(fan.getId(), fan);
            counted.put(fan.getId(), fan.getDate());
        }
        for (Notification notification : notifications) {
            Long countedUntil = counted.get(notification.getUser_id());
            if (countedUntil != null && notification.getDate() <= countedUntil) continue;
            Fan fan = fans.get(notification.getUser_id());
            if (fan == null) {
                fan = new Fan(notification.getUser_id());
                fans.put(fan.getId(), fan);
            }
            switch (notification.getType()) {
                case 1:
                    fan.setLikes(fan.getLikes() + 1);
                    break;
                case 2:
                    fan.setMentions(fan.getMentions() + 1);
                    break;
                case 3:
                    fan.setWall(fan.getWall() + 1);
                    break;
                case 4:
                    fan.setComents(fan.getComents() + 1);
                    break;
                default:
                    fan.setOther(fan.getOther() + 1);
                    break;
            }
            fan.setDate(Math.max(fan.getDate(), notification.getDate()));
        }
        return new ArrayList<>(fans.values());
    }

    /**
     * Turns guests kept on the back end into faiks again, last seen at their visit date.
     */
    public FriendsSuggestionsResponse fromGuests(List<Guest> guests) {
        List<FriendSuggestion> items = new ArrayList<>();
        for (Guest guest : guests) {
            FriendSuggestion suggestion = new FriendSuggestion();
            suggestion.setId(guest.getId());
            suggestion.setFirst_name(guest.getFirst_name());
            suggestion.setLast_name(guest.getLast_name());
            suggestion.setSex(guest.getSex());
            suggestion.setOnline(guest.getOnline());
            suggestion.setPhoto_200(guest.getPhoto_100());
            LastSeen lastSeen = new LastSeen();
            lastSeen.setTime(guest.getDate());
            suggestion.setLast_seen(lastSeen);
            items.add(suggestion);
        }
        FriendsSuggestionsResponse response = new FriendsSuggestionsResponse();
        response.setItems(items);
        response.setCount(items.size());
        return response;
    }
}
