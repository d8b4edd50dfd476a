package android.support.v4.b.a;

/**
 * Replacement of the support library's drawable operations from API level 11; it adds nothing to
 * the level below.
 */
class d extends b {
}
