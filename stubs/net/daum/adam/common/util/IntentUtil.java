package net.daum.adam.common.util;

import android.content.Context;
import android.content.Intent;

/**
 * Replacement of the ad library's intent helper.
 */
public final class IntentUtil {
    /** Whether some activity resolves the intent. */
    public static boolean canHandle(Context context, Intent intent) {
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
