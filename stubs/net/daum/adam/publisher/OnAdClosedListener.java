package net.daum.adam.publisher;

/**
 * Replacement of the ad library's listener that hears an ad was closed.
 */
public interface OnAdClosedListener {
    void onAdClosed();
}
