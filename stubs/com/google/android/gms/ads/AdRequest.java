package com.google.android.gms.ads;

/**
 * Stand-in for Google's ad request.
 */
public final class AdRequest {
    AdRequest() {
    }

    /** Stand-in for Google's ad request builder. */
    public static final class Builder {
        /** Builds the request. */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
