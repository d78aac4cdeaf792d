package com.dortanex.integration.launcher;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;
import javax.xml.transform.dom.DOMResult;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.launch.Framework;
import org.osgi.service.cm.Configuration;
import org.osgi.service.cm.ConfigurationAdmin;

/**
 * The back end as the launcher starts it, with the bundles the build copied to target/bundles and the
 * launcher's conf folder, on a free local port.
 */
class BackEnd {

	private static BackEnd shared;

	private final Launcher launcher;
	private final String address;
	private final File folder;
	private Framework framework;

	private BackEnd(String address, File folder) {
		this.address = address;
		this.folder = folder;
		// The bundles come from target/bundles, relative to the working directory, and all back
		// ends share them. The conf and cache folders are this back end's own.
		this.launcher = new Launcher(new File("target/bundles"), new File(folder, "conf"), new File(folder, "felix-cache"), address);
	}

	/** One back end for the job tests, stopped when the tests end. */
	static synchronized BackEnd shared() throws Exception {
		if (shared == null) {
			String address = freeAddress();
			// The shared back end is also the server its configuration points to.
			shared = start(address, address);
			Runtime.getRuntime().addShutdownHook(new Thread(shared::stop));
		}
		return shared;
	}

	/**
	 * A back end at the given address whose configuration names the servers under {@code serversAddress}
	 * where the launcher's conf names them under its default address, and keeps its files in its own folder.
	 */
	static BackEnd start(String address, String serversAddress) throws Exception {
		File folder = new File("target/test-backends", address.replaceAll("\\W", ""));
		File conf = new File(folder, "conf");
		conf.mkdirs();
		for (File file : new File("conf").listFiles()) {
			String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
			// The default address becomes serversAddress. Paths under 029_launcher/target/ move
			// into this folder, so the stores named there stay apart per back end.
			Files.write(new File(conf, file.getName()).toPath(),
					text.replace(Launcher.DEFAULT_ADDRESS, serversAddress).replace("029_launcher/target/", folder.getAbsolutePath() + "/")
							.getBytes(StandardCharsets.UTF_8));
		}
		BackEnd backEnd = new BackEnd(address, folder);
		backEnd.framework = backEnd.launcher.start();
		return backEnd;
	}

	/** Stops this back end and starts it again at its address, on its folder: its configuration and stores. */
	BackEnd restart() throws Exception {
		stop();
		BackEnd again = new BackEnd(address, folder);
		again.framework = again.launcher.start();
		return again;
	}

	String address() {
		return address;
	}

	/** A file of the back end's folder. */
	File file(String name) {
		return new File(folder, name);
	}

	static String freeAddress() throws IOException {
		// Port 0 lets the system choose a free port. The socket is closed so the back end can bind
		// that port.
		try (ServerSocket socket = new ServerSocket(0)) {
			return "http://localhost:" + socket.getLocalPort() + "/";
		}
	}

	/** The WSDL address of the named endpoint, once it answers. */
	URL awaitWsdl(String name) throws Exception {
		URL wsdl = new URL(address + name + "?wsdl");
		for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end; Thread.sleep(200)) {
			try {
				HttpURLConnection connection = (HttpURLConnection) wsdl.openConnection();
				// Any other status or a failed connection is retried every 200 ms for up to 60
				// seconds.
				if (connection.getResponseCode() == 200) {
					return wsdl;
				}
			} catch (IOException notYet) {
				// not published yet
			}
		}
		throw new AssertionError(wsdl + " was not published");
	}

	/**
	 * The service registered in the framework under the given interface. Its classes come from the bundles,
	 * so each call goes through here: arguments, results and declared faults are copied between the test's
	 * classes and the bundle's ones of the same name through their XML form.
	 */
	@SuppressWarnings("unchecked")
	<T> T service(Class<T> type) throws Exception {
		BundleContext context = framework.getBundleContext();
		// getAllServiceReferences finds the service even though the test's interface class is not
		// the bundle's.
		ServiceReference<?>[] references = context.getAllServiceReferences(type.getName(), null);
		for (long end = System.currentTimeMillis() + 60000; references == null && System.currentTimeMillis() < end; Thread.sleep(200)) {
			references = context.getAllServiceReferences(type.getName(), null);
		}
		if (references == null) {
			throw new AssertionError("No " + type.getName() + " service");
		}
		Object service = context.getService(references[0]);
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
			Method target = null;
			for (Method candidate : service.getClass().getMethods()) {
				// Methods are matched by name and parameter count only. When several match, the
				// last one found wins.
				if (candidate.getName().equals(method.getName()) && candidate.getParameterCount() == method.getParameterCount()) {
					target = candidate;
				}
			}
			Object[] converted = new Object[method.getParameterCount()];
			for (int i = 0; i < converted.length; i++) {
				converted[i] = copy(args[i], target.getParameterTypes()[i]);
			}
			try {
				return copy(target.invoke(service, converted), method.getReturnType());
			} catch (InvocationTargetException e) {
				Throwable cause = e.getCause();
				for (Class<?> fault : method.getExceptionTypes()) {
					// Faults are matched by class name, because the test's and the bundle's
					// classes of the same name differ.
					if (!fault.getName().equals(cause.getClass().getName())) {
						continue;
					}
					try {
						Method getFaultInfo = fault.getMethod("getFaultInfo");
						Object faultInfo = copy(cause.getClass().getMethod("getFaultInfo").invoke(cause), getFaultInfo.getReturnType());
						// The fault is rebuilt through its (message, fault info) constructor. A
						// fault without getFaultInfo is rebuilt from the message alone.
						throw (Throwable) fault.getConstructor(String.class, getFaultInfo.getReturnType()).newInstance(cause.getMessage(), faultInfo);
					} catch (NoSuchMethodException noFaultBean) {
						throw (Throwable) fault.getConstructor(String.class).newInstance(cause.getMessage());
					}
				}
				// An undeclared exception is thrown as it is, still of the bundle's classes.
				throw cause;
			}
		});
	}

	/**
	 * Hands the component the configuration values through Configuration Admin, as the launcher does; null
	 * deletes its configuration.
	 */
	void configure(String pid, Map<String, Object> values) throws Exception {
		BundleContext context = framework.getBundleContext();
		ConfigurationAdmin configurationAdmin = context.getService(context.getServiceReference(ConfigurationAdmin.class));
		Configuration configuration = configurationAdmin.getConfiguration(pid, "?");
		if (values == null) {
			configuration.delete();
		} else {
			configuration.update(new Hashtable<String, Object>(values));
		}
	}

	/** Gives the component back the configuration of its file in the back end's conf folder. */
	void restore(String pid) throws Exception {
		configure(pid, Launcher.read(new File(folder, "conf/" + pid + ".cfg")));
	}

	interface Call<T> {
		void on(T service) throws Exception;
	}

	/** The proxy service, once its setup has reached the server (it retries every ten seconds until then). */
	<T> T wired(Class<T> type, Call<T> call) throws Exception {
		T service = service(type);
		for (long end = System.currentTimeMillis() + 60000;; Thread.sleep(500)) {
			try {
				call.on(service);
				return service;
			} catch (RuntimeException notYet) {
				// A RuntimeException is retried every 500 ms until 60 seconds have passed, then
				// the last one is thrown. Checked exceptions end the wait at once.
				if (System.currentTimeMillis() > end) {
					throw notYet;
				}
			}
		}
	}

	interface Action {
		void run() throws Exception;
	}

	/** Fails unless the action throws the given fault. */
	static void expectFault(Class<? extends Exception> fault, Action action) throws Exception {
		try {
			action.run();
		} catch (Exception e) {
			if (fault.isInstance(e)) {
				return;
			}
			throw e;
		}
		throw new AssertionError("No " + fault.getSimpleName());
	}

	private static Object copy(Object value, Class<?> type) throws Exception {
		// A null or an instance already of the target type passes unchanged. Anything else is
		// marshalled to DOM and unmarshalled into the same-named class of the other side.
		if (value == null || type.isInstance(value)) {
			return value;
		}
		DOMResult xml = new DOMResult();
		JAXBContext.newInstance(value.getClass()).createMarshaller().marshal(rawElement(value), xml);
		return JAXBContext.newInstance(type).createUnmarshaller().unmarshal(xml.getNode(), type).getValue();
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private static JAXBElement<?> rawElement(Object value) {
		// Wrapping the value under the element name "value" lets a class without @XmlRootElement
		// be marshalled.
		return new JAXBElement(new QName("value"), value.getClass(), value);
	}

	void stop() {
		launcher.stop();
	}
}
