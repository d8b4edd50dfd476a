package net.daum.adam.publisher.impl;

import android.util.Log;

import net.daum.adam.common.BuildSettings;

/**
 * Replacement of the ad library's logger: android.util.Log, silent in a distribution build.
 */
public final class AdLogger {
    private static boolean silent() {
        return BuildSettings.getInstance().isDistribution();
    }

    public static void log(String tag, String msg) {
        if (!silent()) {
            Log.d(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (!silent()) {
            Log.e(tag, msg);
        }
    }

    public static void logError(String tag, String msg, Throwable throwable) {
        if (!silent()) {
            Log.e(tag, msg, throwable);
        }
    }

    /** The web view caches its content except in a debug build. */
    public static boolean isCacheEnabled() {
        return !BuildSettings.getInstance().isDebug();
    }
}
