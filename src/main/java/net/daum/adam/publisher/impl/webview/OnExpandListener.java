/*
 * Listener with one no-argument expand callback, kept in ListenerHolder.
 */
package net.daum.adam.publisher.impl.webview;

public interface OnExpandListener {
	void onExpand();
}
