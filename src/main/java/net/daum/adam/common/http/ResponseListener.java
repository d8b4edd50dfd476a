/*
 * Callback base class: onResponse does nothing by default, while throwTimeout always throws a
 * RequestException with the message "Timeout".
 */
package net.daum.adam.common.http;

import java.io.IOException;

public class ResponseListener {

	public ResponseListener() {
	}

	public void onResponse ( Response response )
			throws IOException {
	}

	public void throwTimeout ()
			throws RequestException {
		throw new RequestException ( "Timeout" );
	}
}
