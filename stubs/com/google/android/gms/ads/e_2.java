package com.google.android.gms.ads;

/**
 * Stand-in for Google's ad size, in dp.
 */
public final class e_2 {
    /** The 320 x 50 banner. */
    public static final e_2 g = new e_2(320, 50);

    private final int width;
    private final int height;

    public e_2(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
