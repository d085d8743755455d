/*
 * Keeps a map from keys to CacheValue pairs in memory and mirrors it into a single preference
 * string. Each write rewrites the whole string and stores a new version stamp taken from the
 * clock. Each read first compares its stamp with the stored one and reloads on any difference, so
 * instances sharing a name pick up each other's writes.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Stores all entries in one string as key>>>>>first>>>>>second items (key>>>>>first when second is
 * null) joined by #####, so keys and values must not contain either separator. Instances with the
 * same name share that string.
 */
class VersionedCache extends PreferencesHelper {
    private HashMap<String, CacheValue> entries = new HashMap<>();
    private String cacheName;
    private String version;

    VersionedCache(Context context, String name) {
        super(context);
        cacheName = name;

        load();
    }

    private String storageKey() {
        // The key is the preferences name plus the cache name, so caches with different names keep
        // separate strings.
        return getPreferencesName() + cacheName;
    }

    private String versionKey() {
        return storageKey() + ".version";
    }

    private void load() {
        String val = getString(storageKey(), "");
        // Pattern.quote makes split treat the separators literally. An empty stored string gives
        // one empty item, which the isEmpty check skips.
        String[] items = val.split(Pattern.quote("#####"));
        for(String e : items) {
            if (!TextUtils.isEmpty(e)) {
                String[] kv = e.split(Pattern.quote(">>>>>"));
                // Only the first three parts are kept, and an item with no separator is dropped.
                // For example, a>>>>>b>>>>>c>>>>>d loads as key a with first b and second c.
                if (kv.length > 2) {
                    entries.put(kv[0], new CacheValue(kv[1], kv[2]));
                } else if (kv.length > 1){
                    entries.put(kv[0], new CacheValue(kv[1], null));
                }
            }
        }

        version = readVersion();
    }

    private void save() {
        ArrayList<String> strings = new ArrayList<>();
        for(String key : entries.keySet()) {
            CacheValue v = entries.get(key);
            // A null second value is left out, so load reads the two-part item back as null.
            String k = key + ">>>>>" + v.first + (v.second == null ? "" : ">>>>>" + v.second);
            strings.add(k);
        }

        String output = TextUtils.join("#####", strings);
        putString(storageKey(), output);

        // The stamp is the current time in milliseconds. readVersion returns "0" until a save has
        // happened.
        version = Long.toString(new Date().getTime());
        putString(versionKey(), version);
    }

    boolean contains(String key) {
        checkVersion();
        return entries.containsKey(key);
    }

    CacheValue getEntry(String key) {
        checkVersion();
        return entries.containsKey(key) ? entries.get(key) : null;
    }

    void addEntry(String key, String first, String second) {
        checkVersion();

        // An existing key keeps its old value and nothing is saved, so replacing a value needs
        // removeEntry first.
        if (!entries.containsKey(key)) {
            entries.put(key, new CacheValue(first, second));
            save();
        }
    }

    void removeEntry(String key) {
        checkVersion();

        if (entries.containsKey(key)) {
            entries.remove(key);
            save();
        }
    }

    void clear() {
        checkVersion();

        entries.clear();
        save();
    }

    private String readVersion() {
        return getString(versionKey(), "0");
    }

    // reload when the stored entries were changed by another instance
    private void checkVersion() {
        String val = readVersion();
        // Any difference, not only a newer stamp, triggers a reload. The map is cleared first so
        // that entries removed by another instance disappear here too.
        if (!version.equalsIgnoreCase(val)) {
            entries.clear();
            load();
        }
    }

    @Override
    public String toString() {
        // Joins only the keys, in HashMap order, and does not check the version first.
        Set<String> keys = entries.keySet();
        String[] arr = new String[keys.size()];
        return TextUtils.join(", ", keys.toArray(arr));
    }

}
