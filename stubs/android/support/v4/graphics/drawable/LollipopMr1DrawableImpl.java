package android.support.v4.graphics.drawable;

/**
 * Replacement of the support library's drawable operations from API level 22; it adds nothing to
 * the level below.
 */
class LollipopMr1DrawableImpl extends LollipopDrawableImpl {
}
