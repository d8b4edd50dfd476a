package net.daum.adam.publisher.impl.webview;

import android.view.MotionEvent;

/**
 * Replacement of the ad library's listener for the web view's fling gesture.
 */
public interface OnGestureFlingListener {
	boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
