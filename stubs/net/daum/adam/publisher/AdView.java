package net.daum.adam.publisher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import net.daum.adam.publisher.impl.animation.TransitionAnimator;
import net.daum.adam.publisher.impl.b_2;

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
                failedListener.a(b_2.NO_AD, "No ad to show");
            }
        }
    };

    private q clickedListener;
    private s failedListener;
    private t loadedListener;
    private u willLoadListener;
    private r closedListener;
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

    public void setOnAdClickedListener(q listener) {
        clickedListener = listener;
    }

    public void setOnAdFailedListener(s listener) {
        failedListener = listener;
    }

    public void setOnAdLoadedListener(t listener) {
        loadedListener = listener;
    }

    public void setOnAdWillLoadListener(u listener) {
        willLoadListener = listener;
    }

    public void setOnAdClosedListener(r listener) {
        closedListener = listener;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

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

    /** Resume: requests an ad when a client id is set and the view is not destroyed. */
    public void g() {
        if (clientId != null && !destroyed) {
            handler.removeCallbacks(request);
            handler.post(request);
        }
    }

    /** Pause: stops a pending request. */
    public void f() {
        handler.removeCallbacks(request);
    }

    /** Destroy: ends the view for good. */
    public void c() {
        destroyed = true;
        f();
    }
}
