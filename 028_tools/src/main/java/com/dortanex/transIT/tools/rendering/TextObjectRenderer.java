package com.dortanex.transIT.tools.rendering;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.xml.bind.JAXBElement;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Renders an object's properties as text, by reflection over its public no-arg getters (getX, and
 * isX returning a boolean; getClass is skipped), in property name order.
 * <p>
 * Null renders as "null"; a String, Number, Boolean, Character, enum, Date, Calendar or
 * XMLGregorianCalendar as its toString; a JAXBElement as its value. Collections, arrays and maps
 * render their elements (entries).
 * <p>
 * Summary gives one line: the class's simple name and its simple-valued properties, leaving out
 * nested objects, collections, arrays, maps, nulls and empty strings, e.g.
 * {@code Airport{iataCode=JNB, name=O R Tambo}}. Detail (also used for a null intent) gives the
 * simple name, then every non-null property on a line of its own as {@code name: value}, nested
 * objects rendered the same way and collection elements as {@code - element}, indented two spaces
 * a level.
 * <p>
 * An object met again while it is still being rendered (on the current path) renders as
 * {@code SimpleName (cycle)}; a getter that throws renders as {@code <error: ExceptionClass>}.
 * Holds no state, so one instance may be shared.
 */
public class TextObjectRenderer implements ObjectRenderer<String> {

	private static final String INDENT = "  ";

	@Override
	public String render(Object input, RenderingIntent intent) {
		// An identity set, so distinct objects that are merely equal are not taken for cycles, and
		// equals or hashCode of rendered objects is never called. It holds only the current path:
		// each object is removed once its subtree is done, so an object shared by two branches
		// renders fully in both.
		Set<Object> path = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());
		StringBuilder text = new StringBuilder();
		if (intent == RenderingIntent.Summary) {
			appendSummary(text, input, path);
		} else {
			appendDetail(text, input, 0, path);
		}
		return text.toString();
	}

	private void appendSummary(StringBuilder text, Object input, Set<Object> path) {
		Object value = unwrap(input);
		// Simple values are tested before the path, so a repeated string or number is never
		// reported as a cycle. Null appends as "null".
		if (isSimple(value)) {
			text.append(value);
			return;
		}
		// add is false only when value is already an ancestor in this render.
		if (!path.add(value)) {
			text.append(simpleName(value.getClass())).append(" (cycle)");
			return;
		}
		String separator = "";
		if (value instanceof Map) {
			text.append('{');
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
				text.append(separator);
				appendSummary(text, entry.getKey(), path);
				text.append('=');
				appendSummary(text, entry.getValue(), path);
				separator = ", ";
			}
			text.append('}');
		} else if (isCollection(value)) {
			text.append('[');
			for (Object element : elements(value)) {
				text.append(separator);
				appendSummary(text, element, path);
				separator = ", ";
			}
			text.append(']');
		} else {
			text.append(simpleName(value.getClass())).append('{');
			for (Map.Entry<String, Method> getter : getters(value.getClass()).entrySet()) {
				Object property = read(value, getter.getValue());
				String propertyText = String.valueOf(property);
				// Error text from read is a String, so it shows here like any other simple value.
				if (property != null && isSimple(property) && !propertyText.isEmpty()) {
					text.append(separator).append(getter.getKey()).append('=').append(propertyText);
					separator = ", ";
				}
			}
			text.append('}');
		}
		path.remove(value);
	}

	/**
	 * Appends input with its first line continuing the current one; its further lines are indented
	 * level + 1 steps.
	 */
	private void appendDetail(StringBuilder text, Object input, int level, Set<Object> path) {
		Object value = unwrap(input);
		if (isSimple(value)) {
			text.append(value);
			return;
		}
		if (!path.add(value)) {
			text.append(simpleName(value.getClass())).append(" (cycle)");
			return;
		}
		text.append(simpleName(value.getClass()));
		// Here a top-level map or collection gives its class name, e.g. "ArrayList", with its
		// elements on the lines below one step in.
		if (value instanceof Map || isCollection(value)) {
			appendElements(text, value, level + 1, path);
		} else {
			for (Map.Entry<String, Method> getter : getters(value.getClass()).entrySet()) {
				Object property = read(value, getter.getValue());
				if (property == null) {
					continue;
				}
				// A property name sits one step in from its owner. A collection property's
				// elements go a step further: at level 0, names are indented 2 spaces and their
				// elements 4.
				newLine(text, level + 1).append(getter.getKey()).append(':');
				if (property instanceof Map || isCollection(property)) {
					appendElements(text, property, level + 2, path);
				} else {
					text.append(' ');
					// Passing level + 1 puts the nested object's own properties at level + 2,
					// below this property's name.
					appendDetail(text, property, level + 1, path);
				}
			}
		}
		path.remove(value);
	}

	/**
	 * Appends the entries of a map ("key: value") or the elements of a collection or array
	 * ("- element"), each on a new line indented level steps, or " []" when there are none.
	 */
	private void appendElements(StringBuilder text, Object container, int level, Set<Object> path) {
		if (container instanceof Map) {
			Map<?, ?> map = (Map<?, ?>) container;
			for (Map.Entry<?, ?> entry : map.entrySet()) {
				// Keys use the summary form so each key stays on its own line.
				appendSummary(newLine(text, level), entry.getKey(), path);
				text.append(": ");
				// The value's further lines land at level + 1, beneath its key.
				appendDetail(text, entry.getValue(), level, path);
			}
			// This gives "name: []" for an empty property, or "HashMap []" at top level.
			if (map.isEmpty()) {
				text.append(" []");
			}
		} else {
			List<Object> elements = elements(container);
			for (Object element : elements) {
				newLine(text, level).append("- ");
				appendDetail(text, element, level + 1, path);
			}
			if (elements.isEmpty()) {
				text.append(" []");
			}
		}
	}

	private static StringBuilder newLine(StringBuilder text, int level) {
		text.append('\n');
		for (int i = 0; i < level; i++) {
			text.append(INDENT);
		}
		return text;
	}

	private static Object unwrap(Object value) {
		// Loops because a JAXBElement may hold another. A nil element unwraps to null.
		while (value instanceof JAXBElement) {
			value = ((JAXBElement<?>) value).getValue();
		}
		return value;
	}

	private static boolean isSimple(Object value) {
		return value == null || value instanceof String || value instanceof Number || value instanceof Boolean
				|| value instanceof Character || value instanceof Enum || value instanceof Date
				|| value instanceof Calendar || value instanceof XMLGregorianCalendar;
	}

	private static boolean isCollection(Object value) {
		// value must not be null; every caller has already ruled null out through isSimple.
		// Primitive arrays count too.
		return value instanceof Collection || value.getClass().isArray();
	}

	private static List<Object> elements(Object collectionOrArray) {
		if (collectionOrArray instanceof Collection) {
			// The copy keeps the collection's own iteration order. Array elements, including
			// primitive ones, are boxed by Array.get.
			return new ArrayList<Object>((Collection<?>) collectionOrArray);
		}
		List<Object> elements = new ArrayList<Object>();
		for (int i = 0; i < Array.getLength(collectionOrArray); i++) {
			elements.add(Array.get(collectionOrArray, i));
		}
		return elements;
	}

	/**
	 * Returns the getters of type by property name, in name order; where both getX and isX exist,
	 * getX is used.
	 */
	private static Map<String, Method> getters(Class<?> type) {
		Method[] methods = type.getMethods();
		// getMethods returns methods in no set order. Sorting by name puts getX before isX ('g' <
		// 'i'), so the getX is the one kept for a property.
		Arrays.sort(methods, Comparator.comparing(Method::getName));
		// A TreeMap, so properties render in name order.
		Map<String, Method> getters = new TreeMap<String, Method>();
		for (Method method : methods) {
			String property = propertyName(method);
			if (property != null && !getters.containsKey(property)) {
				getters.put(property, method);
			}
		}
		return getters;
	}

	/**
	 * Returns the property read by method, named as java.beans.Introspector does, or null when
	 * method is not a getter.
	 */
	private static String propertyName(Method method) {
		Class<?> returnType = method.getReturnType();
		if (Modifier.isStatic(method.getModifiers()) || method.isBridge() || method.getParameterTypes().length != 0
				|| returnType == void.class) {
			return null;
		}
		String name = method.getName();
		int prefix;
		if (name.startsWith("get") && !name.equals("getClass")) {
			prefix = 3;
		} else if (name.startsWith("is") && (returnType == boolean.class || returnType == Boolean.class)) {
			prefix = 2;
		} else {
			return null;
		}
		if (name.length() == prefix) {
			return null;
		}
		String property = name.substring(prefix);
		// getURL gives "URL", getUrl gives "url", getX gives "x".
		if (property.length() > 1 && Character.isUpperCase(property.charAt(0)) && Character.isUpperCase(property.charAt(1))) {
			return property;
		}
		return Character.toLowerCase(property.charAt(0)) + property.substring(1);
	}

	/**
	 * Returns the getter's value with any JAXBElement unwrapped, or the error text when it cannot be
	 * read.
	 */
	private static Object read(Object bean, Method getter) {
		try {
			// A public getter declared by a non-public class fails with IllegalAccessException
			// unless it is made accessible.
			if (!Modifier.isPublic(getter.getDeclaringClass().getModifiers())) {
				getter.setAccessible(true);
			}
			// Unwrapping here lets a JAXBElement property count as simple when its value is.
			return unwrap(getter.invoke(bean));
		} catch (InvocationTargetException e) {
			// Names the getter's own exception, not the reflective wrapper.
			return "<error: " + simpleName(e.getCause().getClass()) + ">";
		} catch (Exception e) {
			return "<error: " + simpleName(e.getClass()) + ">";
		}
	}

	private static String simpleName(Class<?> type) {
		String name = type.getSimpleName();
		// Anonymous classes have an empty simple name; this falls back to the binary name after
		// the last dot, e.g. "Outer$1".
		return name.isEmpty() ? type.getName().substring(type.getName().lastIndexOf('.') + 1) : name;
	}
}
