/*
 * Callback told whether the ad's close button is now enabled.
 */
package net.daum.adam.publisher.impl.webview;

public interface OnCloseButtonStateChangeListener {
	void onStateChanged(boolean enabled);
}
