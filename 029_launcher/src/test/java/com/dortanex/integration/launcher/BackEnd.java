package com.dortanex.integration.launcher;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;

/**
 * The back end as the launcher starts it, with the bundles the build copied to target/bundles and the
 * launcher's conf folder, on a free local port.
 */
class BackEnd {

	private final Launcher launcher;
	private final String address;

	private BackEnd(String address) {
		this.address = address;
		this.launcher = new Launcher(new File("target/bundles"), new File("conf"), new File("target/test-felix-cache"), address);
	}

	static BackEnd start() throws Exception {
		int port;
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		BackEnd backEnd = new BackEnd("http://localhost:" + port + "/");
		backEnd.launcher.start();
		return backEnd;
	}

	/** The WSDL address of the named endpoint, once it answers. */
	URL awaitWsdl(String name) throws Exception {
		URL wsdl = new URL(address + name + "?wsdl");
		for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end; Thread.sleep(200)) {
			try {
				HttpURLConnection connection = (HttpURLConnection) wsdl.openConnection();
				if (connection.getResponseCode() == 200) {
					return wsdl;
				}
			} catch (IOException notYet) {
				// not published yet
			}
		}
		throw new AssertionError(wsdl + " was not published");
	}

	void stop() {
		launcher.stop();
	}
}
