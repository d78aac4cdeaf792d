package com.dortanex.integration.supplier.utilities.osgi.publishing;

import com.dortanex.integration.supplier.utilities.osgi.configuration.ConfigKey;
import com.dortanex.integration.supplier.utilities.osgi.configuration.impl.ConfigurationBinding;
import com.dortanex.integration.supplier.utilities.osgi.configuration.impl.ConfigurationTask;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.Duration;

import org.osgi.framework.ServiceRegistration;
import org.osgi.service.component.ComponentContext;

/**
 * Utility to abstract publishing OSGi services after its configuration has been successfully applied to it
 */
public class ConfigurationDependentPublisher {

	/**
	 * Mechanism to publish an OSGi service
	 *
	 * @param serviceObject
	 * 		OSGi service object to publish
	 */
	public static ConfigurationDependentPublisher publish(Object serviceObject) {

		// Rejecting null early keeps the later null checks in publish() from being the first
		// failure.
		if (serviceObject == null) {
			throw new NullPointerException("Cannot publish a null serviceObject");
		}

		return new ConfigurationDependentPublisher(serviceObject);
	}

	private ConfigurationDependentPublisher(Object serviceObject) {

		try {
			this.datatypeFactory = DatatypeFactory.newInstance();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}

		this.serviceObjectRef.set(serviceObject);

	}

	/**
	 * Define service interfaces under which the associated OSGi service will be published. The provided class/interfaces
	 * are checked against the provided service object.
	 *
	 * @param serviceInterfaces
	 * 		Classes or interfaces for the published OSGi service
	 */
	public ConfigurationDependentPublisher as(Class... serviceInterfaces) {

		for (Class si : serviceInterfaces) {
			this.serviceInterfaces.add(si);
		}

		// Every accumulated interface is checked on each call, so a class the service object does
		// not implement fails at once.
		validateComponentServiceInterfacesIntegrity();

		return this;
	}


	/**
	 * Adds a configuration task to the task bound by this utility to configure the component. Configuration bindings
	 * are tasks invoking a single public method with matching @ConfigKey entries for all parameters of the method.
	 *
	 * @param task
	 * 		An instance to be bound to this publisher, expected to provide a matching configuration binding
	 *
	 * @return instance of this utility to chain operations
	 *
	 * @see #retryOnFailureEvery(String)
	 */
	public ConfigurationDependentPublisher onceConfiguredWith(Object task) {

		// The first public void method whose parameters are all @ConfigKey Strings is bound;
		// otherwise the task is rejected immediately.
		final ConfigurationBinding binding = createConfigurationBinding(task);
		if (binding != null) {
			this.configurationBindings.add(binding);
		} else {
			throw new RuntimeException("Provided task '" + task + "' has no suitable configuration bindings in the form: " +
														   "public void xxx( @ConfigKey(\"key\") String param, ... )");
		}

		return this;
	}

	/**
	 * Retry execution of the preceding configuration task until it succeeds. Retrying will be attempted if the task
	 * throws <i>any</i> kind of exception. If a re-try is attempted, this will hold publication of the associated OSGi
	 * service until the task completes normally. Tasks failing and retrying will cause the task method to be re-invoked
	 * with the same parameters every time
	 *
	 * @param duration
	 * 		Re-try interval as an XML Schema duration (e.g. 'PT30S'). A duration string that cannot be parsed
	 * 		causes an IllegalArgumentException.
	 *
	 * @return instance of this utility to chain operations
	 */
	public ConfigurationDependentPublisher retryOnFailureEvery(String duration) {

		// Parsed against the current date, so 'PT30S' gives 30000 ms while month-based durations
		// depend on the current month.
		final Duration d = this.datatypeFactory.newDuration(duration);
		final long durationMs = d.getTimeInMillis(new Date());

		// Retry settings apply only to the most recently added binding.
		if (!this.configurationBindings.isEmpty()) {
			final ConfigurationBinding lastBinding = this.configurationBindings.get(this.configurationBindings.size() - 1);
			lastBinding.setRetry(true);
			lastBinding.setRetryDelayMs(durationMs);

			LOGGER.finer("Set to retry every " + durationMs);

		} else {
			throw new RuntimeException("Please first provide a configuration task via onceConfiguredWith()");
		}

		return this;
	}


	/**
	 * Stops this publisher from publishing the associated OSGi service at all.
	 *
	 * @return instance of this utility to chain operations
	 *
	 * @see #publish()
	 */
	public synchronized ConfigurationDependentPublisher stop() {

		this.runs++;
		cancelRunningConfigTasks();

		// Ending the run first keeps an in-flight run from registering the service after it has been
		// removed.
		unpublishService();

		return this;
	}


	private ConfigurationBinding createConfigurationBinding(Object task) {

		LOGGER.finer("Attempting to create configuration binding for object: " + task);

		ConfigurationBinding result = new ConfigurationBinding();
		result.setConfigurationTask(task);

		// The binding object is reused for each candidate method, hence the reset of method and
		// keys on each pass.
		for (Method method : task.getClass().getMethods()) {

			result.setConfigurationMethod(method);
			result.getRequiredKeys().clear();

			if (Modifier.isPublic(method.getModifiers()) && void.class.equals(method.getReturnType())) {
				LOGGER.finest("Examining method: " + method.getName());
				final Class[] params = method.getParameterTypes();
				final Annotation[][] paramsAnnotations = method.getParameterAnnotations();
				if (params.length <= 0) {
					continue;
				}

				boolean foundUnboundParameter = false;
				for (int i = 0; i < params.length; i++) {
					LOGGER.finest("Examining parameter " + i);
					ConfigKey keyBinding = null;

					for (Annotation annotation : paramsAnnotations[i]) {
						if (annotation instanceof ConfigKey && String.class.equals(params[i])) {
							LOGGER.finest("String parameter " + i + " has @ConfigKey");

							keyBinding = (ConfigKey) annotation;
						}
					}

					if (keyBinding != null) {
						result.getRequiredKeys().add(keyBinding.value());
					} else {
						foundUnboundParameter = true;
					}
				}

				if (!foundUnboundParameter) {
					LOGGER.finest("Found satisfactory configuration binding");
					return result;
				}
			}
		}

		return null;
	}

	private void validateComponentServiceInterfacesIntegrity() {

		Object serviceObject = this.serviceObjectRef.get();
		if (serviceObject != null) {
			for (Class serviceInterface : this.serviceInterfaces) {

				// Checks the service object's runtime class, so an interface implemented only by a
				// subclass still passes.
				if (!serviceInterface.isAssignableFrom(serviceObject.getClass())) {
					throw new RuntimeException("Component '" + serviceObject + "' does not implement interface '" + serviceInterface.getName() + "'");
				}
			}
		}
	}


	private String[] createPublishedServiceNames(Set<Class> serviceInterfaces) {

		// Names follow HashSet order; an empty set yields an empty array.
		final String[] names = new String[serviceInterfaces.size()];

		int i = 0;
		for (Class si : serviceInterfaces) {
			names[i++] = si.getName();
		}

		return names;
	}


	/**
	 * Set the OSGi component context for details on component properties and to publish the service if this publisher
	 * determines that it is okay to do so.
	 * <p>
	 * For configuration details, see {@link #onceConfiguredWith(Object)}. Configuration may be a complex operation
	 * which may block or throw exceptions, handle this accordingly when updating properties in DS configuration.
	 *
	 * @param ctx
	 * 		DS component context
	 */
	public ConfigurationDependentPublisher usingContext(ComponentContext ctx) {

		this.contextRef.set(ctx);
		return this;
	}

	/**
	 * Attempts publication of the OSGi service where safe. This attempt will be performed in the background as the
	 * configuration may be a complex task and publication must not be held up on it. This will also emit log if errors
	 * occur during the configuration tasks.
	 *
	 * @return instance of this utility to chain operations
	 *
	 * @see #onceConfiguredWith(Object)
	 * @see #stop()
	 */
	public synchronized ConfigurationDependentPublisher publish() {

		// Both prerequisites are checked on the caller's thread so misuse fails fast rather than
		// inside the background task.
		final ComponentContext ctx = this.contextRef.get();
		if (ctx == null) {
			throw new RuntimeException("No ComponentContext has been provided via usingContext()");
		}

		final Object serviceObject = this.serviceObjectRef.get();
		if (serviceObject == null) {
			throw new RuntimeException("No Service object has been provided to publish");
		}

		// a later publish() or stop() ends this run before its tasks are submitted or it registers
		final int thisRun = ++this.runs;

		// submit this call to background executor as we may need to wait for
		//  the configuration tasks to run which may take time
		EXECUTOR_SERVICE.submit(new Callable<Void>() {
			@Override
			public Void call() throws Exception {

				LOGGER.finest("Creating configuration update binding tasks");

				final List<ConfigurationTask> tasks = new ArrayList<ConfigurationTask>();
				for (ConfigurationBinding configurationBinding : configurationBindings) {
					// Properties are read now, each task gets its own copy; null properties make
					// every task fail its key check.
					tasks.add(new ConfigurationTask(configurationBinding, asMap(ctx.getProperties())));
				}

				boolean allOk = true;
				final List<Future<Void>> handlesThisRun = new ArrayList<Future<Void>>();
				synchronized (ConfigurationDependentPublisher.this) {
					if (thisRun != runs) {
						return null;
					}

					// un-register the service so it does not interfere with repeated executions of this call
					unpublishService();

					//  cancel any current tasks
					cancelRunningConfigTasks();

					// now submit all tasks to get going
					for (ConfigurationTask task : tasks) {
						final Future<Void> handle = EXECUTOR_SERVICE.submit(task);
						handlesThisRun.add(handle);
					}

					// now put the handles for all of these for future cancellation
					configTaskHandles.addAll(handlesThisRun);
				}

				// wait for all tasks to finish with their configuration
				for (Future<Void> handle : handlesThisRun) {
					try {
						handle.get();
					} catch (CancellationException e) {
						// threw by a cancelled task aborted during execution, not configured
						allOk = false;
					} catch (InterruptedException e) {
						// thrown by the above get() when interrupted, ignore
					} catch (ExecutionException e) {
						allOk = false;
						LOGGER.severe("Configuration-bound task failed: " + e.getCause());
					}
				}

				// Publication happens only if no task ended with an exception or was cancelled, and
				// no later publish() or stop() came; with no bindings at all the service is published
				// straight away.
				synchronized (ConfigurationDependentPublisher.this) {
					if (allOk && thisRun == runs) {
						// we have configured it, publish ourselves as OSGi service as requested
						final String[] serviceNames = createPublishedServiceNames(serviceInterfaces);

						try {
							LOGGER.fine("Publishing component as: " + Arrays.toString(serviceNames));

							// The registration carries the component properties as service properties.
							final ServiceRegistration serviceRegistration = ctx.getBundleContext()
																				   .registerService(serviceNames, serviceObject, ctx.getProperties());

							serviceRegistrationRef.set(serviceRegistration);

						} catch (Exception e) {
							LOGGER.log(Level.SEVERE, "Failed to register component as service", e);
						}

					}
				}

				// Only this run's handles are removed, keeping those of any overlapping run
				// cancellable.
				configTaskHandles.removeAll(handlesThisRun);

				return null;
			}
		});
		return this;
	}


	// utility converter
	private Map<String, Object> asMap(Dictionary properties) {

		// Null is passed through, which later fails inside ConfigurationTask when it reads the key
		// set.
		if (properties == null) {
			return null;
		}

		final Map<String, Object> map = new HashMap<String, Object>();

		final Enumeration e = properties.keys();
		while (e.hasMoreElements()) {
			final Object key = e.nextElement();
			final Object value = properties.get(key);

			// Non-String keys cannot match @ConfigKey names, so they are dropped with a warning.
			if (key instanceof String) {
				map.put((String) key, value);
			} else {
				LOGGER.warning("Configuration has unexpected (non-String) key: " + key + " : " + value);
			}
		}

		return map;
	}

	private void cancelRunningConfigTasks() {

		final List<Future<Void>> handles = this.configTaskHandles;

		for (Future<Void> handle : handles) {
			try {
				LOGGER.finer("Cancelling config task: " + handle);
				handle.cancel(true);
			} catch (Exception ignored) {
			}
		}
	}

	private void unpublishService() {

		// getAndSet ensures only one caller unregisters a given registration.
		final ServiceRegistration serviceRegistration = this.serviceRegistrationRef.getAndSet(null);
		if (serviceRegistration != null) {
			try {
				LOGGER.fine("Un-publishing service: " + serviceRegistration);

				serviceRegistration.unregister();
			} catch (Exception e) {
				LOGGER.log(Level.WARNING, "Failed to unregister service: " + serviceRegistration, e);

				// restore the service if we cant remove it
				this.serviceRegistrationRef.compareAndSet(null, serviceRegistration);
			}
		}
	}

	private AtomicReference<Object> serviceObjectRef = new AtomicReference<Object>();
	private AtomicReference<ComponentContext> contextRef = new AtomicReference<ComponentContext>();

	private Set<Class> serviceInterfaces = new HashSet<Class>();

	private List<ConfigurationBinding> configurationBindings = new ArrayList<ConfigurationBinding>();


	private AtomicReference<ServiceRegistration> serviceRegistrationRef = new AtomicReference<ServiceRegistration>();

	// list of tasks submitted to configure initially the component
	private List<Future<Void>> configTaskHandles = new CopyOnWriteArrayList<Future<Void>>();

	// count of publish() and stop() calls, guarded by this publisher
	private int runs;


	private static final Logger LOGGER = Logger.getLogger(ConfigurationDependentPublisher.class.getName());

	private static final ExecutorService EXECUTOR_SERVICE = Executors.newCachedThreadPool();

	private DatatypeFactory datatypeFactory;

}
