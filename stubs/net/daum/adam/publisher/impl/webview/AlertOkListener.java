package net.daum.adam.publisher.impl.webview;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * Replacement of the ad library's OK button of a page's alert: confirms it.
 */
class AlertOkListener implements DialogInterface.OnClickListener {
	final AdChromeClient client;
	final JsResult result;

	AlertOkListener(AdChromeClient client, JsResult result) {
		this.client = client;
		this.result = result;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.confirm();
	}
}
