package net.daum.adam.publisher.impl.webview;

import android.view.MotionEvent;
import android.view.View;

/**
 * Replacement of the ad library's touch listener: a touch allows the commands that the user
 * starts. It does not consume the touch, so the web view still gets it.
 */
class AdTouchListener implements View.OnTouchListener {
	final AdWebView webView;

	AdTouchListener(AdWebView webView) {
		this.webView = webView;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (webView.getViewController() != null) {
			webView.getViewController().getCommandState().setAllowed(true);
		}
		return false;
	}
}
