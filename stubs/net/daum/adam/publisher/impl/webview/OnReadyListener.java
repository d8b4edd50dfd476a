package net.daum.adam.publisher.impl.webview;

/**
 * Replacement of the ad library's listener that hears the ad page is ready.
 */
public interface OnReadyListener {
	void onReady();
}
