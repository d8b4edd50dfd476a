package net.daum.adam.publisher;

/**
 * Replacement of the ad library's listener that hears an ad will load.
 */
public interface OnAdWillLoadListener {
}
