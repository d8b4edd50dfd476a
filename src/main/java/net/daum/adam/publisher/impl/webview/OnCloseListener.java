/*
 * Listener with one no-argument close callback, kept in ListenerHolder.
 */
package net.daum.adam.publisher.impl.webview;

public interface OnCloseListener {
	void onClose();
}
