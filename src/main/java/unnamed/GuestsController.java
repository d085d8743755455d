/*
 * Drives the loading sequence for a guest list and reports progress to a GuestsView. showGuests
 * fetches the account first and then syncs, while updateGuests syncs at once. Syncing asks
 * GuestSyncManager for update times; when the server's time is newer than the stored one, it
 * stores server guests split into friends and suggestions. updateData then refetches friends or
 * suggestions whose stored dates have expired, one per pass, and after that notifications.
 * refreshCache then prunes day-old data, saves derived entries and loads guest users after a short
 * delay.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.cyvelix.gostivk.R;
import com.cyvelix.gostivk.models.FriendsSuggestionsResponse;
import com.cyvelix.gostivk.models.Guest;
import com.cyvelix.gostivk.models.LastUpdated;

import java.util.List;

public class GuestsController {

    /**
     * Callbacks the controller calls into. onUserFetched follows the account save, and showError
     * receives a message that is ready to show.
     */
    public interface GuestsView {
        void onUserFetched();

        void onGuestsFetched();

        void showError(String msg);
    }

    private static final String TAG = "GuestsController";

    private Context context;
    private GuestsView view;


    public GuestsController(Context context, GuestsView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Entry point for a full load: the account is fetched first, because fetchSuggestions reads
     * the friend counter from the saved account.
     */
    public void showGuests() {
        if (Utils.isNetworkAvailable(context)) {
            Log.d(TAG, "showGuests");
            fetchUser();
        } else {
            view.showError(context.getString(R.string.err_no_internet));
        }
    }

    public void updateGuests() {
        Log.d(TAG, "updateGuests");

        if (Utils.isNetworkAvailable(context)) {
            syncFriendsData();
        } else {
            view.showError(context.getString(R.string.err_no_internet));
        }
    }

    private void fetchUser() {
        Log.d(TAG, "fetchUser");
        // Success is reported through onLoaded and errors through onError, as with every
        // DataCallback here.
        ApiRequests.fetchAccount(new DataCallback() {
            @Override
            public void onLoaded(ApiResponse result) {
                // The sync is started before the view is told, so further loading runs while the
                // view reacts to the fetched account.
                syncFriendsData();
                view.onUserFetched();
            }

            @Override
            public void onError(ApiError error) {
                view.showError(context.getString(R.string.common_err, error.toString()));
            }
        }, context);
    }

    //continue loading
    private void updateData() {
        Log.d(TAG, "updateData");

        // The callback re-enters updateData after each successful fetch, so each pass handles at
        // most one expired item: friends first, then suggestions, then notifications. Both fetches
        // save a fresh date before onLoaded, so the loop ends once neither date counts as expired.
        DataCallback callback = new DataCallback() {
            @Override
            public void onLoaded(ApiResponse result) {
                updateData();
            }

            @Override
            public void onError(ApiError error) {
                // An error stops the chain, so notifications and guests are not loaded on that
                // run.
                view.showError(context.getString(R.string.common_err, error.toString()));
            }
        };

        String userId = Session.getCurrent().userId;

        if (FansDatabase.getInstance(context).isFriendsDateExpired(Utils.currentTimeSeconds(), userId)) {
            updateFriends(callback);
            return;
        }

        if (FansDatabase.getInstance(context).isSuggestionsDateExpired(Utils.currentTimeSeconds(), userId)) {
            updateSuggestions(callback);
            return;
        }

        updateNotifications();
    }

    private void updateNotifications() {
        Log.d(TAG, "updateNotifications");

        // Both outcomes continue to refreshCache, so a failed notifications fetch still leads to
        // guests being built from stored data.
        ApiRequests.fetchNotifications(new DataCallback() {
            @Override
            public void onLoaded(ApiResponse result) {
                Log.d(TAG, "updateNotifications onComplete()");
                refreshCache();
            }

            @Override
            public void onError(ApiError error) {
                Log.d(TAG, "updateNotifications onError()");
                refreshCache();
            }
        }, context);
    }


    private void updateFriends(DataCallback callback) {
        Log.d(TAG, "updateFriends");
        ApiRequests.fetchFriends(callback, context);
    }

    private void updateSuggestions(DataCallback callback) {
        Log.d(TAG, "updateSuggestions");
        ApiRequests.fetchSuggestions(callback, context);
    }

    private void refreshCache() {
        Log.d(TAG, "findFaiks");

        //drop friends/subscriptions older than one day
        FansDatabase.getInstance(context).deleteFriendsBefore(Utils.currentTimeSeconds() - 24 * 60 * 60);
        FansDatabase.getInstance(context).deleteSuggestionsBefore(Utils.currentTimeSeconds() - 24 * 60 * 60);

        String userId = Session.getCurrent().userId;
        // Runs after the day-old friends and suggestions are deleted, so only entries saved within
        // the last day go into saveFaiks.
        FansDatabase.getInstance(context).saveFaiks(FansDatabase.getInstance(context).getFriends(userId),
                FansDatabase.getInstance(context).getSuggestions(userId), userId);

        //drop entries older than one day
        FansDatabase.getInstance(context).deleteFaiksBefore(Utils.currentTimeSeconds() - 24 * 60 * 60);
        FansDatabase.getInstance(context).deleteNotificationsBefore(Utils.currentTimeSeconds() - 24 * 60 * 60);

        fetchGuests();
    }

    private void fetchGuests() {
        Log.d(TAG, "fetchGuests");

        // A Handler built with no arguments binds to the current thread's Looper, so this must run
        // on a thread that has one, such as the main thread. The request starts 200 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ApiRequests.fetchGuestUsers(new DataCallback() {
                    @Override
                    public void onLoaded(ApiResponse result) {
                        view.onGuestsFetched();
                    }

                    @Override
                    public void onError(ApiError error) {
                        view.showError(context.getString(R.string.common_err, error.toString()));
                    }
                }, context);
            }
        }, 200);
    }


    private void syncFriendsData() {
        // Downloads server guests only when the server's last request time is newer than the
        // stored one, and then takes over the server dates. Every path, including both failures,
        // ends in updateData.
        final String userId = Session.getCurrent().userId;
        GuestSyncManager.getInstance().fetchLastUpdated(new GuestSyncManager.SyncListener() {
            @Override
            public void onLoaded(final LastUpdated lastUpdated) {
                long oldLastUpdatedRequest = UserSettings.getInstance(context).getLastRequestTime();
                long newLastUpdatedRequest = lastUpdated.getLastUpdatedRequest();

                // Equal times skip the download; for example, a stored 500 and a server value of
                // 500 go straight to updateData.
                if (newLastUpdatedRequest > oldLastUpdatedRequest) {
                    GuestSyncManager.getInstance().fetchGuests(userId, new GuestSyncManager.GuestsCallback() {
                        @Override
                        public void onGuestsLoaded(List<Guest> guests) {
                            FriendsSuggestionsResponse friendsResponse;
                            FriendsSuggestionsResponse suggestionsResponse;

                            // The first half goes to friends and the rest to
                            // suggestions. For example, 5 guests give indices 0..1 and 2..4. With
                            // 0 or 1 guests, both get the same response.
                            if (guests.size()>=2) {
                                friendsResponse = SuggestionsBuilder.getInstance().fromGuests(guests.subList(0, guests.size() / 2));
                                suggestionsResponse = SuggestionsBuilder.getInstance().fromGuests(guests.subList(guests.size() / 2, guests.size()));
                            } else {
                                friendsResponse = SuggestionsBuilder.getInstance().fromGuests(guests);
                                suggestionsResponse = friendsResponse;
                            }

                            FansDatabase.getInstance(context).saveFriends(friendsResponse, userId);
                            FansDatabase.getInstance(context).saveSuggestions(suggestionsResponse, userId);
                            // The server dates become the new borders, so the expiry checks in
                            // updateData and the filters in fetchFriends and fetchSuggestions use
                            // them.
                            FansDatabase.getInstance(context).saveFriendsDate(lastUpdated.getLastUpdatedFriends(), userId);
                            FansDatabase.getInstance(context).saveSuggestionsDate(lastUpdated.getLastUpdatedSuggestions(), userId);
                            updateData();
                        }

                        @Override
                        public void onFailure() {
                            updateData();
                        }
                    });
                } else {
                    updateData();
                }
            }

            @Override
            public void onFailure() {
                updateData();
            }
        }, userId);
    }
}
