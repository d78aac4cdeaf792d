package com.dortanex.integration.utilities.bce.indexedproperties;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;

/**
 * Example: adds indexed accessors to the compiled bean foo.test.Foo (a List&lt;Bar&gt; getter),
 * loads the result and prints the methods it gained.
 */
public class IndexedAccessorsExample {

	public static void main(String[] args) throws Exception {
		for (Method method : transform(foo.test.Foo.class).getDeclaredMethods()) {
			if (method.getName().endsWith(AddIndexedAccessorsAdapter.INDEXED_METHOD_POSTFIX)) {
				System.out.println("Added: " + method.toGenericString());
			}
		}
	}

	/** Runs the transformer on the class file of the given class and loads what it writes. */
	public static Class<?> transform(final Class<?> bean) throws Exception {
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The class file is read from beside the bean's class, under its simple name.
		new IndexedPropertyAccessorClassTransformer().addIndexedPropertyAccessors(
				bean.getResourceAsStream(bean.getSimpleName() + ".class"), out);
		// A new loader, a child of the bean's loader, defines the transformed bytes under the same
		// name. The result is therefore a different class from bean.
		return new ClassLoader(bean.getClassLoader()) {
			Class<?> load() {
				return defineClass(bean.getName(), out.toByteArray(), 0, out.size());
			}
		}.load();
	}
}
