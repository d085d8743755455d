/*
 * The main screen, showing the signed-in user's guests. onCreate wires the toolbar, the list,
 * pull-to-refresh, the session watcher, the ads and the notification setup. It then loads at once
 * if the user is authorized, or opens LoginActivity for a result and loads when that returns.
 * Loading asks GuestsController to fetch, and the controller reports back through onUserFetched,
 * onGuestsFetched or showError. Both of the last two end in loadGuests, which reads the owner's
 * guests from FansDatabase, syncs them and the last-updated dates through GuestSyncManager, and
 * displays them. Logout and session loss both go through clearGuests, which empties the screen and
 * state and reopens login.
 */
package com.cyvelix.gostivk.activity;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvelix.gostivk.R;
import com.cyvelix.gostivk.models.Guest;
import com.cyvelix.gostivk.models.LastUpdated;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdListener;
import unnamed.AdRequests;
import unnamed.ApiClient;
import unnamed.ApiRequests;
import unnamed.AuthManager;
import unnamed.CircleTransformation;
import unnamed.DividerItemDecoration;
import unnamed.FansDatabase;
import unnamed.GuestAdapter;
import unnamed.GuestSyncManager;
import unnamed.GuestsController;
import unnamed.PermissionRequester;
import unnamed.ProfileNavigator;
import unnamed.Session;
import unnamed.SessionTracker;
import unnamed.SuccessListener;
import unnamed.Utils;
import unnamed.UserSettings;

public class GuestsActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, GuestsController.GuestsView {
    /**
     * Holds the runtime class's simple name and is used only as the log tag.
     */
    private final String tag = getClass().getSimpleName();
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private View emptyView;
    /**
     * Built with this activity as both context and GuestsView. Its results arrive through
     * onUserFetched, onGuestsFetched and showError.
     */
    private GuestsController presenter;
    /**
     * Backup interstitial. It is loaded only when the primary ad fails to load, or reports loaded
     * without being ready.
     */
    private ApiClient reserveAd;
    private ApiClient interstitialAd;
    /**
     * The list handed to the adapter. showGuests and clearGuests change it in place and then
     * notify the adapter.
     */
    private List<Guest> guests = new ArrayList<>();
    private TextView friendsCountView;
    private UserSettings settings;
    private ImageView avatarView;
    private TextView nameView;
    /**
     * Null until onCreateOptionsMenu runs, which is why showLoading and showGuests check it before
     * hiding or showing it.
     */
    private MenuItem refreshItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guests);
        settings = UserSettings.getInstance(this);
        presenter = new GuestsController(this, this);

        Toolbar appBar = findViewById(R.id.activity_guests_toolbar);
        setSupportActionBar(appBar);
        // Clears the toolbar title so the layout's own header content stands alone.
        getSupportActionBar().setTitle(null);
        emptyView = findViewById(R.id.activity_guests_no_guests);
        nameView = findViewById(R.id.activity_guests_header_name);
        avatarView = findViewById(R.id.activity_guests_header_avatar);

        recyclerView = findViewById(R.id.activity_guests_recycler_view);
        GuestAdapter adapter = new GuestAdapter(this, guests);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this));
        refreshLayout = findViewById(R.id.activity_guests_pull_to_refresh);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.accent_color, R.color.red_color);
        friendsCountView = findViewById(R.id.activity_guests_show_friends_count);
        // sessionCallback is a field initializer, so it already exists here even though it is
        // declared further down. Stopping it in onDestroy matches this start.
        sessionCallback.start();
        initAds();
        setupNotifications();
        // When not authorized, login auto-starts. Content then loads from onActivityResult once
        // login returns with request code 1.
        if (AuthManager.isAuthorized()) loadContent();
        else openLogin(true);
    }

    @Override
    protected void onDestroy() {
        sessionCallback.stop();
        super.onDestroy();
    }

    /**
     * Sets up two ad clients. Each shows itself as soon as it loads, and failures of the primary
     * one trigger a load of the reserve one.
     */
    private void initAds() {
        reserveAd = new ApiClient(this);
        reserveAd.setAdUnitId(getString(R.string.interstitial_ad_id2));
        reserveAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Shows the reserve ad only when it is really ready. A failure of the reserve ad
                // is only logged, so there is no further fallback.
                if (reserveAd.isLoaded()) {
                    reserveAd.show();
                    Log.d(tag, "onReserveAdLoaded");
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.d(tag, "onReserveAdFailedToLoad with error code " + errorCode);
            }
        });
        interstitialAd = new ApiClient(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_id1));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    Log.d(tag, "onAdLoaded");
                } else {
                    // If the primary ad reports loaded but is not, or fails to load, reserveAd is
                    // loaded instead.
                    AdRequests.loadAd(reserveAd);
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                AdRequests.loadAd(reserveAd);
                Log.d(tag, "onAdFailedToLoad with error code " + errorCode);
            }
        });
    }

    private void setupNotifications() {
        // Channels exist only from Android O on. The message service registers the same channel
        // id, and the platform keeps an existing channel's importance when it is registered again.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            String channelId = getString(R.string.notification_channel_id);
            String channelName = getString(R.string.notification_channel_name);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW));
        }
        // The flag is set only in the success callback, so a request that does not succeed is
        // tried again on the next onCreate.
        if (!settings.isPermissionRequested())requestPermission();
    }

    private void requestPermission() {
        PermissionRequester.instance().request(getString(R.string.notification_topic)).onSuccess(new SuccessListener<Void>() {
            @Override public void onSuccess(Void data) {
                settings.setPermissionRequested(true);
            }
        });
    }

    /**
     * The order is spinner, then fetch, then header. The header comes from the stored account, so
     * it can appear before the fetch ends, and onUserFetched redraws it.
     */
    private void loadContent() {
        showLoading();
        presenter.showGuests();
        showUserInfo();
    }

    private void showLoading() {
        // Starts the pull-to-refresh spinner and swaps the count text for a loading label. The
        // refresh item is hidden so it cannot be tapped mid-load, and showGuests turns both back.
        refreshLayout.setRefreshing(true);
        friendsCountView.setText(R.string.text_loading);
        if (refreshItem !=null) refreshItem.setVisible(false);
    }

    private void showUserInfo() {
        // With no stored account, the header views are left as the layout set them.
        if (settings.getAccount() == null) return;
        String firstName = settings.getAccount().getFirst_name();
        String lastName = settings.getAccount().getLast_name();
        // Missing parts become empty and the result is trimmed. For example, first "Ann" and last
        // null formats to "Ann " and trims to "Ann". When both are null, the header stays hidden.
        if (firstName!=null || lastName!=null){
                nameView.setVisibility(View.VISIBLE);
                avatarView.setVisibility(View.VISIBLE);
                nameView.setText(String.format("%s %s", firstName != null ? firstName : "", lastName != null ? lastName : "").trim());
                Picasso.get()
                .load(settings.getAccount().getPhoto_max())
                .placeholder(R.drawable.ic_person_96dp)
                .transform(new CircleTransformation(this))
                .into(avatarView);
        }
    }

    /**
     * Request code 1 is the one onActivityResult checks. LOGIN_AT_ONCE tells LoginActivity whether
     * to start authorizing without a tap.
     */
    private void openLogin(boolean autoStart){
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("LOGIN_AT_ONCE", autoStart);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onRefresh() {
        refreshGuests();
    }

    private void refreshGuests() {
        showLoading();
        presenter.updateGuests();
    }

    @Override
    public void onClick(View view) {
        // A tap on the header opens the profile for the stored account's id.
        if (view.getId() == R.id.activity_guests_header)
            ProfileNavigator.openProfile(this, settings.getAccount().getId());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both OK and canceled reload the content. Other result codes, and other request codes, do
        // nothing.
        if (requestCode == 1){
            if (resultCode == Activity.RESULT_OK) loadContent();
            else if (resultCode == Activity.RESULT_CANCELED) loadContent();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        new MenuInflater(this).inflate(R.menu.guests_menu, menu);
        refreshItem = menu.findItem(R.id.menu_refresh);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Logout, settings, notifications and refresh return true directly. Friends and messages
        // break out of the switch, so the item still goes to the superclass, whose answer is
        // returned.
        switch (item.getItemId()){
            case R.id.menu_logout:
                clearGuests();
                return true;
            case R.id.menu_settings:
                ProfileNavigator.openSettings(this);
                return true;
            case R.id.menu_notifications:
                ProfileNavigator.openNotifications(this);
                return true;
            case R.id.menu_friends:
                ProfileNavigator.openFriends(this);
                break;
            case R.id.menu_messages:
                ProfileNavigator.openSection(this, "MESSAGE");
                break;
            case R.id.menu_refresh:
                refreshGuests();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The list is emptied and the adapter notified before the settings and the session are
     * cleared. Login then opens without auto-start, waiting for a tap.
     */
    private void clearGuests() {
        guests.clear();
        recyclerView.getAdapter().notifyDataSetChanged();
        settings.clear();
        ApiRequests.logout();
        openLogin(false);
    }

    /**
     * A null new session means the session has ended. The user is told it expired, and the screen
     * is cleared back to a manual login. Any exception thrown by the toast or the clearing is
     * caught and dropped.
     */
    SessionTracker sessionCallback = new SessionTracker() {
        @Override
        public void onSessionChanged(Session oldSession, Session newSession) {
            if (newSession == null) {
                try {
                    Toast.makeText(GuestsActivity.this, getString(R.string.attr_session_expired), Toast.LENGTH_SHORT).show();
                    clearGuests();
                } catch (Exception ignored) {}
            }
        }
    };

    @Override
    public void onUserFetched() {
        // The controller has refreshed the account, so the header is drawn again from settings.
        showUserInfo();
    }

    @Override
    public void onGuestsFetched() {
        // The request time is stored only on a successful fetch. After showError, the count text
        // keeps showing the time of the last success.
        settings.setLastRequestTime(Utils.currentTimeSeconds());
        Toast.makeText(this, R.string.guests_updated, Toast.LENGTH_SHORT).show();
        loadGuests();
    }

    @Override
    public void showError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        // An error still redraws from the database, so the list shows the last stored guests
        // rather than staying in the loading state.
        loadGuests();
    }

    private void loadGuests() {
        Log.d(tag, "update");
        // The user id is the owner key for both the database and the sync, matching ensureUser in
        // LoginActivity.
        String ownerId = Session.getCurrent().userId;
        // This local list shadows the field. The field is refilled from it in showGuests.
        ArrayList<Guest> guests = FansDatabase.getInstance(this).getGuests(ownerId);
        GuestSyncManager.getInstance().syncGuests(guests, ownerId);
        // Gathers the time of the last request from settings and the friends and suggestions dates
        // from the database, then syncs them under the same owner id as the guests.
        LastUpdated lastUpdated = new LastUpdated();
        lastUpdated.setLastUpdatedRequest(settings.getLastRequestTime());
        lastUpdated.setLastUpdatedFriends(FansDatabase.getInstance(this).getFriendsDate(ownerId));
        lastUpdated.setLastUpdatedSuggestions(FansDatabase.getInstance(this).getSuggestionsDate(ownerId));
        GuestSyncManager.getInstance().syncLastUpdated(ownerId, lastUpdated);
        showGuests(guests);
    }

    private void showGuests(List<Guest> updatedGuests) {
        // Every display starts a load of the primary interstitial, which then shows itself through
        // its listener.
        showInterstitialAd();
        updateCountText();
        refreshLayout.setRefreshing(false);
        if (refreshItem!=null) refreshItem.setVisible(true);
        // INVISIBLE rather than GONE keeps the empty view's layout space when guests are present.
        if (updatedGuests.isEmpty()) emptyView.setVisibility(View.VISIBLE);
        else emptyView.setVisibility(View.INVISIBLE);
        guests.clear();
        guests.addAll(updatedGuests);
        recyclerView.getAdapter().notifyDataSetChanged();
        // Dismisses whatever loading indicator ProfileNavigator shows, once the list is in place.
        ProfileNavigator.dismissLoading(this);
    }

    private void showInterstitialAd() {
        AdRequests.loadAd(interstitialAd);
    }

    private void updateCountText() {
        // Fills the guests string resource with the formatted time of the last successful request.
        String text = getString(R.string.guests, Utils.formatDate(settings.getLastRequestTime()));
        friendsCountView.setText(text);
    }


}
