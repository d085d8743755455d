// Stand-in for the VK SDK's sign-in (part of the VK SDK stand-in in stubs/unnamed). login starts an
// auth request with startActivityForResult; the host (the sign-in service) answers it with
// RESULT_OK and the extras "access_token" and "user_id". The session is saved, so init restores it.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class AuthManager {
    public static final String ACTION_AUTH = "unnamed.action.AUTH";
    public static final String EXTRA_SCOPE = "scope";
    public static final String EXTRA_ACCESS_TOKEN = "access_token";
    public static final String EXTRA_USER_ID = "user_id";
    public static final int REQUEST_CODE = 0x5A1;

    static Session current;
    static final List<SessionTracker> trackers = new ArrayList<>();
    private static SharedPreferences store;

    public static void init(Context context) {
        store = context.getSharedPreferences("vk_session", Context.MODE_PRIVATE);
        String token = store.getString(EXTRA_ACCESS_TOKEN, null);
        String userId = store.getString(EXTRA_USER_ID, null);
        current = token == null || userId == null ? null : new Session(token, userId);
    }

    public static boolean isAuthorized() {
        return current != null;
    }

    public static void login(Activity activity, String[] scope) {
        Intent intent = new Intent(ACTION_AUTH);
        intent.putExtra(EXTRA_SCOPE, scope);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Results of other requests are not the sign-in's and are left alone.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data, AuthCallback<Session> callback) {
        if (requestCode != REQUEST_CODE) return;
        String token = data == null ? null : data.getStringExtra(EXTRA_ACCESS_TOKEN);
        String userId = data == null ? null : data.getStringExtra(EXTRA_USER_ID);
        if (resultCode != Activity.RESULT_OK || token == null || userId == null) {
            callback.onError(new ApiError(ApiError.AUTH_CANCELED, "sign-in refused or cancelled"));
            return;
        }
        Session old = current;
        current = new Session(token, userId);
        store.edit().putString(EXTRA_ACCESS_TOKEN, token).putString(EXTRA_USER_ID, userId).commit();
        notifyTrackers(old, current);
        callback.onSuccess(current);
    }

    public static void logout() {
        current = null;
        if (store != null) store.edit().clear().commit();
    }

    /**
     * VK refused the session's token: it ends, and the trackers hear (old, null).
     */
    static void expire() {
        Session old = current;
        if (old == null) return;
        logout();
        notifyTrackers(old, null);
    }

    private static void notifyTrackers(Session oldSession, Session newSession) {
        for (SessionTracker tracker : new ArrayList<>(trackers)) {
            tracker.onSessionChanged(oldSession, newSession);
        }
    }
}
