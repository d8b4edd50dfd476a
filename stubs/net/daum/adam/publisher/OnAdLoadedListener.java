package net.daum.adam.publisher;

/**
 * Replacement of the ad library's listener that hears an ad was loaded.
 */
public interface OnAdLoadedListener {
    void onAdLoaded();
}
