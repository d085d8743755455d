/*
 * Drives the app's activities under Robolectric through AppHost helpers, with AppHost.server
 * answering API calls, to check the sign-in lifecycle end to end. A typical flow is launch,
 * openLogin on the guests screen, answerSignIn with a result code, token and account id, then
 * returnResult back to the guests screen and waitUntilLoaded before counting list rows. Session
 * state lives in statics (AuthManager.current, AuthManager.trackers, Session, UserSettings), so
 * every test starts from setUp, and some tests clear or overwrite them mid-way to imitate a
 * restart or a second screen.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyvelix.gostivk.AppHost;
import com.cyvelix.gostivk.R;
import com.cyvelix.gostivk.activity.GuestsActivity;
import com.cyvelix.gostivk.activity.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import replacement.ReplacementServer;

/** Start, sign-in, logout and session expiry. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * Application context, used to look up expected strings and system services.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppHost.reset();
        // Activities of earlier runs are never destroyed, so their SessionTrackers still listen: forget them.
        AuthManager.trackers.clear();
    }

    /**
     * Counts the guests list through its adapter; zero after logout or an ended session.
     */
    private static int rows(GuestsActivity activity) {
        return ((RecyclerView) activity.findViewById(R.id.activity_guests_recycler_view)).getAdapter().getItemCount();
    }

    @Test
    public void firstLaunchSignsInAtOnceAndLoadsGuests() {
        GuestsActivity guests = AppHost.launch();
        LoginActivity login = AppHost.openLogin(guests);
        // A RESULT_OK answer carrying a token the server issued and the data file's account, so
        // the later loads are accepted.
        AppHost.answerSignIn(login, Activity.RESULT_OK, AppHost.signIn(), AppHost.server.accountId());

        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(AppHost.server.accountId(), Session.getCurrent().userId);
        AppHost.returnResult(guests, login);
        AppHost.waitUntilLoaded(guests);
        assertTrue(rows(guests) > 0);
    }

    @Test
    public void restartRestoresTheSavedSession() {
        AppHost.launchSignedIn(AppHost.signIn());
        String token = Session.getCurrent().accessToken;
        // Dropping the in-memory session imitates a new process, so the following onCreate can
        // only get the token back from what was saved.
        AuthManager.current = null;

        RuntimeEnvironment.getApplication().onCreate();

        assertEquals(token, Session.getCurrent().accessToken);
        assertEquals(context.getString(R.string.api_id), VkSdk.apiId);
        GuestsActivity guests = AppHost.launch();
        // No activity was started for a result, so no sign-in screen was opened on launch.
        assertNull(shadowOf(guests).getNextStartedActivityForResult());
        AppHost.waitUntilLoaded(guests);
        assertTrue(rows(guests) > 0);
    }

    @Test
    public void offlineLoginShowsTheButton() {
        // No active network makes the device look offline.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        LoginActivity login = AppHost.openLogin(AppHost.launch());

        assertTrue(ShadowToast.showedToast(context.getString(R.string.no_network_accessible)));
        assertEquals(View.VISIBLE, login.findViewById(R.id.activity_login_vk_login).getVisibility());
        assertNull(shadowOf(login).getNextStartedActivityForResult());
    }

    @Test
    public void refusedSignInShowsErrorAndButtonWhoseTapStartsAgain() {
        LoginActivity login = AppHost.openLogin(AppHost.launch());
        AppHost.answerSignIn(login, Activity.RESULT_CANCELED, null, null);

        assertTrue(ShadowToast.showedToast(context.getString(R.string.login_error)));
        assertFalse(login.isFinishing());
        View button = login.findViewById(R.id.activity_login_vk_login);
        assertEquals(View.VISIBLE, button.getVisibility());

        button.performClick();
        ShadowActivity.IntentForResult auth = shadowOf(login).getNextStartedActivityForResult();
        // The tap starts the auth flow again and hides the button while it runs.
        assertEquals(AuthManager.ACTION_AUTH, auth.intent.getAction());
        assertEquals(View.INVISIBLE, button.getVisibility());
    }

    @Test
    public void logoutEmptiesListClearsSettingsAndOpensLoginWithoutAutoStart() {
        GuestsActivity guests = AppHost.launchSignedIn(AppHost.signIn());
        assertNotNull(UserSettings.getInstance(context).getAccount());

        shadowOf(guests).clickMenuItem(R.id.menu_logout);

        assertEquals(0, rows(guests));
        assertNull(UserSettings.getInstance(context).getAccount());
        assertEquals(0, UserSettings.getInstance(context).getLastRequestTime());
        assertFalse(AuthManager.isAuthorized());
        LoginActivity login = AppHost.openLogin(guests);
        assertEquals(View.VISIBLE, login.findViewById(R.id.activity_login_vk_login).getVisibility());
        assertNull(shadowOf(login).getNextStartedActivityForResult());
    }

    @Test
    public void refusedTokenEndsTheSession() throws Exception {
        // The server answers calls with an unknown token with error 5, which must end the session
        // right after launch.
        assertSessionEnded(AppHost.launchAndSignIn("token-the-server-never-issued"));

        // Refresh after a load: the restarted server forgets the tokens it issued.
        ShadowToast.reset();
        // The first check's screens are still alive, so their trackers would also react to the
        // second expiry.
        AuthManager.trackers.clear();
        GuestsActivity guests = AppHost.launchSignedIn(AppHost.signIn());
        assertTrue(rows(guests) > 0);
        AppHost.server.stop();
        // A new server on the same port starts with an empty token map, so the token the screen
        // already used becomes unknown on refresh.
        AppHost.server = ReplacementServer.start(AppHost.PORT);
        guests.onRefresh();
        assertSessionEnded(guests);
    }

    @Test
    public void destroyedScreenNoLongerHearsTheSession() {
        ActivityController<GuestsActivity> destroyed = Robolectric.buildActivity(GuestsActivity.class).setup();
        LoginActivity login = AppHost.openLogin(destroyed.get());
        AppHost.answerSignIn(login, Activity.RESULT_OK, AppHost.signIn(), AppHost.server.accountId());
        // The screen is destroyed after sign-in succeeds; expire then must not make it open the
        // login screen, which a null next started activity shows.
        destroyed.destroy();

        AuthManager.expire();

        assertNull(shadowOf(destroyed.get()).getNextStartedActivityForResult());
    }

    /** Nothing may be thrown while the main looper runs on for a second after the session ends. */
    private void assertSessionEnded(GuestsActivity guests) {
        // The session ends after an asynchronous server reply, hence the wait before the looper is
        // run on.
        AppHost.waitFor(() -> !AuthManager.isAuthorized());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(ShadowToast.showedToast(context.getString(R.string.attr_session_expired)));
        assertFalse(AuthManager.isAuthorized());
        assertEquals(0, rows(guests));
        LoginActivity login = AppHost.openLogin(guests);
        assertEquals(View.VISIBLE, login.findViewById(R.id.activity_login_vk_login).getVisibility());
        assertNull(shadowOf(login).getNextStartedActivityForResult());
    }
}
