/*
 * Hook that is handed an HttpURLConnection; the base configure leaves the connection unchanged.
 */
package net.daum.adam.common.http;

import java.net.HttpURLConnection;

public class ConnectionConfigurator
{

	public ConnectionConfigurator()
	{
	}

	public void configure(HttpURLConnection connection)
	{
	}
}
