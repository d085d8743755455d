/*
 * Tests VersionedCache over the default SharedPreferences, where a cache is stored under one
 * string key ending in its name, as items split by ##### whose parts are split by >>>>>.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** VersionedCache: its stored format, and instances of one name seeing each other's saves. */
@RunWith(RobolectricTestRunner.class)
public class VersionedCacheTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void readsThreeAndTwoPartItemsAndDropsOnePartOnes() {
        // One item with a key and two values, one with a key and one value, and a key alone, which
        // is dropped on load.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("com.cyvelix.gostivk_preferencescache", "a>>>>>1>>>>>2#####b>>>>>x#####lonely#####").commit();
        VersionedCache cache = new VersionedCache(context, "cache");

        assertEquals("1", cache.getEntry("a").first);
        assertEquals("2", cache.getEntry("a").second);
        assertEquals("x", cache.getEntry("b").first);
        assertNull(cache.getEntry("b").second);
        assertFalse(cache.contains("lonely"));
    }

    @Test
    public void anotherInstancesSavesAreSeenThroughTheVersion() {
        VersionedCache first = new VersionedCache(context, "cache");
        VersionedCache second = new VersionedCache(context, "cache");

        // Saved by one instance and seen by the other, and written as a single three-part item.
        second.addEntry("sku", "1", "2");
        assertTrue(first.contains("sku"));
        assertEquals("sku>>>>>1>>>>>2", PreferenceManager.getDefaultSharedPreferences(context)
                .getString("com.cyvelix.gostivk_preferencescache", null));

        // Adding under a key already present keeps the first values, as second still reads 1
        // afterwards.
        first.addEntry("sku", "3", "4");
        assertEquals("1", second.getEntry("sku").first);

        first.removeEntry("sku");
        assertFalse(second.contains("sku"));
        // A cache of another name reads a different key, so it never saw the entry.
        assertFalse(new VersionedCache(context, "other").contains("sku"));
    }

    @Test
    public void nullSecondValueStaysNullAfterReload() {
        new VersionedCache(context, "cache").addEntry("sku", "1", null);

        assertNull(new VersionedCache(context, "cache").getEntry("sku").second);
    }
}
