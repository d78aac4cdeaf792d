/*
 * Opens a connection to a service URL and sets it up to POST an XML body and read back XML, with
 * caching turned off. A URL whose protocol does not give an HTTP connection is rejected with an
 * IOException. The connection is returned before it connects, so the caller writes the request and
 * reads the reply.
 */
package com.dortanex.integration.supplier.utilities.proxy;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.logging.Logger;

public class HttpConnectionFactory
{

	private static final Logger LOGGER = Logger.getLogger(HttpConnectionFactory.class.getName());

	public static HttpURLConnection openXmlOverHttpConnection(URL serviceUrl) throws IOException
	{

		LOGGER.finer("Opening HTTP connection to: " + serviceUrl);

		URLConnection connection = serviceUrl.openConnection();
		if (connection instanceof HttpURLConnection)
		{
			HttpURLConnection httpURLConnection = (HttpURLConnection) connection;

			httpURLConnection.setDoInput(true);
			// Output must be enabled before the connection is made, or the caller could not write
			// the POST body.
			httpURLConnection.setDoOutput(true);
			httpURLConnection.setDefaultUseCaches(false);
			httpURLConnection.setUseCaches(false);

			httpURLConnection.setRequestProperty("Content-Type", "text/xml");
			httpURLConnection.setRequestProperty("Accept", "text/xml,application/xml");
			httpURLConnection.setRequestMethod("POST");

			return httpURLConnection;
		}

		throw new IOException("Wrong protocol: URL does not produce a HttpURLConnection: " + serviceUrl);
	}
}
