package net.daum.adam.publisher.impl.webview;

/**
 * Replacement of the ad library's OnOpenListener.
 */
public interface OnOpenListener {
}
