/*
 * Receives error reports as a code and message, such as "Content Loading" and "Timeout".
 */
package net.daum.adam.publisher.impl.webview;

public interface OnErrorListener {
	void onError(String code, String message);
}
