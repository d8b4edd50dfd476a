/*
 * Creates GET and POST requests that share one context, header map, pair of timeouts and user
 * agent. Each Request is built with a reference to this manager, and the package-private getters
 * expose the context and headers.
 */
package net.daum.adam.common.http;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

public final class HttpManager {

	private int connectTimeout;
	private int readTimeout;

	private static final String defaultUserAgent;

	private String userAgent;

	private final Context context;
	private final Map headers;

	/**
	 * On API level 8 or lower, HTTP keep-alive is switched off for the whole process, and the
	 * default user agent is read once from the http.agent property at class load.
	 */
	static
	{
		if (Build.VERSION.SDK_INT <= 8)
			System.setProperty("http.keepAlive", "false");
		defaultUserAgent = System.getProperty("http.agent");
	}

	public HttpManager(Context context) {
		// The header map is never replaced; getHeaders returns this same map rather than a copy.
		headers = new HashMap(8);
		if (context == null)
			throw new IllegalArgumentException("Context cannot be null");
		else
			this.context = context;
	}

	Context getContext() {
		return context;
	}

	public Request get(String uri) {
		if (uri == null)
			throw new IllegalArgumentException("URI cannot be null");
		else
			return new Request(this, uri, "GET");
	}

	public int getConnectTimeout() {
		return connectTimeout;
	}

	public Request post(String uri) {
		if (uri == null)
			throw new IllegalArgumentException("URI cannot be null");
		else
			return new Request(this, uri, "POST");
	}

	public int getReadTimeout() {
		return readTimeout;
	}

	public void setUserAgent(String userAgent) {
		this.userAgent = userAgent;
	}

	public String getUserAgent() {
		// While no user agent has been set, or after it is set to null, this falls back to the
		// http.agent value captured at class load.
		if (userAgent != null)
			return userAgent;
		else
			return defaultUserAgent;
	}

	Map getHeaders() {
		return headers;
	}
}
