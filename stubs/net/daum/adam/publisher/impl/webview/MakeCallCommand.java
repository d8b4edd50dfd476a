package net.daum.adam.publisher.impl.webview;

import android.content.Intent;
import android.net.Uri;

import org.json.JSONObject;

/**
 * Replacement of the ad library's makeCall command: opens the dialer with the number.
 */
final class MakeCallCommand implements Command {
    @Override
    public void execute(JSONObject params, MraidViewController viewController) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + params.optString("number")));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        viewController.getContext().startActivity(intent);
    }
}
