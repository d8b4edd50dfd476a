/*
 * Plain holder for AdWebView's ad-event listeners. Each field stays null until its setter is
 * called.
 */
package net.daum.adam.publisher.impl.webview;

class ListenerHolder {
	OnCloseButtonStateChangeListener closeButtonStateChangeListener;
	OnCloseListener closeListener;
	OnErrorListener errorListener;
	OnExpandListener expandListener;
	OnFailureListener failureListener;
	OnOpenListener openListener;
	OnReadyListener readyListener;
	OnResizeListener resizeListener;
}
