package net.daum.adam.publisher;

import net.daum.adam.publisher.impl.b_2;

/**
 * Replacement of the ad library's listener that hears an ad failed to load.
 */
public interface s {
    void a(b_2 errCode, String msg);
}
