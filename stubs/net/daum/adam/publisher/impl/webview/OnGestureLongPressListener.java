package net.daum.adam.publisher.impl.webview;

import android.view.MotionEvent;

/**
 * Replacement of the ad library's listener for the web view's long press gesture.
 */
public interface OnGestureLongPressListener {
	void onLongPress(MotionEvent e);
}
