package net.daum.adam.publisher.impl.webview;

/**
 * Replacement of the ad library's MRAID placement types.
 */
public enum PlacementType {
    INLINE, INTERSTITIAL;

    public boolean isInterstitial() {
        return this == INTERSTITIAL;
    }
}
