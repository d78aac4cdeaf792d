package com.dortanex.integration.stubs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Reads the data files the stand-ins are given at start (stubs/src/main/resources/data).
 */
public class Data {

	/** A properties file in XML form. */
	public static Properties properties(String resource) {
		Properties properties = new Properties();
		try (InputStream in = Data.class.getResourceAsStream(resource)) {
			properties.loadFromXML(in);
		} catch (IOException e) {
			throw new IllegalStateException("Cannot read " + resource, e);
		}
		return properties;
	}

	/** The rows of a comma-separated file, without its blank and comment (#) lines. */
	public static List<String[]> rows(String resource) {
		List<String[]> rows = new ArrayList<String[]>();
		try (BufferedReader in = new BufferedReader(new InputStreamReader(Data.class.getResourceAsStream(resource), StandardCharsets.UTF_8))) {
			for (String line = in.readLine(); line != null; line = in.readLine()) {
				if (!line.trim().isEmpty() && !line.startsWith("#")) {
					rows.add(line.split("\\s*,\\s*"));
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException("Cannot read " + resource, e);
		}
		return rows;
	}
}
