/*
 * Watches AdWebView page loads and routes link clicks. onPageStarted starts a TimeoutThread and,
 * for expanded ads or allowed commands, shows a cancelable progress dialog. onPageFinished and
 * onReceivedError both clear pageLoading, stop the thread and dismiss the dialog. Only
 * onPageFinished marks the page loaded and fires the ready listener. TimeoutThread reads the
 * shared pageLoading flag when its wait ends.
 */
package net.daum.adam.publisher.impl.webview;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URI;
import java.util.concurrent.atomic.AtomicBoolean;

import net.daum.adam.common.report.ErrorReporter;
import net.daum.adam.publisher.impl.AdLogger;
import net.daum.adam.publisher.impl.ThreadPriority;

class AdWebViewClient extends WebViewClient {
	
	final AdWebView webView;
	
	/**
	 * Starts true and is set false when a page finishes or fails. TimeoutThread reads it from its
	 * own thread.
	 */
	AtomicBoolean pageLoading = null;
	Thread timeoutThread = null;
	
	ProgressDialog progressDialog = null;
	
	public AdWebViewClient(AdWebView webView) {
		super();
		
		this.webView = webView;
		this.pageLoading = new AtomicBoolean(true);
	}
	
	/**
	 * Interrupting wakes the thread early so it reports no timeout. A thread that has already
	 * finished stays referenced until the next page start replaces it.
	 */
	private void stopTimeoutThread() {
		if (timeoutThread != null && timeoutThread.isAlive()) {
			timeoutThread.interrupt();
			timeoutThread = null;
		}
	}
	
	/**
	 * Decides both whether to show the dialog and whether to dismiss it. A null state from the
	 * controller throws here, and the callers' try blocks catch it.
	 */
	private boolean shouldDismissProgress(AdWebView adWebView) {
		return (adWebView != null &&
				adWebView.getViewController() != null &&
				(adWebView.getViewController().getState().isExpanded() || adWebView.getViewController().getCommandState().isAllowed()));
	}
	
	final void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
	
	@Override
	public void onLoadResource(WebView view, String url) {
		AdLogger.log(AdWebView.TAG, "Loaded resource: " + url);
		super.onLoadResource(view, url);
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		AdLogger.log(AdWebView.TAG, "[onPageFinished] " + url);
		
		pageLoading.set(false);
		
		AdWebView adWebView = null;
		if (view instanceof AdWebView) {
			adWebView = (AdWebView)view;
		}
		
		if (adWebView != null) {
			view.requestLayout();
			view.invalidate();
			
			stopTimeoutThread();
			
			try {
				if (shouldDismissProgress(adWebView)) {
					dismissProgress(); // Dismiss progress dialog if the page was loaded successfully
				}
			} catch (Exception e) {
				AdLogger.logError(AdWebView.TAG, e.toString(), e);
			}
			
			// Set before the ready callback so that a listener can inject JavaScript from onReady.
			webView.setPageLoaded(true);
			
			// 광고 컨텐츠 로드완료시 마지막 호출
			if (webView.getOnReadyListener() != null) {
				webView.getOnReadyListener().onReady();
			}
		}
	}
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		try {
			AdWebView adWebView = null;
			if (view instanceof AdWebView) {
				adWebView = (AdWebView)view;
			}
			
			stopTimeoutThread();
			if (adWebView == null) {
				return;
			}
			
			// Each page start gets a fresh 30-second watchdog, after the previous one was
			// interrupted above.
			timeoutThread = new TimeoutThread(this, "CheckIfContentDelayLoading", adWebView);
			final int defaultPriority = timeoutThread.getPriority();
			// The configured priority may be out of range and make setPriority throw. In that case
			// the thread keeps its default priority.
			try {
				timeoutThread.setPriority(ThreadPriority.priority.get());
			} catch (Exception e) {
				timeoutThread.setPriority(defaultPriority);
			}
			timeoutThread.start();
			
			// Show progress for a new page to be loaded
			if (shouldDismissProgress(adWebView)) {
				progressDialog = ProgressDialog.show(adWebView.getContext(), "", "페이지를 불러오고 있습니다.\n잠시만 기다려주세요.", false);
				progressDialog.setCancelable(true);
				// Cancelling the dialog stops the load and notifies the controller through
				// CancelListener.
				progressDialog.setOnCancelListener(new CancelListener(this, adWebView));
			}
		} catch (Exception e) {
			AdLogger.logError(AdWebView.TAG, e.toString(), e);
			ErrorReporter.getInstance().report(e);
		}
		super.onPageStarted(view, url, favicon);
	}
	
	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		
		pageLoading.set(false);
		
		AdWebView adWebView = null;
		if (view instanceof AdWebView) {
			adWebView = (AdWebView)view;
		}
		
		stopTimeoutThread();
		
		try {
			if (shouldDismissProgress(adWebView)) {
				dismissProgress(); // Error on page loading, so dismiss progress
			}
		} catch (Exception e) {
			AdLogger.logError(AdWebView.TAG, e.toString(), e);
		}
		
		AdLogger.log(AdWebView.TAG, "Error: " + description);
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		final String scheme = Uri.parse(url).getScheme();
		AdLogger.log(AdWebView.TAG, "[shouldOverrideUrlLoading] " + url);
		
		AdWebView adWebView = null;
		if (view instanceof AdWebView) {
			adWebView = (AdWebView)view;
		}
		
		boolean handled = false;
		if (adWebView == null) {
			// Do nothing
		} else if (scheme != null && scheme.equals("mraid")) {
			adWebView.executeCommand(URI.create(url));
			handled = true;
		} else {
			// Returns false only for about:blank and for links no app can handle, unless they are
			// intent: links naming a package. For those false results, WebView loads the link
			// itself.
			handled = adWebView.openExternalUrl(url);
		}
		return handled;
	}
}
