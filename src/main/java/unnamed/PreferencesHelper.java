/*
 * Gives subclasses string and boolean access to the application's default SharedPreferences
 * through a kept Context. Each write commits and returns true; false, or the given default, is
 * returned only when no preferences object is available.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

class PreferencesHelper {
    private Context context;

    PreferencesHelper(Context context) {
        this.context = context;
    }

    Context getContext() {
        return context;
    }

    /**
     * Package name plus "_preferences" is the file name used by the default preferences;
     * VersionedCache prefixes its keys with this value.
     */
    String getPreferencesName() {
        return getContext().getPackageName() + "_preferences";
    }

    private SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(getContext());
    }

    boolean putString(String key, String value) {
        boolean result = false;
        SharedPreferences preferences = getPreferences();
        if (preferences != null) {
            SharedPreferences.Editor edit = preferences.edit();
            edit.putString(key, value);

            // commit writes synchronously and blocks the caller. Its boolean result is ignored, so
            // a true return only means the edit was attempted.
            edit.commit();
            result = true;
        }
        return result;
    }

    String getString(String key, String def) {
        String result = def;
        SharedPreferences preferences = getPreferences();
        if (preferences != null) {
            result = preferences.getString(key, def);
        }

        return result;
    }

    boolean putBoolean(String key, Boolean value) {
        boolean result = false;
        SharedPreferences preferences = getPreferences();
        if (preferences != null) {
            SharedPreferences.Editor edit = preferences.edit();
            edit.putBoolean(key, value);

            edit.commit();
            result = true;
        }
        return result;
    }

    boolean getBoolean(String key, boolean def) {
        boolean result = def;
        SharedPreferences preferences = getPreferences();
        if (preferences != null) {
            result = preferences.getBoolean(key, def);
        }

        return result;
    }
}
