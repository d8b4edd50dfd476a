package net.daum.adam.publisher.impl.webview;

import android.content.Intent;
import android.net.Uri;

import org.json.JSONObject;

/**
 * Replacement of the ad library's sendSMS command: opens the message composer for the recipient
 * with the body.
 */
final class SendSmsCommand implements Command {
    @Override
    public void execute(JSONObject params, MraidViewController viewController) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + params.optString("recipient")));
        intent.putExtra("sms_body", params.optString("body"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        viewController.getContext().startActivity(intent);
    }
}
