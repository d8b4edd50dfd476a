/*
 * Handles WebView chrome events for AdWebView. JavaScript alerts become native dialogs, a finished
 * load is logged, and a full-screen custom view that holds a VideoView has the video detached and
 * started.
 */
package net.daum.adam.publisher.impl.webview;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.VideoView;

import net.daum.adam.publisher.impl.AdLogger;

class AdChromeClient extends WebChromeClient {
	
	final AdWebView webView;
	
	AdChromeClient(AdWebView webView) {
		super();
		
		this.webView = webView;
	}
	
	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		boolean handled = false;
		
		// With no view, false is returned and WebView handles the alert itself. Otherwise a
		// non-cancelable dialog titled with the page URL is shown. If building or showing it
		// throws, the JsResult is cancelled so the page's alert call can return. True is returned
		// in both cases.
		if (view == null) {
			// Do nothing
		} else {
			try {
				final Context context = view.getContext();
				final AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle(url)
					.setMessage(message)
					.setPositiveButton(android.R.string.ok, new AlertOkListener(this, result))
					.setCancelable(false)
					.create()
					.show();
			} catch (Exception e) {
				result.cancel();
			}
			handled = true;
		}
		
		return handled;
	}
	
	@Override
	public void onProgressChanged(WebView webView, int progress) {
		if (progress == 100) {
			AdLogger.log(AdWebView.TAG, "Contents has been loaded");
		}
	}
	
	@Override
	public void onShowCustomView(View view, CustomViewCallback callback) {
		super.onShowCustomView(view, callback);

		// Only a FrameLayout whose focused child is a VideoView is acted on. Any other custom view
		// is left to the default handling.
		if (view instanceof FrameLayout) {
			// A video wants to be shown
			FrameLayout customViewContainer = (FrameLayout) view;

			if (customViewContainer.getFocusedChild() instanceof VideoView) {
				// A video wants to be shown
				VideoView mVideoView = ((VideoView) customViewContainer.getFocusedChild());
				customViewContainer.removeView(mVideoView);
				mVideoView.start();
			}
		}
	}
}
