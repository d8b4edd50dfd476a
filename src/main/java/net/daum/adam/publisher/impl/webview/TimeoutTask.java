package net.daum.adam.publisher.impl.webview;

/**
 * TimeoutThread posts this to the main looper, so the error listener runs there.
 */
class TimeoutTask implements Runnable {
	
	final TimeoutThread timeoutThread;
	
	TimeoutTask(TimeoutThread timeoutThread) {
		this.timeoutThread = timeoutThread;
	}
	
	public void run() {
		// 광고 로드 에러인 경우 onError(type) 을 통하여 type 값을 전달
		if (timeoutThread.webView.getOnErrorListener() != null) {
			timeoutThread.webView.getOnErrorListener().onError("Content Loading", "Timeout");
		}
	}
}
