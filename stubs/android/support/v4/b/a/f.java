package android.support.v4.b.a;

import android.graphics.drawable.Drawable;

/**
 * Replacement of the support library's drawable operations from API level 19, where a drawable
 * tells whether it is auto-mirrored.
 */
class f extends e {
    @Override
    public boolean a(Drawable drawable) {
        return drawable.isAutoMirrored();
    }
}
