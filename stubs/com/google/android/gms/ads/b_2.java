package com.google.android.gms.ads;

/**
 * Stand-in for Google's ad request.
 */
public final class b_2 {
    b_2() {
    }
}
