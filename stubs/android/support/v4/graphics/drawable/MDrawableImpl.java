package android.support.v4.graphics.drawable;

import android.graphics.drawable.Drawable;

/**
 * Replacement of the support library's drawable operations from API level 23, where a drawable's
 * layout direction can be set.
 */
class MDrawableImpl extends LollipopMr1DrawableImpl {
    @Override
    public void setLayoutDirection(Drawable drawable, int layoutDirection) {
        drawable.setLayoutDirection(layoutDirection);
    }
}
