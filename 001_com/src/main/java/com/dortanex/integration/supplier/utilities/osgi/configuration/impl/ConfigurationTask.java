/*
 * Invokes one binding's method with string values looked up from a configuration map, optionally
 * retrying on failure. The call first checks that all required keys are present and builds the
 * arguments once. It then loops on the invocation: a failure either rethrows the method's own
 * exception, or, with retry on, logs, sleeps the binding's delay and tries again. An interrupt
 * stops the loop.
 */
package com.dortanex.integration.supplier.utilities.osgi.configuration.impl;

import java.lang.reflect.InvocationTargetException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ConfigurationTask implements Callable<Void> {

	public ConfigurationTask(ConfigurationBinding configurationBinding, Map<String, Object> configuration) {

		this.configurationBinding = configurationBinding;
		this.configuration = configuration;

		LOGGER.finer("Created");
	}

	@Override
	public Void call() throws Exception {

		LOGGER.finer("Starting configuration");

		// first, test that the configuration is valid, quick check of all keys
		final Set<String> keys = this.configuration.keySet();
		// A key present but mapped to null passes this check, and its parameter then receives
		// null.
		if (keys.containsAll(configurationBinding.getRequiredKeys())) {

			// configuration looks complete so far
			LOGGER.finest("Provided configuration contains all required keys");

			// Arguments are built once, so every retry passes the same values even if the map
			// changes meanwhile.
			final Object[] params = generateMethodParams();

			boolean failed = false;
			do {
				// now actually invoke task
				LOGGER.finest("Running configuration task");
				try {
					configurationBinding.getConfigurationMethod().invoke(configurationBinding.getConfigurationTask(), params);
					failed = false;
					LOGGER.finer("Configuration task completed normally");

				} catch (InvocationTargetException e) {
					failed = true;

					// Unwraps the exception the invoked method threw so callers see it rather than
					// the reflection wrapper. If the method threw an Error or other non-Exception,
					// the wrapper itself is kept.
					final Exception cause = e.getCause() != null && e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
					Throwable rootCause = null;
					if (cause != null) {
						// Walks to the deepest cause only for the log message. If A was caused by
						// B, caused by C, C is reported.
						rootCause = cause.getCause();
						while (rootCause != null && rootCause.getCause() != null) {
							rootCause = rootCause.getCause();
						}
					}

					if (configurationBinding.isRetry()) {
						try {
							// An interrupt flag already set, for example by cancelling this task's
							// future while the method ran, takes the same path as an interrupted
							// sleep.
							if (Thread.currentThread().isInterrupted()) {
								throw new InterruptedException();
							}
							LOGGER.log(Level.WARNING, "Configuration task '" + configurationBinding.getConfigurationMethod().getName() + "' failed ("
																  + cause + (rootCause != null ? ", caused by " + rootCause : "") + "), will re-try in "
																  + configurationBinding.getRetryDelayMs() + "ms");

							if (LOGGER.isLoggable(Level.FINE)) {
								LOGGER.log(Level.FINE, "Details of configuration failure cause: ", cause);
							}

							Thread.sleep(configurationBinding.getRetryDelayMs());
						} catch (InterruptedException ie) {
							LOGGER.warning("Configuration task '" + configurationBinding.getConfigurationMethod().getName()
																   + "' failed (" + cause + ") and task was interrupted, will not re-try");
							// Ends the loop, and call then returns normally even though the last
							// attempt failed.
							this.cancelled = true;
						}

					} else {
						// no retry, end the chain now
						throw cause;
					}
				}
			} while (failed && !this.cancelled);

		} else {
			// Missing keys fail at once, without invoking the method and without any retry.
			throw new Exception("Provided configuration does not contain all required values: " + configurationBinding.getRequiredKeys());
		}

		LOGGER.finest("ConfigurationBinding task done");

		return null;
	}

	private Object[] generateMethodParams() {

		final String[] params = new String[configurationBinding.getRequiredKeys().size()];

		int i = 0;
		for (String requiredKey : configurationBinding.getRequiredKeys()) {
			// String.valueOf turns a value such as the number 30 into "30". Absent keys and null
			// values stay null.
			params[i++] = normaliseConfigurationValue(this.configuration.get(requiredKey));

		}
		return params;
	}

	private String normaliseConfigurationValue(Object o) {

		return o == null ? null : String.valueOf(o);
	}


	private ConfigurationBinding configurationBinding;
	private Map<String, Object> configuration;

	private static final Logger LOGGER = Logger.getLogger("com.dortanex.integration.supplier.utilities.osgi.configuration");

	/**
	 * Set only by the interrupt handler. Once true, the retry loop exits after the current pass.
	 */
	private volatile boolean cancelled = false;

}
