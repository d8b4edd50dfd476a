package android.support.v4.graphics.drawable;

import android.graphics.drawable.Drawable;

/**
 * Replacement of the support library's drawable operations from API level 19, where a drawable
 * tells whether it is auto-mirrored.
 */
class KitKatDrawableImpl extends JellybeanMr1DrawableImpl {
    @Override
    public boolean isAutoMirrored(Drawable drawable) {
        return drawable.isAutoMirrored();
    }
}
