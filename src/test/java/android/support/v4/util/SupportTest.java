/*
 * Checks SimpleArrayMap against a HashMap while it grows past its pooled capacities and shrinks
 * back, checks that it reuses the pooled arrays of capacity 4 and 8, and checks DrawableCompat's
 * layout direction and auto-mirroring under Robolectric. The map tests build on the fact that keys
 * are stored in order of hash.
 */
package android.support.v4.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The support library's array map and drawable helper. */
@RunWith(RobolectricTestRunner.class)
public class SupportTest {
    /** null, 0 and "" share hash 0; the strings after them share another hash. */
    private static final Object[] KEYS = {null, 0, "", "Aa", "BB", "AaAa", "BBBB", "AaBB", "BBAa"};

    /**
     * Compares size, each lookup, equals and hashCode; equal hash codes hold because both sides
     * sum key hash XOR value hash per entry.
     */
    private static void assertSameEntries(Map<Object, Object> expected, SimpleArrayMap map) {
        assertEquals(expected.size(), map.size());
        for (Map.Entry<Object, Object> entry : expected.entrySet()) {
            assertTrue(map.containsKey(entry.getKey()));
            assertEquals(entry.getValue(), map.get(entry.getKey()));
        }
        assertTrue(map.equals(expected));
        assertEquals(expected.hashCode(), map.hashCode());
    }

    @Test
    public void arrayMapBehavesAsMapWhileGrowingAndShrinking() {
        SimpleArrayMap map = new SimpleArrayMap();
        Map<Object, Object> expected = new HashMap<Object, Object>();
        // Nine keys come from KEYS and the rest are the integers 109 to 119, so capacity steps
        // through 4, 8, 12, 18 and 27.
        for (int i = 0; i < 20; i++) {
            Object key = i < KEYS.length ? KEYS[i] : (Object) (100 + i);
            assertNull(map.put(key, "v" + i));
            expected.put(key, "v" + i);
            assertSameEntries(expected, map);
        }
        // Replacing a value returns the old one, after which "v3" can no longer be found as a
        // value.
        assertEquals("v3", map.put("Aa", null));
        expected.put("Aa", null);
        assertTrue(map.containsValue(null));
        assertTrue(map.containsValue("v8"));
        assertFalse(map.containsValue("v3"));
        assertFalse(map.equals(new HashMap<Object, Object>()));
        assertSameEntries(expected, map);

        // Removing in reverse walks every removeAt branch: at capacity 27, removing from 8 entries
        // (8 < 9) moves them to capacity 8.
        for (int i = 19; i >= 0; i--) {
            Object key = i < KEYS.length ? KEYS[i] : (Object) (100 + i);
            assertEquals(expected.remove(key), map.remove(key));
            assertFalse(map.containsKey(key));
            assertSameEntries(expected, map);
        }
        assertNull(map.remove("absent"));
        assertEquals("{}", map.toString());
        map.put(null, "a");
        map.put("b", map);
        // null has hash 0 and "b" has 98, so null is printed first.
        assertEquals("{null=a, b=(this Map)}", map.toString());
    }

    @Test
    public void arrayMapReusesPooledArraysOfFourAndEight() {
        SimpleArrayMap grown = new SimpleArrayMap();
        // Growing to 9 entries frees the capacity-4 arrays at the fifth put and the capacity-8
        // arrays at the ninth, each becoming its pool's head.
        for (int i = 0; i < 9; i++) {
            grown.put(i, i);
        }
        Object[] four = SimpleArrayMap.mBaseCache;
        Object[] eight = SimpleArrayMap.mTwiceBaseCache;
        assertEquals(4, ((int[]) four[1]).length);
        assertEquals(8, ((int[]) eight[1]).length);

        SimpleArrayMap map = new SimpleArrayMap();
        // The first put pops the capacity-4 pool head.
        map.put("x", 1);
        assertSame(four, map.mArray);
        // Growing to 8 pops the capacity-8 head and pushes the capacity-4 arrays back, with "x"
        // copied across.
        map.ensureCapacity(8);
        assertSame(eight, map.mArray);
        assertEquals(1, map.get("x"));
        map.clear();
        assertSame(eight, SimpleArrayMap.mTwiceBaseCache);
        // Slots 0 and 1 now hold the pool links, and slot 2 never held an entry.
        assertNull(SimpleArrayMap.mTwiceBaseCache[2]);
    }

    @Test
    public void drawableHelperSetsLayoutDirectionAndTellsAutoMirroring() {
        BitmapDrawable drawable = new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(),
                Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888));
        DrawableCompat.setLayoutDirection(drawable, View.LAYOUT_DIRECTION_RTL);
        assertEquals(View.LAYOUT_DIRECTION_RTL, drawable.getLayoutDirection());

        // Auto-mirroring is off by default, so the helper follows the drawable's own flag.
        assertFalse(DrawableCompat.isAutoMirrored(drawable));
        drawable.setAutoMirrored(true);
        assertTrue(DrawableCompat.isAutoMirrored(drawable));
    }
}
