/*
 * Each test loads a mapping resource from the classpath through a singleton factory and asserts
 * the lookups that resource is expected to give. The concept test covers both mapping directions.
 * The object-map tests cover typed lookups, the default fallback, best-effort key matching and a
 * missing resource.
 */
package com.dortanex.integration.supplier.utilities.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dortanex.integration.supplier.utilities.conceptmapping.SupplierConceptMapper;
import com.dortanex.integration.supplier.utilities.conceptmapping.SupplierConceptMapperFactory;

import foo.test.Foo;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.xml.bind.JAXBContext;

import org.junit.Test;

public class MappingTest {

	@Test
	public void conceptMapperMapsIdentifierTuplesBothWays() {
		SupplierConceptMapper mapper = SupplierConceptMapperFactory.getInstance().getSupplierConceptMapper("mappings/concepts.xml");

		assertEquals("http://supplier.example/rooms", mapper.getSupplierIdentifier());
		// Two Dortanex identifiers map to one supplier code. The reverse lookup returns the pair
		// in a different order from the one passed here, so the assertions fix both orders.
		assertEquals(Arrays.asList("DBL"), mapper.mapToSupplierDomain("urn:bed:double", "urn:room:standard"));
		assertEquals(Arrays.asList("urn:room:standard", "urn:bed:double"), mapper.mapToDortanexDomain("DBL"));
		// One identifier that is only part of a known tuple gives null, while a reverse lookup
		// with no code gives an empty list, not null.
		assertNull(mapper.mapToSupplierDomain("urn:bed:double"));
		assertEquals(Collections.emptyList(), mapper.mapToDortanexDomain());
	}

	@Test
	public void objectMapLoadsValuesAndFallsBackToDefaultAndShorterKeys() throws Exception {
		ObjectMap map = ObjectMapFactory.getInstance().createObjectMap("mappings/objects.xml", JAXBContext.newInstance(Foo.class));

		assertEquals(Arrays.asList("one", "two"), map.get(String.class, "b", "a"));
		// A key with no entry of its own gets the map's default value.
		assertEquals(Arrays.asList("fallback"), map.get(String.class, "unknown"));
		List<Foo> foos = map.get(Foo.class, "foo");
		assertEquals(2, foos.get(0).getBar().size());
		assertEquals(Collections.emptyList(), map.get(String.class, "empty"));
		assertEquals(4, map.getKeys().size());

		// This overload reads from a stream and takes a null JAXB context, so the resource holds
		// only plain values. It has no default entry, so an unmatched lookup gives null.
		ObjectMap noDefault = ObjectMapFactory.getInstance().createObjectMap(
				getClass().getClassLoader().getResourceAsStream("mappings/objects-nodefault.xml"), null);
		// Best effort finds values although not every key given matches an entry; with no match at
		// all the result is null (next line).
		assertEquals(Arrays.asList("one", "two"), noDefault.getByBestEffort(String.class, "a", "b", "d"));
		assertNull(noDefault.getByBestEffort(String.class, "x", "y"));
	}

	@Test(expected = IOException.class)
	public void objectMapOfAMissingResourceFails() throws Exception {
		// A resource that cannot be found fails with an IOException rather than giving an empty
		// map.
		ObjectMapFactory.getInstance().createObjectMap("mappings/none.xml", null);
	}
}
