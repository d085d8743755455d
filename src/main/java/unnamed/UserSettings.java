package unnamed;

import android.content.Context;

import com.cyvelix.gostivk.models.Account;

/**
 * The app's own settings: the signed-in account, the time of the last guests request and whether
 * the push topic was subscribed. All of them live in the default preferences.
 */
public class UserSettings extends PreferencesHelper {
    private static final String ACCOUNT = "account";
    private static final String LAST_REQUEST_TIME = "last_request_time";
    private static final String PERMISSION_REQUESTED = "permission_requested";

    private UserSettings(Context context) {
        super(context);
    }

    /**
     * The settings hold no state of their own, so every call may get a new view of them.
     */
    public static UserSettings getInstance(Context context) {
        return new UserSettings(context.getApplicationContext());
    }

    public void saveAccount(Account account) {
        putString(ACCOUNT, Utils.gson.toJson(account));
    }

    /**
     * Null until an account has been saved.
     */
    public Account getAccount() {
        String json = getString(ACCOUNT, null);
        return json == null ? null : Utils.gson.fromJson(json, Account.class);
    }

    public void setLastRequestTime(long seconds) {
        putString(LAST_REQUEST_TIME, Long.toString(seconds));
    }

    /**
     * 0 until guests were fetched once.
     */
    public long getLastRequestTime() {
        return Long.parseLong(getString(LAST_REQUEST_TIME, "0"));
    }

    public boolean isPermissionRequested() {
        return getBoolean(PERMISSION_REQUESTED, false);
    }

    public void setPermissionRequested(boolean requested) {
        putBoolean(PERMISSION_REQUESTED, requested);
    }

    public void clear() {
        putString(ACCOUNT, null);
        putString(LAST_REQUEST_TIME, null);
        putBoolean(PERMISSION_REQUESTED, false);
    }
}
