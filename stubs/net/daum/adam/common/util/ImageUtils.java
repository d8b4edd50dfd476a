package net.daum.adam.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Replacement of the ad library's image helper.
 */
public final class ImageUtils {
    /** The decoded bitmap, or null when the bytes are no image. */
    public static Bitmap decodeBitmap(byte[] data) {
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }
}
