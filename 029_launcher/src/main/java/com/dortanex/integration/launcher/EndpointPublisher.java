package com.dortanex.integration.launcher;

import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.jws.WebService;
import javax.xml.ws.Endpoint;
import javax.xml.ws.WebServiceProvider;

import org.osgi.framework.AllServiceListener;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceEvent;
import org.osgi.framework.ServiceReference;

/**
 * Publishes each component service whose class carries {@code @WebService} or {@code @WebServiceProvider} as an endpoint at the base
 * address followed by the component's name, and takes the endpoint down when the service goes. It hears
 * of every service, including those whose interfaces the launcher's own class path also holds.
 */
class EndpointPublisher implements AllServiceListener {

	private static final Logger logger = Logger.getLogger(EndpointPublisher.class.getName());

	private final BundleContext context;
	private final String address;
	/**
	 * Publishing happens off the thread that registers the service, each service on a thread of its own: getting
	 * a service activates its component, and an activation may wait for another endpoint to answer.
	 */
	private final ExecutorService executor = Executors.newCachedThreadPool();
	private final Map<ServiceReference<?>, Endpoint> endpoints = new ConcurrentHashMap<ServiceReference<?>, Endpoint>();

	EndpointPublisher(BundleContext context, String address) {
		this.context = context;
		this.address = address;
	}

	@Override
	public void serviceChanged(ServiceEvent event) {
		final ServiceReference<?> reference = event.getServiceReference();
		if (event.getType() == ServiceEvent.REGISTERED) {
			executor.execute(() -> publish(reference));
		} else if (event.getType() == ServiceEvent.UNREGISTERING) {
			executor.execute(() -> unpublish(reference));
		}
	}

	private void publish(ServiceReference<?> reference) {
		Object service = context.getService(reference);
		if (service == null) {
			return;
		}
		// A service that is not a web service is released at once, so the publisher holds only the
		// services it publishes.
		if (!service.getClass().isAnnotationPresent(WebService.class) && !service.getClass().isAnnotationPresent(WebServiceProvider.class)) {
			context.ungetService(reference);
			return;
		}
		String url = address + reference.getProperty("component.name");
		Thread thread = Thread.currentThread();
		ClassLoader previous = thread.getContextClassLoader();
		// The JAX-WS and JAXB runtime loads classes and resources through the context class
		// loader. That loader must see the service's bundle. It is restored in finally so the
		// pooled thread does not keep it.
		thread.setContextClassLoader(new BundleFirstClassLoader(reference.getBundle()));
		try {
			endpoints.put(reference, Endpoint.publish(url, service));
			logger.info("Published " + url);
		} catch (RuntimeException | LinkageError e) {
			logger.log(Level.SEVERE, "Publishing " + url + " failed", e);
			context.ungetService(reference);
		} finally {
			thread.setContextClassLoader(previous);
		}
	}

	private void unpublish(ServiceReference<?> reference) {
		Endpoint endpoint = endpoints.remove(reference);
		// Only a reference this publisher published holds a service, so only such a reference is
		// released.
		if (endpoint != null) {
			endpoint.stop();
			try {
				context.ungetService(reference);
			} catch (IllegalStateException e) {
				// the framework is stopping
			}
		}
	}

	void close() {
		// Publishes still queued or running are stopped first, and then every endpoint still up is
		// stopped.
		executor.shutdownNow();
		for (Endpoint endpoint : endpoints.values()) {
			endpoint.stop();
		}
		endpoints.clear();
	}

	/**
	 * Sees the service's bundle first and then the launcher, which holds the JAX-WS and JAXB runtime.
	 */
	private static class BundleFirstClassLoader extends ClassLoader {

		private final Bundle bundle;

		BundleFirstClassLoader(Bundle bundle) {
			super(EndpointPublisher.class.getClassLoader());
			this.bundle = bundle;
		}

		@Override
		protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
			try {
				// The bundle resolves a name through its own imports, so the runtime gets the same
				// classes the service uses. Only a name the bundle cannot load falls back to the
				// launcher.
				return bundle.loadClass(name);
			} catch (ClassNotFoundException e) {
				return super.loadClass(name, resolve);
			}
		}

		@Override
		public URL getResource(String name) {
			// A resource the bundle holds takes precedence over one of the same name on the
			// launcher's class path.
			URL resource = bundle.getResource(name);
			return resource != null ? resource : super.getResource(name);
		}
	}
}
