/*
 * Runs MainActivity under a Korean locale to check which banner it ends up showing, and checks
 * which hide and show animations the ad library's TransitionAnimator gives to an AdView for each
 * transition type. Camera is replaced by a shadow that records the last rotation asked of it, so
 * flip angles can be read at chosen animation times.
 */
package com.nornerio.imageCrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Camera;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import net.daum.adam.publisher.AdView;
import net.daum.adam.publisher.TransitionType;
import net.daum.adam.publisher.impl.animation.FlipAnimation;
import net.daum.adam.publisher.impl.animation.TransitionAnimator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The banner ads: AdFit in Korea, the fallback to Google's, and the transitions. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Test
    @Config(qualifiers = "ko-rKR")
    public void koreanStartFallsBackToOneGoogleBanner() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Idling runs the main-thread tasks queued during setup, which move adMode to 1.
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity activity = controller.get();

        // After those tasks run, the ads_adfit view is hidden.
        assertEquals(1, activity.adMode);
        assertEquals(View.GONE, activity.findViewById(R.id.ads_adfit).getVisibility());
        // A pause and resume, followed by another idle, still leaves exactly one child in the
        // container.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.admobContainer.getChildCount());
        assertEquals(View.VISIBLE, activity.admobContainer.getVisibility());
    }

    @Test
    @Config(qualifiers = "ko-rKR")
    public void loadedAdShowsAdFitView() {
        // Only create runs, so no queued task has changed adMode from 0.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        assertEquals(0, activity.adMode);
        activity.adfitView.setVisibility(View.GONE);

        // The listener is called directly, as if an ad had just loaded.
        new AdLoadedListener(activity).onAdLoaded();

        assertEquals(View.VISIBLE, activity.adfitView.getVisibility());
        assertEquals(View.GONE, activity.admobContainer.getVisibility());
    }

    /** android.graphics.Camera draws nothing under Robolectric: this one records the turn asked of it. */
    @Implements(Camera.class)
    public static class RecordingCamera {
        /**
         * Static, so it holds only the latest rotation from any Camera instance.
         */
        static String turn;

        @Implementation
        protected void rotateX(float degrees) {
            turn = "X" + degrees;
        }

        @Implementation
        protected void rotateY(float degrees) {
            turn = "Y" + degrees;
        }
    }

    /** The turn of the animation at its start (0) or end (500 ms). */
    private static String turnAt(Animation animation, long time) {
        // The sizes match the 320 by 50 layout of the AdView.
        animation.initialize(320, 50, 320, 50);
        animation.setStartTime(0);
        // Computes the frame at the given time, which makes the animation rotate the recorded
        // camera.
        animation.getTransformation(time, new Transformation());
        return RecordingCamera.turn;
    }

    @Test
    @Config(shadows = RecordingCamera.class)
    public void transitionAnimatorGivesEachTypeItsAnimations() {
        final Animation[] made = new Animation[2];
        // The overrides capture the hide and show animations in made instead of applying them.
        AdView adView = new AdView(RuntimeEnvironment.getApplication()) {
            @Override
            public void setAnimationHide(Animation animation) {
                made[0] = animation;
            }

            @Override
            public void setAnimationShow(Animation animation) {
                made[1] = animation;
            }
        };
        adView.layout(0, 0, 320, 50);
        TransitionAnimator animator = new TransitionAnimator(adView, null);

        // NONE sets no animation at all, so both slots stay null.
        animator.applyTransition(TransitionType.NONE);
        assertNull(made[0]);
        assertNull(made[1]);

        for (TransitionType type : new TransitionType[] {TransitionType.SLIDE, TransitionType.FADE}) {
            animator.applyTransition(type);
            assertEquals(500, made[0].getDuration());
            assertEquals(500, made[1].getDuration());
        }

        animator.applyTransition(TransitionType.FLIP_HORIZONTAL);
        assertTrue(made[0] instanceof FlipAnimation);
        // The horizontal flip turns about Y: hiding goes from 0 to 90 degrees over 500 ms, and
        // showing goes from 270 to 360.
        assertEquals("Y0.0", turnAt(made[0], 0));
        assertEquals("Y90.0", turnAt(made[0], 500));
        assertEquals("Y270.0", turnAt(made[1], 0));
        assertEquals("Y360.0", turnAt(made[1], 500));

        animator.applyTransition(TransitionType.FLIP_VERTICAL);
        // The vertical flip uses the same angles about X.
        assertEquals("X0.0", turnAt(made[0], 0));
        assertEquals("X90.0", turnAt(made[0], 500));
    }
}
