package net.daum.adam.publisher.impl.webview;

import android.view.MotionEvent;

/**
 * Replacement of the ad library's listener for the web view's scroll gesture.
 */
public interface OnGestureScrollListener {
	boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);
}
