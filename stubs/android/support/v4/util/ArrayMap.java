package android.support.v4.util;

/**
 * Replacement of the support library's class whose lock guards the array map's pools of spare
 * arrays.
 */
class ArrayMap {
}
