package com.dortanex.integration.stubs.gds;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Stand-in for the GDS's universal record, passive and queue services, other systems' SOAP services: the
 * vendor's types here carry only the members that 022 calls, so the stand-ins read the request fields that 022
 * only sets, and write the response fields that 022 only reads, by their names.
 */
final class VendorFields {

	private VendorFields() {
	}

	@SuppressWarnings("unchecked")
	static <T> T get(Object bean, String name) {
		try {
			return (T) field(bean.getClass(), name).get(bean);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	static void set(Object bean, String name, Object value) {
		try {
			field(bean.getClass(), name).set(bean, value);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A copy of the bean (of a class with a no-argument constructor) with the field named left unset. */
	@SuppressWarnings("unchecked")
	static <T> T copyWithout(T bean, String name) {
		try {
			T copy = (T) bean.getClass().getConstructor().newInstance();
			for (Class<?> c = bean.getClass(); c != Object.class; c = c.getSuperclass()) {
				for (Field field : c.getDeclaredFields()) {
					if (!Modifier.isStatic(field.getModifiers()) && !field.getName().equals(name)) {
						field.setAccessible(true);
						field.set(copy, field.get(bean));
					}
				}
			}
			return copy;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Field field(Class<?> type, String name) {
		for (Class<?> c = type; c != null; c = c.getSuperclass()) {
			try {
				Field field = c.getDeclaredField(name);
				field.setAccessible(true);
				return field;
			} catch (NoSuchFieldException e) {
				// declared higher up
			}
		}
		throw new IllegalArgumentException(type.getName() + " has no field " + name);
	}
}
