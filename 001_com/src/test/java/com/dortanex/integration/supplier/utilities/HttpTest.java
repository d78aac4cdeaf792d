/*
 * Tests ServiceAvailability and HttpConnectionFactory against a real HTTP server that runs inside
 * the test JVM. startServer runs before each test: it builds the server, starts it and stores the
 * URL of its /up context in url. stopServer runs after each test and shuts the server down.
 * Responses are decoded with read, which collects bytes until the end of the stream and turns them
 * into UTF-8 text.
 */
package com.dortanex.integration.supplier.utilities;

import static org.junit.Assert.assertEquals;

import com.dortanex.integration.supplier.utilities.proxy.HttpConnectionFactory;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.concurrent.TimeoutException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class HttpTest {

	private HttpServer server;
	private URL url;

	/** Answers 200 on /up, echoing a POSTed body with its content type; 404 elsewhere. */
	@Before
	public void startServer() throws IOException {
		// Binding to port 0 lets the system choose a free loopback port, so parallel runs do not
		// clash. The port that was actually chosen is read back when url is built below.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/up", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				// The reply joins the method, the Content-Type header and the body with spaces, so
				// the POST test can check all three with one string. A request without a
				// Content-Type header puts "null" in the middle slot.
				byte[] body = (exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Content-Type") + " "
						+ read(exchange.getRequestBody())).getBytes("UTF-8");
				// The declared length is the byte count of the encoded body, not its character
				// count.
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			}
		});
		server.start();
		url = new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/up");
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int b; (b = in.read()) != -1;) {
			out.write(b);
		}
		return out.toString("UTF-8");
	}

	@Test
	public void serviceAvailabilityWaitsForAnAnsweringServiceAndTimesOutOtherwise() throws Exception {
		new ServiceAvailability(url).waitUntilAvailable();

		// Resolving "/missing" against url keeps the host and port and replaces only the path.
		// That path hits no context, so the server answers 404.
		ServiceAvailability missing = new ServiceAvailability(new URL(url, "/missing"));
		missing.setRetryTime(50);
		missing.setTimeout(300);
		long start = System.currentTimeMillis();
		try {
			missing.waitUntilAvailable();
			throw new AssertionError("a service answering 404 is not available");
		} catch (TimeoutException expected) {
			// The elapsed time must reach the 300 ms timeout, which shows the wait is not given up
			// early.
			assertEquals(true, System.currentTimeMillis() - start >= 300);
		}
	}

	@Test
	public void httpConnectionFactoryPostsXml() throws Exception {
		HttpURLConnection connection = HttpConnectionFactory.openXmlOverHttpConnection(url);
		OutputStream out = connection.getOutputStream();
		out.write("<ping/>".getBytes("UTF-8"));
		out.close();
		assertEquals("POST text/xml <ping/>", read(connection.getInputStream()));
	}

	@Test(expected = IOException.class)
	public void httpConnectionFactoryRefusesOtherProtocols() throws Exception {
		// A file: URL is not HTTP, and the test expects the factory to refuse it with an
		// IOException.
		HttpConnectionFactory.openXmlOverHttpConnection(new URL("file:/tmp"));
	}
}
