package com.dortanex.integration.supplier.utilities.osgi.configuration;

import com.dortanex.integration.supplier.utilities.osgi.configuration.impl.ConfigurationBinding;
import com.dortanex.integration.supplier.utilities.osgi.configuration.impl.ConfigurationTask;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Logger;

import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.Duration;

/**
 * Utility to using configuration attributes to drive method invocations on a service object
 */
public class ConfigurationUtility {

	/**
	 * Mechanism to configure an OSGi service
	 *
	 * @param serviceObject
	 * 		OSGi service object to configure
	 */
	public static ConfigurationUtility configure(Object serviceObject) {

		if (serviceObject == null) {
			throw new NullPointerException("Cannot configure a null serviceObject");
		}

		return new ConfigurationUtility(serviceObject);
	}

	/**
	 * A DatatypeFactory is created per instance so retryOnFailureEvery can parse durations;
	 * failure to obtain one is rethrown unchecked.
	 */
	private ConfigurationUtility(Object serviceObject) {

		try {
			this.datatypeFactory = DatatypeFactory.newInstance();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}

		this.serviceObjectRef.set(serviceObject);

	}


	/**
	 * Adds a configuration task to the task bound by this utility to configure the component. Configuration bindings
	 * are tasks invoking a single public method with matching @ConfigKey entries for all parameters of the method.
	 *
	 * @param taskContainer
	 * 		An instance to be bound to this utility, expected to provide a matching configuration binding
	 *
	 * @return instance of this utility to chain operations
	 *
	 * @see #retryOnFailureEvery(String)
	 */
	public ConfigurationUtility runningTasksFrom(Object taskContainer) {

		// Only the first public void method whose parameters are all @ConfigKey Strings is bound;
		// a container with none is rejected immediately rather than at start().
		final ConfigurationBinding binding = createConfigurationBinding(taskContainer);
		if (binding != null) {
			this.configurationBindings.add(binding);
		} else {
			throw new RuntimeException("Provided task '" + taskContainer + "' has no suitable configuration bindings in the form: " +
														   "public void xxx( @ConfigKey(\"key\") String param, ... )");
		}

		return this;
	}

	public ConfigurationUtility usingValues(Map<String, Object> configurationValues) {

		// The map is held by reference and read when start() builds its tasks, so a null map only
		// fails later inside each task's key check.
		this.configuration = configurationValues;
		return this;
	}


	/**
	 * Retry execution of the preceding configuration task until it succeeds. Retrying will be attempted if the task
	 * throws <i>any</i> kind of exception. Tasks failing and retrying will cause the task method to be re-invoked
	 * with the same parameters every time
	 *
	 * @param duration
	 * 		Re-try interval as an XML Schema duration (e.g. 'PT30S'). A duration string that cannot be parsed
	 * 		causes an IllegalArgumentException.
	 *
	 * @return instance of this utility to chain operations
	 */
	public ConfigurationUtility retryOnFailureEvery(String duration) {

		// The duration is resolved against the current date, so month or year durations vary in
		// length, for example 'P1M' from a 31-day month is 2678400000 ms.
		final Duration d = this.datatypeFactory.newDuration(duration);
		final long durationMs = d.getTimeInMillis(new Date());

		// Retry applies only to the most recently added binding, so this must be chained directly
		// after the runningTasksFrom call it modifies.
		if (!this.configurationBindings.isEmpty()) {
			final ConfigurationBinding lastBinding = this.configurationBindings.get(this.configurationBindings.size() - 1);
			lastBinding.setRetry(true);
			lastBinding.setRetryDelayMs(durationMs);

			LOGGER.finer("Set to retry every " + durationMs);

		} else {
			throw new RuntimeException("Please first provide a configuration task via runningTasksFrom()");
		}

		return this;
	}


	/**
	 * The same binding object is reused across candidate methods, which is why the method and key
	 * list are reset on each pass; getMethods also yields inherited public methods and their order
	 * is unspecified.
	 */
	private ConfigurationBinding createConfigurationBinding(Object task) {

		LOGGER.finer("Attempting to create configuration binding for object: " + task);

		ConfigurationBinding result = new ConfigurationBinding();
		result.setConfigurationTask(task);

		for (Method method : task.getClass().getMethods()) {

			result.setConfigurationMethod(method);
			result.getRequiredKeys().clear();

			if (Modifier.isPublic(method.getModifiers()) && void.class.equals(method.getReturnType())) {
				LOGGER.finest("Examining method: " + method.getName());
				final Class[] params = method.getParameterTypes();
				final Annotation[][] paramsAnnotations = method.getParameterAnnotations();
				// Methods with no parameters never qualify, so a no-argument void method cannot be
				// a configuration task.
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
						// Keys are recorded in parameter order, which generateMethodParams relies
						// on to line arguments up with parameters.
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

	/**
	 * Starts tasks for this utility:
	 * <ul>
	 * <li>cancels any currently running tasks from previous invocations</li>
	 * <li>runs configured tasks providing the current configuration as arguments</li>
	 * </ul>
	 * If no tasks have been set up in this utility, will default to using the
	 * {@link com.dortanex.integration.supplier.utilities.osgi.configuration.ConfigurationUtility#configure(Object) service object}
	 * as a task
	 */
	public synchronized ConfigurationUtility start() {

		final Object serviceObject = this.serviceObjectRef.get();
		if (serviceObject == null) {
			throw new RuntimeException("No Service object has been provided to publish");
		}

		// With no tasks added, the service object itself must expose a suitable @ConfigKey method,
		// otherwise start() throws here.
		if (this.configurationBindings.isEmpty()) {
			LOGGER.finer("No configuration tasks explicitly provided, using configuration target object as default");
			runningTasksFrom(serviceObject);
		}

		// a later start() or stop() ends this run before its tasks are submitted
		final int thisRun = ++this.runs;

		// submit this call to background executor as we may need to wait for
		//  the configuration tasks to run which may take time
		EXECUTOR_SERVICE.submit(new Callable<Void>() {
			@Override
			public Void call() throws Exception {

				LOGGER.finest("Creating configuration update binding tasks");

				final List<ConfigurationTask> tasks = new ArrayList<ConfigurationTask>();
				// Tasks are built from the configuration as it is now, so a later usingValues only
				// takes effect on the next start().
				for (ConfigurationBinding configurationBinding : configurationBindings) {
					tasks.add(new ConfigurationTask(configurationBinding, configuration));
				}

				boolean allOk = true;
				final List<Future<Void>> handlesThisRun = new ArrayList<Future<Void>>();
				synchronized (ConfigurationUtility.this) {
					if (thisRun != runs) {
						return null;
					}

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
						// threw by a cancelled task aborted during execution, ignore
					} catch (InterruptedException e) {
						// thrown by the above get() when interrupted, ignore
					} catch (ExecutionException e) {
						// allOk is never read here; failures are only logged.
						allOk = false;
						LOGGER.severe("Configuration-bound task failed: " + e.getCause());
					}
				}

				// Only this run's handles are removed, leaving handles of any concurrent run
				// available for cancellation.
				configTaskHandles.removeAll(handlesThisRun);

				return null;
			}
		});
		return this;
	}

	/**
	 * Stop current configuration tasks
	 *
	 * @return instance of this class to chain operations
	 * @see #start()
	 */
	public synchronized ConfigurationUtility stop() {

		this.runs++;
		cancelRunningConfigTasks();
		return this;
	}

	/**
	 * Updates the configuration with the provided values and restarts the tasks to apply the updated configuration.
	 * <p>
	 * Note that no merging operations happens with the previous configuration object.
	 *
	 * @param configurationValues
	 * 		New configuration values, new object, no merging applied.
	 *
	 * @return instance of this utility to chain operations
	 */
	public ConfigurationUtility update(Map<String, Object> configurationValues) {

		// stop() only cancels; the restart then builds tasks from the new map, replacing rather
		// than merging the old values.
		stop().usingValues(configurationValues).start();

		return this;
	}

	private void cancelRunningConfigTasks() {

		final List<Future<Void>> handles = this.configTaskHandles;

		for (Future<Void> handle : handles) {
			try {
				LOGGER.finer("Cancelling config task: " + handle);
				// cancel(true) interrupts a running task, which ends a retry sleep and stops
				// further retries.
				handle.cancel(true);
			} catch (Exception ignored) {
			}
		}
	}


	private AtomicReference<Object> serviceObjectRef = new AtomicReference<Object>();

	private Map<String, Object> configuration;
	private List<ConfigurationBinding> configurationBindings = new ArrayList<ConfigurationBinding>();


	// list of tasks submitted to configure initially the component
	private List<Future<Void>> configTaskHandles = new CopyOnWriteArrayList<Future<Void>>();

	// count of start() and stop() calls, guarded by this utility
	private int runs;

	private static final Logger LOGGER = Logger.getLogger("com.dortanex.integration.supplier.utilities.osgi.configuration");

	/**
	 * Shared cached pool across all instances; each start() uses one thread to wait plus one per
	 * task.
	 */
	private static final ExecutorService EXECUTOR_SERVICE = Executors.newCachedThreadPool();

	private DatatypeFactory datatypeFactory;

}
