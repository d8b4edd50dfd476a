package android.support.v4.b.a;

import android.graphics.drawable.Drawable;

/**
 * Replacement of the support library's drawable operations from API level 23, where a drawable's
 * layout direction can be set.
 */
class i extends h {
    @Override
    public void a(Drawable drawable, int layoutDirection) {
        drawable.setLayoutDirection(layoutDirection);
    }
}
