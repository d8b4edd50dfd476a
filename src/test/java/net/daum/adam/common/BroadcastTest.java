/*
 * Registers four receivers with different filters on the shared BroadcastManager and sends intents
 * to see which receivers match and when delivery happens. Each receiver appends its name to heard,
 * so the list records every delivery in order.
 */
package net.daum.adam.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ad library's in-process broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class BroadcastTest {
    private final List<String> heard = new ArrayList<String>();

    private BroadcastReceiver receiver(final String name) {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(name);
            }
        };
    }

    @Test
    public void deliversToMatchingReceiversOnMainLooper() throws Exception {
        BroadcastManager manager = BroadcastManager.getInstance(RuntimeEnvironment.getApplication());
        manager.registerReceiver(receiver("plain"), new IntentFilter("ONE"));
        manager.registerReceiver(receiver("typed"), new IntentFilter("ONE", "image/*"));
        IntentFilter web = new IntentFilter("ONE");
        web.addCategory("ad");
        web.addDataScheme("http");
        manager.registerReceiver(receiver("web"), web);
        BroadcastReceiver gone = receiver("gone");
        manager.registerReceiver(gone, new IntentFilter("ONE"));

        // A bare action matches only plain and gone: typed needs a MIME type and web needs the
        // http scheme.
        assertTrue(manager.sendBroadcast(new Intent("ONE")));
        // Unregistered after the send but before delivery, so gone matched yet never hears it:
        // delivery checks registration again.
        manager.unregisterReceiver(gone);
        assertTrue(heard.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[plain]", heard.toString());

        assertTrue(manager.sendBroadcast(new Intent("ONE").setType("image/png")));
        assertTrue(manager.sendBroadcast(new Intent("ONE", Uri.parse("http://ad.test/")).addCategory("ad")));
        // A category the filter lacks, or an unknown action, matches nothing and returns false.
        assertFalse(manager.sendBroadcast(new Intent("ONE", Uri.parse("http://ad.test/")).addCategory("other")));
        assertFalse(manager.sendBroadcast(new Intent("TWO")));
        shadowOf(Looper.getMainLooper()).idle();
        // One idle delivers all three queued sends in send order.
        assertEquals("[plain, typed, web]", heard.toString());
    }
}
