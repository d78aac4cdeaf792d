/*
 * Checks that Launcher.read parses each key = value line of a .cfg file, turning a (Long),
 * (Integer), (Boolean) or (Double) prefix into a value of that type and keeping anything else as a
 * String.
 */
package com.dortanex.integration.launcher;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Hashtable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LauncherTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void configurationValuesTakeTheTypeTheyAreWrittenWith() throws Exception {
		File file = folder.newFile("pid.cfg");
		// Spaces around the equals sign are optional, as the mixed lines show.
		Files.write(file.toPath(), Arrays.asList("delay = (Long) 30000", "attempts=(Integer) 5", "on = (Boolean) true",
				"factor = (Double) 1.9", "url = http://localhost:8181/x", "text = (Short) 1"), StandardCharsets.UTF_8);

		Hashtable<String, Object> values = Launcher.read(file);

		assertEquals(Long.valueOf(30000), values.get("delay"));
		assertEquals(Integer.valueOf(5), values.get("attempts"));
		assertEquals(Boolean.TRUE, values.get("on"));
		assertEquals(Double.valueOf(1.9), values.get("factor"));
		assertEquals("http://localhost:8181/x", values.get("url"));
		// A (Short) prefix is not converted, so the whole text, prefix included, stays a String.
		assertEquals("(Short) 1", values.get("text"));
	}
}
