package net.daum.adam.common.report;

import net.daum.adam.publisher.impl.AdLogger;

/**
 * Stand-in for the ad network's error reporting: no report server is reachable here, so each
 * error goes to the ad library's log.
 */
public final class ErrorReporter {
    private static final String TAG = ErrorReporter.class.getSimpleName();
    private static final ErrorReporter instance = new ErrorReporter();

    public static ErrorReporter getInstance() {
        return instance;
    }

    public void report(Throwable throwable) {
        AdLogger.logError(TAG, String.valueOf(throwable), throwable);
    }
}
