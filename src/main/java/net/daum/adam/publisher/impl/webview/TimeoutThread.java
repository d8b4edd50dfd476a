/*
 * Waits 30 seconds after a page starts loading. If the load has not finished or failed by then, it
 * dismisses the progress dialog and posts a TimeoutTask to the main thread, which reports "Content
 * Loading" and "Timeout" to the error listener. AdWebViewClient interrupts the thread when the
 * page finishes, fails or another page starts, which ends it without any report.
 */
package net.daum.adam.publisher.impl.webview;

import android.os.Handler;
import android.os.Looper;

import net.daum.adam.publisher.impl.AdLogger;

class TimeoutThread extends Thread {

	final AdWebViewClient client;
	final AdWebView webView;

	@Override
	
	public void run() {
		final long curTime = System.currentTimeMillis();
		
		try {
			AdLogger.log(AdWebView.TAG, "++++++++++++++++++++ Contents Loading ++++++++++++++++++++");
			sleep(30000L); // 30 seconds
		} catch (InterruptedException e) {
			AdLogger.log(AdWebView.TAG, "++++++++++++++++++++ Thread has been interrupted ++++++++++++++++++++");
			interrupt(); // catching cleared the flag that the check below reads
		}

		// Thread.interrupted reads and clears the flag restored above, so only a full,
		// uninterrupted wait reaches the timeout branch.
		if (Thread.interrupted()) {
			AdLogger.log(AdWebView.TAG, (System.currentTimeMillis() - curTime) + " Millis");
		} else {
			AdLogger.log(AdWebView.TAG, (System.currentTimeMillis() - curTime) + " Millis");
			if (client.pageLoading.get()) {
				AdLogger.log(AdWebView.TAG, "++++++++++++++++++++ Thread timeout ++++++++++++++++++++");
				client.dismissProgress();
				new Handler(Looper.getMainLooper()).post(new TimeoutTask(this));
			} else {
				AdLogger.log(AdWebView.TAG, "++++++++++++++++++++ Success Loading ++++++++++++++++++++");
			}
		}
	}
	
	TimeoutThread(AdWebViewClient client, String threadName, AdWebView webView) {
		super(threadName);
		
		this.client = client;
		this.webView = webView;
	}
}
