package android.support.v4.b.a;

import android.graphics.drawable.Drawable;

/**
 * Replacement of the support library's per-API-level drawable operations.
 */
interface c {
    /** Sets the drawable's layout direction, where the API level allows it. */
    void a(Drawable drawable, int layoutDirection);

    /** Tells whether the drawable is mirrored in right-to-left layouts. */
    boolean a(Drawable drawable);
}
