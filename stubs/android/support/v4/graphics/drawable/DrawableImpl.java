package android.support.v4.graphics.drawable;

import android.graphics.drawable.Drawable;

/**
 * Replacement of the support library's per-API-level drawable operations.
 */
interface DrawableImpl {
    /** Sets the drawable's layout direction, where the API level allows it. */
    void setLayoutDirection(Drawable drawable, int layoutDirection);

    /** Tells whether the drawable is mirrored in right-to-left layouts. */
    boolean isAutoMirrored(Drawable drawable);
}
