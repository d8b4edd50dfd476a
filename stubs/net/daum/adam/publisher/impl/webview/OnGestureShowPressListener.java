package net.daum.adam.publisher.impl.webview;

import android.view.MotionEvent;

/**
 * Replacement of the ad library's listener for the web view's show press gesture.
 */
public interface OnGestureShowPressListener {
	void onShowPress(MotionEvent e);
}
