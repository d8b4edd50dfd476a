package android.support.v4.b.a;

import android.graphics.drawable.Drawable;

/**
 * Replacement of the support library's drawable operations for the oldest API levels, which have
 * neither layout direction nor auto-mirroring.
 */
class b implements c {
    @Override
    public void a(Drawable drawable, int layoutDirection) {
    }

    @Override
    public boolean a(Drawable drawable) {
        return false;
    }
}
