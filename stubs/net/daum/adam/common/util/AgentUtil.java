package net.daum.adam.common.util;

import android.content.Context;
import android.webkit.WebSettings;

/**
 * Replacement of the ad library's user agent helper.
 */
public final class AgentUtil {
    /** The platform's default web view user agent. */
    public static String getUserAgent(Context context) {
        return WebSettings.getDefaultUserAgent(context);
    }
}
