/*
 * When the user cancels the loading dialog, stops the WebView load and asks the controller to
 * handle the cancel. Any failure, such as a missing controller, is reported instead of thrown.
 */
package net.daum.adam.publisher.impl.webview;

import android.content.DialogInterface;

import net.daum.adam.common.report.ErrorReporter;
import net.daum.adam.publisher.impl.AdLogger;

class CancelListener implements DialogInterface.OnCancelListener {
	
	final AdWebViewClient client;
	final AdWebView webView;
	
	CancelListener(AdWebViewClient client, AdWebView webView) {
		super();
		this.client = client;
		this.webView = webView;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		AdLogger.log(AdWebView.TAG, "Close window before expandable ad loaded");
		try {
			webView.stopLoading();
			webView.getViewController().handleCancel();
		} catch (Exception e) {
			ErrorReporter.getInstance().report(e);
		}
	}
}
