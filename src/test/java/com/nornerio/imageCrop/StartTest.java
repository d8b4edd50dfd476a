/*
 * Builds MainActivity through Robolectric's full lifecycle and checks its first screen: the two
 * button labels, a preview image that already holds a drawable, and the ad areas. In the checked
 * setup the ads_admob container is visible and holds one Google banner view, while the ad
 * library's view with id ads_adfit is gone.
 */
package com.nornerio.imageCrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import net.daum.adam.publisher.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: MainActivity created as Android does, with its screen. Outside Korea it shows the
 * Google banner's area.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startsWithButtonsPreviewAndAdArea() {
        // setup() runs create, start, postCreate, resume and visible in turn, so the view tree and
        // anything those callbacks set up exist before the lookups below.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals("이미지 열기", ((Button) activity.findViewById(R.id.btnOpenImage)).getText().toString());
        assertEquals("이미지 저장", ((Button) activity.findViewById(R.id.btnSaveImage)).getText().toString());
        assertNotNull(((ImageView) activity.findViewById(R.id.ivImagePreview)).getDrawable());
        LinearLayout admob = (LinearLayout) activity.findViewById(R.id.ads_admob);
        assertEquals(View.VISIBLE, admob.getVisibility());
        assertEquals(1, admob.getChildCount());
        // Exactly one child is allowed, and it must be the Google view, written with its full
        // package name because the short name AdView here is the ad library's imported class.
        assertTrue(admob.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        assertEquals(View.GONE, ((AdView) activity.findViewById(R.id.ads_adfit)).getVisibility());
        // Only printed to the test log; adMode is read as a field straight off the activity, so it
        // must stay visible to this package, and nothing about it is asserted.
        System.out.println("MainActivity started: " + activity.getTitle() + ", ad mode " + activity.adMode);
    }
}
