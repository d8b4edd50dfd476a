package android.support.v4.b.a;

/**
 * Replacement of the support library's drawable operations from API level 17; it adds nothing to
 * the level below.
 */
class e extends d {
}
