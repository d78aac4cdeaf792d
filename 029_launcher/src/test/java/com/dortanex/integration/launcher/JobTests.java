package com.dortanex.integration.launcher;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;

import org.junit.runner.RunWith;
import org.junit.runners.BlockJUnit4ClassRunner;
import org.junit.runners.Suite;
import org.junit.runners.model.RunnerBuilder;

/**
 * Runs every job test (each *JobTest class) with the project's bundle classes apart from the launcher's class
 * path, as they are when the launcher runs: the test run's class path leaves them out, so the JAX-WS runtime,
 * which asks the launcher's loader first, finds the bundles' own classes. The job tests and their helpers are
 * loaded here, with the bundle jars, by one loader.
 */
@RunWith(JobTests.Runner.class)
public class JobTests {

	public static class Runner extends Suite {

		public Runner(Class<?> suite, RunnerBuilder builder) throws Exception {
			super(suite, jobTests());
		}

		private static List<org.junit.runner.Runner> jobTests() throws Exception {
			File classes = new File("target/test-classes");
			List<URL> urls = new ArrayList<URL>();
			urls.add(classes.toURI().toURL());
			// Jars named org.* stay with the parent loader; only the project's bundles are loaded
			// here.
			for (File jar : new File("target/bundles").listFiles((dir, name) -> !name.startsWith("org."))) {
				urls.add(jar.toURI().toURL());
			}
			// Child first, so the bundles' own classes win over any copy on the launcher's class
			// path.
			ClassLoader loader = new ChildFirstClassLoader(urls.toArray(new URL[0]), JobTests.class.getClassLoader());
			String folder = JobTests.class.getPackage().getName().replace('.', '/');
			List<org.junit.runner.Runner> runners = new ArrayList<org.junit.runner.Runner>();
			for (File test : new File(classes, folder).listFiles((dir, name) -> name.endsWith("JobTest.class"))) {
				// ItinerarySyncJobTest.class gives ItinerarySyncJobTest.
				String name = test.getName().substring(0, test.getName().length() - ".class".length());
				runners.add(new BlockJUnit4ClassRunner(Class.forName(JobTests.class.getPackage().getName() + "." + name, true, loader)));
			}
			return runners;
		}
	}

	private static class ChildFirstClassLoader extends URLClassLoader {

		ChildFirstClassLoader(URL[] urls, ClassLoader parent) {
			super(urls, parent);
		}

		@Override
		protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
			// findLoadedClass under the per-name lock keeps a class from being defined twice; a
			// class not in these URLs, such as a JDK class, goes to the parent.
			synchronized (getClassLoadingLock(name)) {
				Class<?> loaded = findLoadedClass(name);
				if (loaded == null) {
					try {
						loaded = findClass(name);
					} catch (ClassNotFoundException notHere) {
						return super.loadClass(name, resolve);
					}
				}
				return loaded;
			}
		}
	}
}
