/*
 * Holds one configuration binding: the object to call, the public void method chosen for it, the
 * configuration keys in parameter order, and whether failures are retried and after what delay in
 * milliseconds.
 */
package com.dortanex.integration.supplier.utilities.osgi.configuration.impl;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ConfigurationBinding {

	private Object configurationTask;
	private Method configurationMethod;

	public Object getConfigurationTask() {
		return this.configurationTask;
	}

	public void setConfigurationTask(Object configurationTask) {
		this.configurationTask = configurationTask;
	}

	public Method getConfigurationMethod() {
		return this.configurationMethod;
	}

	public void setConfigurationMethod(Method configurationMethod) {
		this.configurationMethod = configurationMethod;
	}

	public List<String> getRequiredKeys() {

		return this.requiredKeys;
	}

	public boolean isRetry() {
		return this.retry;
	}

	public void setRetry(boolean retry) {
		this.retry = retry;
	}

	public long getRetryDelayMs() {
		return this.retryDelayMs;
	}

	public void setRetryDelayMs(long retryDelayMs) {
		this.retryDelayMs = retryDelayMs;
	}


	/**
	 * Keys in the same order as the method's parameters. ConfigurationTask builds its argument
	 * array in this order. The getter hands out this list itself, so callers fill it in place.
	 */
	private List<String> requiredKeys = new ArrayList<String>();

	// indicates re-try status
	private boolean retry = false;
	// ms between re-tries of failed tasks
	private long retryDelayMs = 3600000;
}
