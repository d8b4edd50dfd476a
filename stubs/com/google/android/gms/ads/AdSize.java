package com.google.android.gms.ads;

/**
 * Stand-in for Google's ad size, in dp.
 */
public final class AdSize {
    /** The 320 x 50 banner. */
    public static final AdSize BANNER = new AdSize(320, 50);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
