package net.daum.adam.publisher.impl.webview;

import android.view.MotionEvent;

/**
 * Replacement of the ad library's listener for the web view's single tap up gesture.
 */
public interface OnGestureSingleTapUpListener {
	boolean onSingleTapUp(MotionEvent e);
}
