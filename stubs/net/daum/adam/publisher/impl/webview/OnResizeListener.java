package net.daum.adam.publisher.impl.webview;

/**
 * Replacement of the ad library's OnResizeListener.
 */
public interface OnResizeListener {
}
