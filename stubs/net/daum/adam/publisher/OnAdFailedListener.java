package net.daum.adam.publisher;

import net.daum.adam.publisher.impl.AdError;

/**
 * Replacement of the ad library's listener that hears an ad failed to load.
 */
public interface OnAdFailedListener {
    void onAdFailed(AdError errCode, String msg);
}
