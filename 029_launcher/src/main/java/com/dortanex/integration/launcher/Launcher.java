package com.dortanex.integration.launcher;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.felix.framework.FrameworkFactory;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.launch.Framework;
import org.osgi.service.cm.ConfigurationAdmin;

/**
 * Starts the back end: an OSGi framework (Felix) with Declarative Services and Configuration Admin,
 * the bundles of a folder, each component's configuration from a folder of files, and a SOAP endpoint
 * for each registered service whose class carries {@code @WebService}.
 *
 * <p>A configuration file is {@code <pid>.cfg} in properties form; a value written {@code (Long) 30000},
 * {@code (Integer) 5}, {@code (Boolean) true} or {@code (Double) 1.9} has that type, any other is a String.
 */
public class Launcher {

	private static final Logger logger = Logger.getLogger(Launcher.class.getName());

	/** The setting (system property) holding the base address of the SOAP endpoints. */
	public static final String ADDRESS = "backend.address";

	public static final String DEFAULT_ADDRESS = "http://localhost:8181/";

	/** The JAXB, JAX-WS and configuration APIs on the launcher's class path, at the versions their jars carry. */
	private static final String SYSTEM_PACKAGES_EXTRA =
			"javax.jws;javax.jws.soap;version=2.1.0,"
			+ "javax.xml.bind;javax.xml.bind.annotation;javax.xml.bind.annotation.adapters;javax.xml.bind.attachment;"
			+ "javax.xml.bind.helpers;javax.xml.bind.util;version=2.3.3,"
			+ "javax.xml.ws;javax.xml.ws.handler;javax.xml.ws.handler.soap;javax.xml.ws.http;javax.xml.ws.soap;"
			+ "javax.xml.ws.spi;javax.xml.ws.spi.http;javax.xml.ws.wsaddressing;version=2.3.3,"
			+ "javax.xml.soap;version=1.4.2,javax.activation;version=1.2.2,"
			+ "org.osgi.service.cm;version=1.6.1";

	/**
	 * The whole value must match. The space after the parenthesis is optional, so (Integer)5 also
	 * counts.
	 */
	private static final Pattern TYPED = Pattern.compile("\\((Long|Integer|Boolean|Double)\\)\\s*(.*)");

	private final File bundles;
	private final File conf;
	private final File cache;
	private final String address;
	private Framework framework;
	private EndpointPublisher publisher;

	public Launcher(File bundles, File conf, File cache, String address) {
		this.bundles = bundles;
		this.conf = conf;
		this.cache = cache;
		// The trailing slash lets an endpoint's URL be the address followed directly by the
		// component name.
		this.address = address.endsWith("/") ? address : address + "/";
	}

	/**
	 * Runs the back end until it is stopped. The bundles are those in the {@code bundles} folder beside the
	 * launcher's jar, the configuration files those in {@code conf} one level above.
	 */
	public static void main(String[] args) throws Exception {
		File home = new File(Launcher.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getParentFile();
		final Launcher launcher = new Launcher(new File(home, "bundles"), new File(home.getParentFile(), "conf"),
				new File(home, "felix-cache"), System.getProperty(ADDRESS, DEFAULT_ADDRESS));
		Framework framework = launcher.start();
		Runtime.getRuntime().addShutdownHook(new Thread() {
			@Override
			public void run() {
				launcher.stop();
			}
		});
		// This blocks until the framework stops. On JVM exit the shutdown hook stops it, which
		// ends the wait.
		framework.waitForStop(0);
	}

	public Framework start() throws Exception {
		Map<String, String> properties = new HashMap<String, String>();
		properties.put(Constants.FRAMEWORK_STORAGE, cache.getPath());
		// The cache is wiped on the framework's first init, so each run installs the bundles
		// afresh from the folder.
		properties.put(Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT);
		// Bundles import these packages from the system bundle. Their API classes are then the
		// same ones the launcher's runtime uses, and the versions must satisfy the bundles'
		// imports.
		properties.put(Constants.FRAMEWORK_SYSTEMPACKAGES_EXTRA, SYSTEM_PACKAGES_EXTRA);
		framework = new FrameworkFactory().newFramework(properties);
		framework.start();
		BundleContext context = framework.getBundleContext();
		publisher = new EndpointPublisher(context, address);
		// The listener is added before any bundle is installed, so no registration is missed. Only
		// services carrying component.name are heard, and that property forms the endpoint's
		// address.
		context.addServiceListener(publisher, "(component.name=*)");

		File[] jars = bundles.listFiles((dir, name) -> name.endsWith(".jar"));
		// listFiles gives null when the folder does not exist or cannot be read.
		if (jars == null) {
			throw new IOException("No bundle folder " + bundles);
		}
		// Installing in sorted order makes the install order the same on every run.
		Arrays.sort(jars);
		List<Bundle> installed = new ArrayList<Bundle>();
		for (File jar : jars) {
			installed.add(context.installBundle(jar.toURI().toString()));
		}
		// Configuration Admin starts first, so that each component finds its configuration when it starts
		for (Bundle bundle : installed) {
			if ("org.apache.felix.configadmin".equals(bundle.getSymbolicName())) {
				bundle.start();
			}
		}
		configure(context);
		for (Bundle bundle : installed) {
			// A fragment cannot be started; it attaches to its host.
			if (bundle.getHeaders().get(Constants.FRAGMENT_HOST) == null) {
				bundle.start();
			}
		}
		logger.info("Back end started, endpoints under " + address);
		return framework;
	}

	public void stop() {
		try {
			if (framework != null) {
				framework.stop();
				// This waits at most 30 seconds. The publisher is closed afterwards and stops any
				// endpoint left up.
				framework.waitForStop(30000);
			}
		} catch (Exception e) {
			logger.warning("Stopping the framework failed: " + e);
		}
		if (publisher != null) {
			publisher.close();
		}
	}

	private void configure(BundleContext context) throws IOException {
		ServiceReference<ConfigurationAdmin> reference = context.getServiceReference(ConfigurationAdmin.class);
		File[] files = conf.listFiles((dir, name) -> name.endsWith(".cfg"));
		// With no Configuration Admin or no conf folder, components start without configuration.
		if (reference == null || files == null) {
			return;
		}
		ConfigurationAdmin configurationAdmin = context.getService(reference);
		for (File file : files) {
			// The pid is the file name without .cfg, so FlightSupplier.cfg gives FlightSupplier.
			String pid = file.getName().substring(0, file.getName().length() - ".cfg".length());
			// A location of "?" lets the configuration bind to whichever bundle uses the pid.
			configurationAdmin.getConfiguration(pid, "?").update(read(file));
		}
	}

	public static Hashtable<String, Object> read(File file) throws IOException {
		Properties properties = new Properties();
		try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
			properties.load(reader);
		}
		Hashtable<String, Object> values = new Hashtable<String, Object>();
		for (String key : properties.stringPropertyNames()) {
			// For example, "(Long) 30000" gives Long 30000, and a bare "3000" stays a String.
			// "(Boolean) yes" gives false, and "(Integer) x" throws NumberFormatException.
			String value = properties.getProperty(key).trim();
			Matcher typed = TYPED.matcher(value);
			if (!typed.matches()) {
				values.put(key, value);
			} else if (typed.group(1).equals("Long")) {
				values.put(key, Long.valueOf(typed.group(2)));
			} else if (typed.group(1).equals("Integer")) {
				values.put(key, Integer.valueOf(typed.group(2)));
			} else if (typed.group(1).equals("Boolean")) {
				values.put(key, Boolean.valueOf(typed.group(2)));
			} else {
				values.put(key, Double.valueOf(typed.group(2)));
			}
		}
		return values;
	}
}
