package net.daum.adam.common.util;

import android.util.Base64;

/**
 * Replacement of the ad library's Base64 decoder; the platform does the work.
 */
public final class Base64Decoder {
    public static byte[] decode(byte[] input, int flags) {
        return Base64.decode(input, flags);
    }
}
