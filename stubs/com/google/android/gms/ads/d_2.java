package com.google.android.gms.ads;

/**
 * Stand-in for Google's ad request builder.
 */
public final class d_2 {
    /** Builds the request. */
    public b_2 a() {
        return new b_2();
    }
}
