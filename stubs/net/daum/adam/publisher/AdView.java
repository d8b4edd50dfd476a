package net.daum.adam.publisher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import net.daum.adam.publisher.impl.animation.TransitionAnimator;
import net.daum.adam.publisher.impl.AdError;

/**
 * Stand-in for the AdFit ad network's banner view. No ad network is reachable here, so each
 * request ends as one without an ad: the failed listener hears it on the main thread. It never
 * reports a loaded ad, a click or a close by itself.
 */
public class AdView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable request = new Runnable() {
        @Override
        public void run() {
            if (failedListener != null) {
                failedListener.onAdFailed(AdError.NO_AD, "No ad to show");
            }
        }
    };

    private OnAdClickedListener clickedListener;
    private OnAdFailedListener failedListener;
    private OnAdLoadedListener loadedListener;
    private OnAdWillLoadListener willLoadListener;
    private OnAdClosedListener closedListener;
    private String clientId;
    private int requestInterval;
    private Animation animationHide;
    private Animation animationShow;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnAdClickedListener(OnAdClickedListener listener) {
        clickedListener = listener;
    }

    public void setOnAdFailedListener(OnAdFailedListener listener) {
        failedListener = listener;
    }

    public void setOnAdLoadedListener(OnAdLoadedListener listener) {
        loadedListener = listener;
    }

    public void setOnAdWillLoadListener(OnAdWillLoadListener listener) {
        willLoadListener = listener;
    }

    public void setOnAdClosedListener(OnAdClosedListener listener) {
        closedListener = listener;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    /**
     * The interval is stored but never read, so this stub asks once per resume, unlike AdFit's
     * real view, which requests a new ad every this many seconds.
     */
    public void setRequestInterval(int seconds) {
        requestInterval = seconds;
    }

    public void setAnimationType(TransitionType type) {
        new TransitionAnimator(this, null).applyTransition(type);
    }

    public void setAnimationHide(Animation animation) {
        animationHide = animation;
    }

    public void setAnimationShow(Animation animation) {
        animationShow = animation;
    }

    /** Requests an ad when a client id is set and the view is not destroyed. */
    public void resume() {
        if (clientId != null && !destroyed) {
            handler.removeCallbacks(request);
            handler.post(request);
        }
    }

    /** Stops a pending request. */
    public void pause() {
        handler.removeCallbacks(request);
    }

    /** Ends the view for good. */
    public void destroy() {
        destroyed = true;
        pause();
    }
}
