/*
 * Wraps remote API calls in static methods. Each method sends one request, turns the JSON reply
 * into model objects, stores the filtered result through FansDatabase or UserSettings, and only
 * then reports onLoaded to the DataCallback. Where the reply is read with org.json, a
 * JSONException becomes onError with code -104, and request errors are passed on unchanged.
 * fetchSuggestions reads the friend counter from the account that fetchAccount saved, and
 * fetchGuestUsers builds its id list from SuggestionsBuilder's fans, so both depend on state saved
 * earlier. The friend and suggestion fetches each read a per-user time border from FansDatabase
 * and then move it forward.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.cyvelix.gostivk.models.Account;
import com.cyvelix.gostivk.models.Fan;
import com.cyvelix.gostivk.models.FriendSuggestion;
import com.cyvelix.gostivk.models.FriendsSuggestionsResponse;
import com.cyvelix.gostivk.models.Guest;
import com.cyvelix.gostivk.models.Notification;
import com.cyvelix.gostivk.models.User;
import com.cyvelix.gostivk.models.UsersResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiRequests {
    /**
     * Permission scope passed to AuthManager.login by authorize.
     */
    private final static String[] scope = new String[]{"friends", "wall", "photos", "notifications", "nohttps"};

    /**
     * Requests a user record with large photo, counters, sex, birth date and city, takes element 0
     * of the response array and saves it as the Account in UserSettings, where fetchSuggestions
     * later reads the friend counter.
     */
    public static void fetchAccount(final DataCallback callback, final Context context) {
        ApiClient.users()
                .get(ApiParams.from(
                        "fields", "photo_max, counters,sex,bdate,city"))
                .executeWithListener(new ApiRequest.ResponseListener() {
                    @Override
                    public void onComplete(ApiResponse result) {
                        super.onComplete(result);
                        try {
                            // An empty response array makes get(0) throw JSONException, so that
                            // case also ends in onError(-104) and nothing is saved.
                            String accountJson = result.json.getJSONArray("response").get(0).toString();
                            UserSettings.getInstance(context).saveAccount(Utils.gson.fromJson(accountJson, Account.class));

                        } catch (JSONException e) {
                            callback.onError(new ApiError(-104));
                            return;
                        }
                        // Reached only after the account is saved, so code in onLoaded can read it
                        // back from UserSettings.
                        callback.onLoaded(result);
                    }

                    @Override
                    public void onError(ApiError error) {
                        super.onError(error);
                        callback.onError(error);
                    }
                });
    }


    /**
     * Loads the friend list ordered by hints and drops entries that cannot be used. It caps the
     * list and lets SuggestionsBuilder shape it, then replaces the stored friends and records the
     * current time as the border for the next run.
     */
    public static void fetchFriends(final DataCallback callback, final Context context) {

        ApiClient.friends()
                .get(ApiParams.from(
                        "order", "hints",
                        "fields", "sex, photo_200, online, last_seen, blacklisted_by_me"))
                .executeWithListener(new ApiRequest.ResponseListener() {
                    @Override
                    public void onComplete(ApiResponse result) {
                        super.onComplete(result);
                        try {
                            String usersJson = result.json.getJSONObject("response").toString();

                            FriendsSuggestionsResponse friendsResponse = Utils.gson.fromJson(usersJson, FriendsSuggestionsResponse.class);

                            // The border is read before a new date is saved. The filter below
                            // compares it directly with getLast_seen().getTime(), so both must use
                            // the same unit.
                            long timeBorder = FansDatabase.getInstance(context).getFriendsDate(Session.getCurrent().userId);

                            // Entries are removed through the iterator so they can be dropped
                            // while the list is being walked; removing them through the list
                            // itself would throw ConcurrentModificationException.
                            Iterator<FriendSuggestion> iter = friendsResponse.getItems().iterator();
                            while (iter.hasNext()) {
                                FriendSuggestion user = iter.next();

                                if (user.getBlacklisted_by_me() == 1) {
                                    iter.remove();
                                    continue;
                                }
                                // A missing last_seen also removes the entry. For example, with a
                                // border of 1000, a last_seen time of 999 is dropped and 1000 is
                                // kept.
                                if (user.getLast_seen() == null || (user.getLast_seen() != null && user.getLast_seen().getTime() < timeBorder)) {
                                    iter.remove();
                                    continue;
                                }
                                if (user.getDeactivated() != null) {
                                    iter.remove();
                                }
                            }

                            // The limit comes from the total count reported by the server, not
                            // from the filtered size. subList keeps the first limit entries in the
                            // hints order asked for in the request.
                            int limit = SuggestionsBuilder.getInstance().getFriendsLimit(friendsResponse.getCount());
                            if (friendsResponse.getItems().size() > limit) {
                                friendsResponse.setItems(friendsResponse.getItems().subList(0, limit));
                            }

                            List<FriendSuggestion> finalItems = SuggestionsBuilder.getInstance().buildFriends(friendsResponse, timeBorder);
                            friendsResponse.setItems(finalItems);

                            FansDatabase.getInstance(context).saveFriends(friendsResponse, Session.getCurrent().userId);
                            long currentTime = Utils.currentTimeSeconds();
                            // The border moves forward only after the new list is saved.
                            FansDatabase.getInstance(context).saveFriendsDate(currentTime, Session.getCurrent().userId);

                        } catch (JSONException e) {
                            callback.onError(new ApiError(-104));
                            return;
                        }

                        callback.onLoaded(result);
                    }

                    @Override
                    public void onError(ApiError error) {
                        super.onError(error);
                        callback.onError(error);
                    }
                });

    }

    /**
     * Works like fetchFriends but on the suggestions endpoint. It expects an Account saved by
     * fetchAccount, sizes the request from that account's friend counter and does not cap the list
     * after filtering.
     */
    public static void fetchSuggestions(final DataCallback callback, final Context context) {
        int count = UserSettings.getInstance(context).getAccount().getCounters().getFriends();
        //clamp to 100..500
        if (count > 500) {
            // For example, an account with 40 friends asks for 100 suggestions, one with 320 asks
            // for 320, and one with 900 asks for 500.
            count = 500;
        } else if (count < 100) {
            count = 100;
        }

        ApiClient.friends()
                .getSuggestions(ApiParams.from(
                        "count", count,
                        "fields", "sex, photo_200, online, last_seen, blacklisted_by_me"))
                .executeWithListener(new ApiRequest.ResponseListener() {
                    @Override
                    public void onComplete(ApiResponse result) {
                        super.onComplete(result);
                        try {
                            String usersJson = result.json.getJSONObject("response").toString();
                            FriendsSuggestionsResponse suggestionsResponse = Utils.gson.fromJson(usersJson, FriendsSuggestionsResponse.class);

                            long timeBorder = FansDatabase.getInstance(context).getSuggestionsDate(Session.getCurrent().userId);

                            // The response count is replaced by the account's friend counter
                            // before building, so buildSuggestions sees that number rather than
                            // the server total. Unlike the request count, it is not clamped to
                            // 100..500.
                            suggestionsResponse.setCount(UserSettings.getInstance(context).getAccount().getCounters().getFriends());

                            Iterator<FriendSuggestion> iter = suggestionsResponse.getItems().iterator();
                            while (iter.hasNext()) {
                                FriendSuggestion user = iter.next();

                                if (user.getBlacklisted_by_me() == 1) {
                                    iter.remove();
                                    continue;
                                }
                                if (user.getLast_seen() == null || (user.getLast_seen() != null && user.getLast_seen().getTime() < timeBorder)) {
                                    iter.remove();
                                    continue;
                                }
                                if (user.getDeactivated() != null) {
                                    iter.remove();
                                }
                            }
                            List<FriendSuggestion> finalItems = SuggestionsBuilder.getInstance().buildSuggestions(suggestionsResponse, timeBorder);
                            suggestionsResponse.setItems(finalItems);

                            FansDatabase.getInstance(context).saveSuggestions(suggestionsResponse, Session.getCurrent().userId);

                            long currentTime = Utils.currentTimeSeconds();
                            FansDatabase.getInstance(context).saveSuggestionsDate(currentTime, Session.getCurrent().userId);

                        } catch (JSONException e) {
                            callback.onError(new ApiError(-104));
                            return;
                        }

                        callback.onLoaded(result);
                    }

                    @Override
                    public void onError(ApiError error) {
                        super.onError(error);
                        callback.onError(error);
                    }
                });
    }

    /**
     * Takes the fans known to SuggestionsBuilder and requests name, sex, small photo and online
     * state for all of them in one call. It then stores one Guest per fan, in fan order.
     */
    public static void fetchGuestUsers(final DataCallback callback, final Context context) {

        final ArrayList<Fan> fans = SuggestionsBuilder.getInstance().getFans(context);
        // Builds an id list separated by a comma and a space; for ids 5, 7 and 9 it is "5, 7, 9".
        // With no fans the string stays empty.
        String ids = "";
        for (int i = 0; i < fans.size(); i++) {
            ids += String.valueOf(fans.get(i).getId());
            if (i != fans.size() - 1) {
                ids += ", ";
            }
        }

        ApiClient.users()
                .get(ApiParams.from("user_ids", ids, "fields", "sex, photo_100, online"))
                .executeWithListener(new ApiRequest.ResponseListener() {
                    @Override
                    public void onComplete(ApiResponse result) {
                        super.onComplete(result);

                        // The whole reply is parsed with Gson rather than getJSONObject, so this
                        // method has no JSONException path and no -104 error.
                        UsersResponse usersResponse = Utils.gson.fromJson(result.json.toString(), UsersResponse.class);

                        List<Guest> guests = new ArrayList<Guest>();

                        for (Fan fan : fans) {

                            Guest guest = new Guest();
                            guest.setId(fan.getId());
                            guest.setMentions(fan.getMentions());
                            guest.setWall(fan.getWall());
                            guest.setLikes(fan.getLikes());
                            guest.setComents(fan.getComents());
                            guest.setOther(fan.getOther());
                            guest.setDate(fan.getDate());

                            User foundUser = null;
                            // A linear search for each fan, so the cost grows with the number of
                            // fans times the number of returned users.
                            for (User user : usersResponse.getResponse()) {
                                if (user.getId() == fan.getId()) {
                                    foundUser = user;
                                    break;
                                }
                            }
                            if (foundUser != null) {
                                guest.setFirst_name(foundUser.getFirst_name());
                                guest.setLast_name(foundUser.getLast_name());
                                guest.setOnline(foundUser.getOnline());
                                guest.setSex(foundUser.getSex());
                                guest.setPhoto_100(foundUser.getPhoto_100());
                            } else {
                                // Fans missing from the reply get placeholder name strings and
                                // zero values, so every fan still yields a stored Guest.
                                guest.setFirst_name("Страница");
                                guest.setLast_name("недоступна");
                                guest.setOnline(0);
                                guest.setSex(0);
                                guest.setPhoto_100("");
                            }
                            guests.add(guest);
                        }

                        FansDatabase.getInstance(context).saveGuests(guests, Session.getCurrent().userId);

                        callback.onLoaded(result);
                    }

                    @Override
                    public void onError(ApiError error) {
                        super.onError(error);
                        callback.onError(error);
                    }
                });
    }


    public static void fetchNotifications(final DataCallback callback, final Context context) {
        // The start time is 86400 seconds (24 * 60 * 60) before now, so only up to 100
        // notifications from the last day are requested.
        long yesterdayTime = Utils.currentTimeSeconds() - 24 * 60 * 60;

        // Built from the method name directly rather than through an ApiClient helper.
        final ApiRequest notificationsRequest = new ApiRequest("notifications.get",
                ApiParams.from("count", 100,
                        "filters", "likes, mentions, comments, wall, reposts, followers, friends",
                        "start_time", yesterdayTime));

        notificationsRequest.executeWithListener(new ApiRequest.ResponseListener() {
            @Override
            public void onComplete(ApiResponse result) {
                super.onComplete(result);
                try {
                    JSONObject responseRes = result.json.getJSONObject("response");

                    ArrayList<Notification> notifications = new ArrayList<Notification>();
                    JSONArray notificationsJson = responseRes.getJSONArray("items");
                    // parseNotifications can throw JSONException on like, mention or wall entries;
                    // that ends in onError(-104) and nothing is stored.
                    Utils.parseNotifications(notificationsJson, notifications);

                    ArrayList<Fan> storedNotifications = FansDatabase.getInstance(context).getNotifications(Session.getCurrent().userId);

                    // Fresh notifications are merged with those already stored for the user, and
                    // the merged list replaces the stored ones.
                    List<Fan> accountNotifications = SuggestionsBuilder.getInstance().mergeNotifications(notifications, storedNotifications);

                    FansDatabase.getInstance(context).saveNotifications(accountNotifications, Session.getCurrent().userId);
                } catch (JSONException e) {
                    callback.onError(new ApiError(-104));
                    return;
                }

                callback.onLoaded(result);
            }

            @Override
            public void onError(ApiError error) {
                super.onError(error);
                callback.onError(error);
            }
        });
    }


    public static void authorize(Activity activity) {
        // Starts login from the given activity with the permissions listed in scope.
        AuthManager.login(activity, scope);
    }

    public static void logout() {
        AuthManager.logout();
    }
}
