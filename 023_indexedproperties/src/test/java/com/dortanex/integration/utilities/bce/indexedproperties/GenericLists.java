package com.dortanex.integration.utilities.bce.indexedproperties;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A bean whose list getters have a type variable, a generic method and a bounded wildcard as
 * element type; all three return the same list.
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class GenericLists<E> {

	// One raw list backs all three getters, so its element "a" comes back whatever element type
	// each getter declares.
	private final List items = new ArrayList(Arrays.asList("a"));

	public List<E> getElements() {
		return items;
	}

	public <T> List<T> getAny() {
		return items;
	}

	public List<? extends Number> getNumbers() {
		return items;
	}
}
