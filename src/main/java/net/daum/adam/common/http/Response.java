/*
 * Wraps an HTTP reply: status code, body stream, header maps and a URL set afterwards. Headers map
 * names to lists of values, and getHeader, getCharset and readInto all build on the first value.
 * The body can be read as text through readInto, or copied to a file by saveTo, which then reopens
 * the file so the body can be read again.
 */
package net.daum.adam.common.http;

import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class Response {

	private final int statusCode;
	private InputStream inputStream;
	private URL url;
	private final Map headers;
	private final Map rawHeaders;

	Response(int statusCode, InputStream responseObject, Map headers, Map rawHeaders) {
		this.statusCode = statusCode;
		this.inputStream = responseObject;
		// Raw headers are wrapped as given, with no renaming.
		this.rawHeaders = Collections.unmodifiableMap(rawHeaders);
		// Before API level 9, header names are rebuilt with a capital at the start and after each
		// dash, so content-type becomes Content-Type and getHeader("Content-Type") still matches.
		if (Build.VERSION.SDK_INT < 9)
		{
			// Capitalize the first letter of each dash-separated part of the header names
			Map m = new HashMap(headers.size());
			java.util.Map.Entry entry;
			StringBuilder keyBuffer;
			// The loop's update clause stores each rebuilt key with its original value after the
			// body has run.
			for (Iterator iterator = headers.entrySet().iterator(); iterator.hasNext(); m.put(keyBuffer.toString(), entry.getValue()))
			{
				entry = (java.util.Map.Entry)iterator.next();
				String key = (String)entry.getKey();
				keyBuffer = new StringBuilder(key.length());
				int j = 0;
				for (int len = key.length(); j < len; j++)
				{
					char c = key.charAt(j);
					// Only the first letter and letters right after a dash are raised; the rest
					// keep their case, so CONTENT-type becomes CONTENT-Type.
					if (j == 0 || key.charAt(j - 1) == '-')
						c = Character.toUpperCase(c);
					keyBuffer.append(c);
				}

			}

			this.headers = Collections.unmodifiableMap(m);
		}
		else
		{
			this.headers = Collections.unmodifiableMap(headers);
		}
	}

	public String getCharset() {
		String contentType = getHeader("Content-Type");
		String charset = null;
		if (contentType != null)
		{
			// Takes everything after the first '=' in Content-Type, so "text/html; charset=euc-kr"
			// gives "euc-kr"; with no '=' the result is null.
			int index = contentType.indexOf('=');
			if (index != -1)
				charset = contentType.substring(index + 1).trim();
		}
		return charset;
	}

	public String getHeader(String name) {
		// This is an exact key lookup, so it depends on the name casing stored in the map.
		List values = (List)headers.get(name);
		if (values != null && !values.isEmpty())
			return (String)values.get(0);
		else
			return null;
	}

	/**
	 * Copies the stream into the file and closes both, then swaps in a stream over that file so
	 * later reads start from the saved bytes.
	 */
	void saveTo(File path) throws IOException {
		FileOutputStream output = new FileOutputStream(path);
		byte buffer[] = new byte[1024];

		// Reads from the current stream, so a second saveTo copies the file written by the first.
		InputStream in = getInputStream();
		try {
			int size = -1;
			while  ( ( size = in.read( buffer ) ) != -1 ) {
				output.write( buffer, 0, size );
			}
		} finally {
			output.close();
			in.close();
		}
		
		// 읽어왔으니 reset해준다..
		inputStream = new FileInputStream(path);
	}

	public void readInto(StringBuilder sb) throws IOException {
		String charset = getCharset();
		// Falls back to UTF-8 when Content-Type names no charset.
		if (charset == null)
			charset = "UTF-8";
		InputStream in = getInputStream();
		InputStreamReader reader = new InputStreamReader(in, charset);
        char[] buffer = new char[64];
        int len = -1;
        // Appends in 64-char chunks until the end of the stream, after any text already in sb.
        while ((len = reader.read(buffer)) != -1)
        	sb.append(buffer, 0, len);
	}

	public void setUrl(URL newUrl) {
		url = newUrl;
	}
	
	public InputStream getInputStream() {
		return inputStream;
	}


	public int getStatusCode() {
		return statusCode;
	}
	
	public Map getResponseHeaders() {
		return headers;
	}
	
	public URL getUrl() {
		return url;
	}
}
