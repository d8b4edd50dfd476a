package android.support.v4.graphics.drawable;

import android.graphics.drawable.Drawable;

/**
 * Replacement of the support library's drawable operations for the oldest API levels, which have
 * neither layout direction nor auto-mirroring.
 */
class BaseDrawableImpl implements DrawableImpl {
    @Override
    public void setLayoutDirection(Drawable drawable, int layoutDirection) {
    }

    @Override
    public boolean isAutoMirrored(Drawable drawable) {
        return false;
    }
}
