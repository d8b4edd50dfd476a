package net.daum.adam.publisher.impl.webview;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Replacement of the ad library's gesture listener: hands each gesture to the web view's listener
 * for it, when one is set.
 */
class GestureListener implements GestureDetector.OnGestureListener {
	final AdWebView webView;

	GestureListener(AdWebView webView) {
		this.webView = webView;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		OnGestureDownListener listener = webView.getOnGestureDownListener();
		return listener != null && listener.onDown(e);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		OnGestureFlingListener listener = webView.getOnGestureFlingListener();
		return listener != null && listener.onFling(e1, e2, velocityX, velocityY);
	}

	@Override
	public void onLongPress(MotionEvent e) {
		OnGestureLongPressListener listener = webView.getOnGestureLongPressListener();
		if (listener != null) {
			listener.onLongPress(e);
		}
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		OnGestureScrollListener listener = webView.getOnGestureScrollListener();
		return listener != null && listener.onScroll(e1, e2, distanceX, distanceY);
	}

	@Override
	public void onShowPress(MotionEvent e) {
		OnGestureShowPressListener listener = webView.getOnGestureShowPressListener();
		if (listener != null) {
			listener.onShowPress(e);
		}
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		OnGestureSingleTapUpListener listener = webView.getOnGestureSingleTapUpListener();
		return listener != null && listener.onSingleTapUp(e);
	}
}
