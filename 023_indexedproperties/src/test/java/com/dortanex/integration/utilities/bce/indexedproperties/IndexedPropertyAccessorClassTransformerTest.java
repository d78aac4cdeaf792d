/*
 * Tests the transformer that adds _indexed get and set methods for a bean's List getters by
 * loading rewritten classes and calling the new methods through reflection. It also tests the rule
 * that picks which getters count.
 */
package com.dortanex.integration.utilities.bce.indexedproperties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import foo.test.Bar;

import java.util.List;

import org.junit.Test;

public class IndexedPropertyAccessorClassTransformerTest {

	@Test
	public void addedIndexedAccessorsReadAndWriteTheListThroughItsGetter() throws Exception {
		Class<?> foo = IndexedAccessorsExample.transform(foo.test.Foo.class);
		Object instance = foo.newInstance();
		Bar first = new Bar();
		Bar second = new Bar();
		((List<Bar>) foo.getMethod("getBar").invoke(instance)).add(first);

		// The element added through getBar is read back at index 0, and the set below replaces it
		// in that same list.
		assertSame(first, foo.getMethod("getBar_indexed", int.class).invoke(instance, 0));
		foo.getMethod("setBar_indexed", int.class, Bar.class).invoke(instance, 0, second);
		assertSame(second, foo.getMethod("getBar_indexed", int.class).invoke(instance, 0));
	}

	@Test
	public void indexedAccessorsTheClassDeclaresAreNotAddedAgain() throws Exception {
		Class<?> bean = IndexedAccessorsExample.transform(DeclaredIndexedAccessors.class);
		// The class's own getNames_indexed still answers, so the transformer kept it rather than
		// adding another.
		assertEquals("declared", bean.getMethod("getNames_indexed", int.class).invoke(bean.newInstance(), 0));
	}

	@Test
	public void listsOfTypeVariablesOrWildcardsGetObjectAccessors() throws Exception {
		Class<?> bean = IndexedAccessorsExample.transform(GenericLists.class);
		Object instance = bean.newInstance();
		for (String property : new String[] { "Elements", "Any", "Numbers" }) {
			// All three getters return one list holding a, so each set at index 0 overwrites it
			// and the get reads the new value back; Object is the parameter type even for the
			// Number wildcard.
			bean.getMethod("set" + property + "_indexed", int.class, Object.class).invoke(instance, 0, property);
			assertEquals(property, bean.getMethod("get" + property + "_indexed", int.class).invoke(instance, 0));
		}
	}

	@Test
	public void onlyPublicParameterlessListGettersAreListAccessors() {
		// Arguments follow ASM's visitMethod order; access 1 is public and 8 static.
		assertSame(true, AddIndexedAccessorsAdapter.isListAccessor(1, "getItems", "()Ljava/util/List;", null, null));
		assertSame(false, AddIndexedAccessorsAdapter.isListAccessor(1 | 8, "getItems", "()Ljava/util/List;", null, null));
		assertSame(false, AddIndexedAccessorsAdapter.isListAccessor(1, "getItems", "(I)Ljava/util/List;", null, null));
		assertSame(false, AddIndexedAccessorsAdapter.isListAccessor(1, "items", "()Ljava/util/List;", null, null));
		assertSame(false, AddIndexedAccessorsAdapter.isListAccessor(1, "getItems", "()Ljava/util/Set;", null, null));
	}
}
