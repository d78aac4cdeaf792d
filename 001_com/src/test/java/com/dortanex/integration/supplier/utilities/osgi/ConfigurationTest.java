/*
 * Tests ConfigurationUtility and ConfigurationDependentPublisher with task objects whose
 * @ConfigKey-annotated setUp records each call in a blocking queue. Calls arrive off the test
 * thread, so tests wait for them with poll timeouts, and sleep before asserting that nothing more
 * happens. The OSGi contexts are dynamic proxies. ComponentContext answers getProperties with a
 * Hashtable of values and every other call with the BundleContext proxy. BundleContext records the
 * arguments of each registration in a thread-safe list.
 */
package com.dortanex.integration.supplier.utilities.osgi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dortanex.integration.supplier.utilities.osgi.configuration.ConfigKey;
import com.dortanex.integration.supplier.utilities.osgi.configuration.ConfigurationUtility;
import com.dortanex.integration.supplier.utilities.osgi.publishing.ConfigurationDependentPublisher;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;
import org.osgi.service.component.ComponentContext;

public class ConfigurationTest {

	/** A configuration task that fails a given number of times before it takes its values. */
	public static class Task implements Runnable {
		/**
		 * A blocking queue lets the test thread wait for the next call with a timeout while
		 * another thread adds calls.
		 */
		final BlockingQueue<String> calls = new LinkedBlockingQueue<String>();
		/**
		 * The post-decrement makes Task(1) fail once: the first call sees 1 and throws, and the
		 * second sees 0 and succeeds. Task(Integer.MAX_VALUE) fails on every call a test can make.
		 */
		int failuresLeft;

		Task(int failures) {
			failuresLeft = failures;
		}

		public void setUp(@ConfigKey("url") String url, @ConfigKey("timeout") String timeout) {
			calls.add(url + " " + timeout);
			if (failuresLeft-- > 0) {
				throw new IllegalStateException("not reachable yet");
			}
		}

		/**
		 * Does nothing; implementing Runnable only lets the task be published under that
		 * interface.
		 */
		public void run() {
		}
	}

	/** A configuration task that takes a while to take its values. */
	public static class SlowTask implements Runnable {
		final BlockingQueue<String> calls = new LinkedBlockingQueue<String>();

		public void setUp(@ConfigKey("url") String url) throws InterruptedException {
			calls.add(url);
			// Keeps setUp running for half a second, so a test can publish again or stop while a
			// configuration is still in progress.
			Thread.sleep(500);
		}

		public void run() {
		}
	}

	/**
	 * Builds the two configuration entries the tasks ask for, in a mutable map.
	 */
	private static Map<String, Object> values(String url, Object timeout) {
		Map<String, Object> values = new HashMap<String, Object>();
		values.put("url", url);
		values.put("timeout", timeout);
		return values;
	}

	@Test
	public void utilityRetriesTheTaskUntilItSucceedsAndRerunsItOnUpdate() throws Exception {
		Task task = new Task(1);
		ConfigurationUtility utility = ConfigurationUtility.configure(this).usingValues(values("http://a", 5))
				.runningTasksFrom(task).retryOnFailureEvery("PT0.1S").start();

		// The first call fails and the second comes from the retry, 0.1 s later by the ISO-8601
		// duration given.
		assertEquals("http://a 5", task.calls.poll(5, TimeUnit.SECONDS));
		assertEquals("retried after its failure", "http://a 5", task.calls.poll(5, TimeUnit.SECONDS));

		// New values make the utility run the task again, here with the timeout given as a string.
		utility.update(values("http://b", "7"));
		assertEquals("http://b 7", task.calls.poll(5, TimeUnit.SECONDS));
		utility.stop();
		// After stop, no call comes within 300 ms.
		assertNull(task.calls.poll(300, TimeUnit.MILLISECONDS));
	}

	@Test
	public void stopEndsRetriesAndMissingKeysNeverRunTheTask() throws Exception {
		// A task that never succeeds, retried every 50 ms, so only stop can end its retries.
		Task failing = new Task(Integer.MAX_VALUE);
		ConfigurationUtility utility = ConfigurationUtility.configure(this).usingValues(values("http://a", 1)).runningTasksFrom(failing)
				.retryOnFailureEvery("PT0.05S").start();
		assertEquals("http://a 1", failing.calls.poll(5, TimeUnit.SECONDS));
		// a retry has run, so the utility holds the task's handle when it is stopped
		assertEquals("http://a 1", failing.calls.poll(5, TimeUnit.SECONDS));
		utility.stop();
		// The sleep lets any call already under way finish, and clearing drops it, so only calls
		// made after stop can fail the assertion.
		Thread.sleep(200);
		failing.calls.clear();
		assertNull(failing.calls.poll(300, TimeUnit.MILLISECONDS));

		Task incomplete = new Task(0);
		// Only "url" is given and the task also needs "timeout", so setUp is never called. Here
		// the configured object itself is the task.
		ConfigurationUtility.configure(incomplete).usingValues(Collections.<String, Object>singletonMap("url", "x")).start();
		assertNull(incomplete.calls.poll(300, TimeUnit.MILLISECONDS));
	}

	@Test(expected = RuntimeException.class)
	public void aTaskWithoutConfigKeyMethodIsRejected() {
		// An object with no @ConfigKey method cannot be a task and is rejected when it is added.
		ConfigurationUtility.configure(this).runningTasksFrom(new Object());
	}

	@Test
	public void publisherRegistersTheServiceOnlyOnceItsTaskSucceeded() throws Exception {
		final List<Object> registered = new CopyOnWriteArrayList<Object>();
		final BundleContext bundleContext = (BundleContext) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { BundleContext.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						if (method.getName().equals("registerService")) {
							// Records the first class name and the service object of each
							// registerService call; every call on this proxy answers null.
							registered.add(((String[]) args[0])[0]);
							registered.add(args[1]);
						}
						return null;
					}
				});
		final Hashtable<String, Object> properties = new Hashtable<String, Object>(values("http://a", 3));
		ComponentContext context = (ComponentContext) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { ComponentContext.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						return method.getName().equals("getProperties") ? properties : bundleContext;
					}
				});

		// Two failures, then success, with retries every 100 ms; registration must wait for the
		// third call.
		Task task = new Task(2);
		ConfigurationDependentPublisher.publish(task).as(Runnable.class).usingContext(context).onceConfiguredWith(task)
				.retryOnFailureEvery("PT0.1S").publish();
		assertEquals("http://a 3", task.calls.poll(5, TimeUnit.SECONDS));
		assertTrue("not published while the task fails", registered.isEmpty());
		// Waits for the second failure and for the successful third call.
		task.calls.poll(5, TimeUnit.SECONDS);
		task.calls.poll(5, TimeUnit.SECONDS);
		// Registration happens on another thread after the success, so the test waits up to 50 ×
		// 100 ms = 5 s for it.
		for (int i = 0; i < 50 && registered.isEmpty(); i++) {
			Thread.sleep(100);
		}
		assertEquals(Runnable.class.getName(), registered.get(0));
		assertEquals(task, registered.get(1));

		registered.clear();
		// Without a retry interval, one failure leaves the task unconfigured and unpublished.
		Task never = new Task(1);
		ConfigurationDependentPublisher.publish(never).as(Runnable.class).usingContext(context).onceConfiguredWith(never).publish();
		assertEquals("http://a 3", never.calls.poll(5, TimeUnit.SECONDS));
		Thread.sleep(300);
		assertTrue("a failed task without retry is never published", registered.isEmpty());
	}

	@Test
	public void stopRightAfterStartOrUpdateEndsEveryRun() throws Exception {
		Task failing = new Task(Integer.MAX_VALUE);
		ConfigurationUtility.configure(this).usingValues(values("http://a", 1)).runningTasksFrom(failing).retryOnFailureEvery("PT0.05S")
				.start().update(values("http://b", 2)).stop();
		Thread.sleep(200);
		failing.calls.clear();
		assertNull(failing.calls.poll(300, TimeUnit.MILLISECONDS));
	}

	@Test
	public void publisherKeepsOneRegistrationWhenPublishedAgainAndNoneAfterStop() throws Exception {
		final List<Object> registered = new CopyOnWriteArrayList<Object>();
		final BundleContext bundleContext = (BundleContext) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { BundleContext.class }, (proxy, method, args) -> {
					// Records the service of any call on this proxy and returns a registration
					// proxy whose unregister removes that service again.
					registered.add(args[1]);
					return Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { ServiceRegistration.class },
							(registration, call, none) -> {
								if (call.getName().equals("unregister")) {
									registered.remove(args[1]);
								}
								// toString answers with a fixed text; every other call on a
								// registration answers null.
								return call.getName().equals("toString") ? "registration" : null;
							});
				});
		final Hashtable<String, Object> properties = new Hashtable<String, Object>(values("http://a", 3));
		ComponentContext context = (ComponentContext) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { ComponentContext.class }, (proxy, method, args) -> method.getName().equals("getProperties") ? properties : bundleContext);

		SlowTask task = new SlowTask();
		ConfigurationDependentPublisher publisher = ConfigurationDependentPublisher.publish(task).as(Runnable.class).usingContext(context)
				.onceConfiguredWith(task).publish();
		assertEquals("http://a", task.calls.poll(5, TimeUnit.SECONDS));
		// Publishes again while the slow setUp is still running. After it finishes, exactly one
		// registration may remain.
		publisher.publish();
		Thread.sleep(1500);
		assertEquals("published again: one registration", 1, registered.size());

		task.calls.clear();
		// Publishes once more and stops while setUp runs. Once it has finished, no registration is
		// left.
		publisher.publish();
		assertEquals("http://a", task.calls.poll(5, TimeUnit.SECONDS));
		publisher.stop();
		Thread.sleep(1000);
		assertTrue("stopped while its task runs: not registered", registered.isEmpty());
	}
}
