package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for Google's banner ad view. No ad network is reachable here, so a load fills nothing.
 */
public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** No ad network is reachable, so the view stays empty. */
    public void loadAd(AdRequest request) {
    }

    /**
     * Unlike Google's view, this releases nothing.
     */
    public void destroy() {
    }

    public void pause() {
    }

    public void resume() {
    }
}
