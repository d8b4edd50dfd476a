/*
 * Builds the hide and show animations for an ad view's content change from a TransitionType, and
 * stores both on the AdView through its setters. Flip pivots come from the view's size at call
 * time, and slide and fade come from the platform's animation resources. Both animations get the
 * same 500 ms timing, with an accelerating hide and a decelerating show. Only the hide animation
 * reports to the listener given at construction.
 */
package net.daum.adam.publisher.impl.animation;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;

import net.daum.adam.publisher.AdView;
import net.daum.adam.publisher.TransitionType;

public class TransitionAnimator {

    private Animation.AnimationListener listener;
    private final AdView            adView;

    /**
     * The listener is attached to each hide animation that applyTransition builds, never to the
     * show animations.
     */
    public TransitionAnimator(AdView adView, Animation.AnimationListener listener) {
        this.adView = adView;
        this.listener = listener;
    }

    /**
     * 트랜지션을 설정한다.
     * @param transition
     */
    public void applyTransition(TransitionType transition) {

        Animation animationHide = null;
        Animation animationShow = null;

        // The pivot is the view's centre measured now, so a view not yet laid out (width and
        // height 0) pivots at 0,0. The vertical variant below differs only by the trailing true
        // argument.
        if (transition == TransitionType.FLIP_HORIZONTAL) {
            animationHide = new FlipAnimation(0, 90,
                    adView.getWidth() / 2.0f, adView.getHeight() / 2.0f, 0, false);

            animationShow = new FlipAnimation(270, 360,
                    adView.getWidth() / 2.0f, adView.getHeight() / 2.0f, 0, false);
        } else if (transition == TransitionType.FLIP_VERTICAL) {
            animationHide = new FlipAnimation(0, 90,
                    adView.getWidth() / 2.0f, adView.getHeight() / 2.0f, 0, false, true);

            animationShow = new FlipAnimation(270, 360,
                    adView.getWidth() / 2.0f, adView.getHeight() / 2.0f, 0, false, true);
        } else if (transition == TransitionType.SLIDE) {
            animationHide = AnimationUtils.loadAnimation(adView.getContext(),
                    android.R.anim.slide_out_right);

            animationShow = AnimationUtils.loadAnimation(adView.getContext(),
                    android.R.anim.slide_in_left);
        } else if (transition == TransitionType.FADE) {
            animationHide = AnimationUtils.loadAnimation(adView.getContext(),
                    android.R.anim.fade_out);

            animationShow = AnimationUtils.loadAnimation(adView.getContext(),
                    android.R.anim.fade_in);
        }

        // For NONE both animations stay null, and the two setters below store null.
        if (transition != TransitionType.NONE) {
            animationHide.setAnimationListener(listener);



			/* Animation Setting */
            animationHide.setDuration(500);
            animationHide.setFillAfter(false);
            animationHide.setInterpolator(new AccelerateInterpolator());

            animationShow.setDuration(500);
            animationShow.setFillAfter(false);
            animationShow.setInterpolator(new DecelerateInterpolator());
        }

        adView.setAnimationHide(animationHide);
        adView.setAnimationShow(animationShow);
    }
}
