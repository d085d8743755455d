package com.cyvelix.gostivk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyvelix.gostivk.activity.GuestsActivity;
import com.cyvelix.gostivk.activity.LoginActivity;
import com.cyvelix.gostivk.models.FriendSuggestion;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import replacement.ReplacementServer;
import unnamed.ApiClient;
import unnamed.AuthManager;
import unnamed.BillingHelper;
import unnamed.FansDatabase;
import unnamed.PermissionRequester;

/**
 * Plays the parts around the app that Android and the sign-in service play on a phone: it starts
 * the replacement server, answers the sign-in request, hands activity results back, and runs the
 * main looper. Used by the start command (AppStart) and the tests.
 */
public final class AppHost {
    public static final int PORT = 18080;
    public static ReplacementServer server;

    private AppHost() {
    }

    /** Starts the replacement server once and forgets what the previous run left in statics. */
    public static void reset() throws Exception {
        if (server == null) server = ReplacementServer.start(PORT);
        System.clearProperty("vk.api.url");
        // Each run gets a back end of its own: documents live under a fresh path.
        System.setProperty("guests.backend.url", "http://127.0.0.1:" + PORT + "/backend/" + UUID.randomUUID() + "/");
        FansDatabase.instance = null;
        ApiClient.noFillUnits.clear();
        BillingHelper.storePays(false);
        PermissionRequester.failing = false;
    }

    public static GuestsActivity launch() {
        return Robolectric.buildActivity(GuestsActivity.class).setup().get();
    }

    /** Opens the LoginActivity that the activity asked for with request code 1. */
    public static LoginActivity openLogin(Activity guests) {
        ShadowActivity.IntentForResult request = shadowOf(guests).getNextStartedActivityForResult();
        if (request == null || request.requestCode != 1) throw new AssertionError("login was not opened");
        return Robolectric.buildActivity(LoginActivity.class, request.intent).setup().get();
    }

    /** Answers the login's pending sign-in request as the sign-in service would. */
    public static void answerSignIn(LoginActivity login, int resultCode, String token, String userId) {
        ShadowActivity.IntentForResult auth = shadowOf(login).getNextStartedActivityForResult();
        if (auth == null) throw new AssertionError("sign-in was not started");
        Intent answer = new Intent().putExtra(AuthManager.EXTRA_ACCESS_TOKEN, token).putExtra(AuthManager.EXTRA_USER_ID, userId);
        shadowOf(login).receiveResult(auth.intent, resultCode, answer);
    }

    /** Hands the finished login's result back to the activity that opened it. */
    public static void returnResult(Activity guests, LoginActivity login) {
        shadowOf(guests).receiveResult(new Intent(guests, LoginActivity.class), shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
    }

    /** First launch: login opens, the account signs in, and the guests load. */
    public static GuestsActivity launchSignedIn(String token) {
        GuestsActivity guests = launchAndSignIn(token);
        waitUntilLoaded(guests);
        return guests;
    }

    /** First launch: login opens and the account signs in with the token; the load is not awaited. */
    public static GuestsActivity launchAndSignIn(String token) {
        GuestsActivity guests = launch();
        LoginActivity login = openLogin(guests);
        answerSignIn(login, Activity.RESULT_OK, token, server.accountId());
        returnResult(guests, login);
        return guests;
    }

    public static String signIn() {
        return server.signIn(server.accountId());
    }

    public static void waitUntilLoaded(Activity guests) {
        waitFor(() -> !((android.support.v4.widget.SwipeRefreshLayout) guests.findViewById(R.id.activity_guests_pull_to_refresh)).isRefreshing());
    }

    /** Runs the main looper (its clock too) until the condition holds, for ten seconds at most. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** The back end's document at the path, or null when it has none. */
    public static String backend(String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("guests.backend.url") + path).openConnection();
        if (connection.getResponseCode() != 200) return null;
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** A list row as the app's adapter draws it: name | subtitle | icons shown. */
    public static String row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        View view = holder.itemView;
        StringBuilder icons = new StringBuilder();
        if (view.findViewById(0x7f080076).getVisibility() == View.VISIBLE) icons.append(" like");
        if (view.findViewById(0x7f080038).getVisibility() == View.VISIBLE) icons.append(" comment");
        if (view.findViewById(0x7f0800fa).getVisibility() == View.VISIBLE) icons.append(" mention");
        return ((TextView) view.findViewById(0x7f080060)).getText() + " | " + ((TextView) view.findViewById(0x7f08005e)).getText()
                + " |" + (icons.length() == 0 ? " -" : icons.toString());
    }

    /** The users' ids, in their order. */
    public static List<Integer> ids(List<FriendSuggestion> users) {
        List<Integer> ids = new ArrayList<>();
        for (FriendSuggestion user : users) ids.add(user.getId());
        return ids;
    }
}
