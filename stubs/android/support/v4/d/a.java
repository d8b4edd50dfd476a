package android.support.v4.d;

/**
 * Replacement of the support library's class whose lock guards the array map's pools of spare
 * arrays.
 */
class a {
}
