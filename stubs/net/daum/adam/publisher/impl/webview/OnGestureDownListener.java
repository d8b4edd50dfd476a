package net.daum.adam.publisher.impl.webview;

import android.view.MotionEvent;

/**
 * Replacement of the ad library's listener for the web view's down gesture.
 */
public interface OnGestureDownListener {
	boolean onDown(MotionEvent e);
}
