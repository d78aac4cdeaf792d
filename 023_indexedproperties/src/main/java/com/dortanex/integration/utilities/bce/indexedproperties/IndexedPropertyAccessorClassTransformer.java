/*
 * Reads one compiled class from the input stream, passes it through AddIndexedAccessorsAdapter
 * into a ClassWriter, and writes the rewritten class bytes, including any added indexed list
 * accessors, to the output stream.
 */
package com.dortanex.integration.utilities.bce.indexedproperties;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.objectweb.asm.ClassAdapter;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;

public class IndexedPropertyAccessorClassTransformer {

    public void addIndexedPropertyAccessors(InputStream sourceClass, OutputStream destinationClass) throws IOException {
        // With flags 0 the writer computes no stack or local sizes, so the visitMaxs values given
        // by the adapter are written as they are.
        ClassWriter writer = new ClassWriter(0);
        ClassAdapter adapter = new AddIndexedAccessorsAdapter(writer);
        ClassReader reader = new ClassReader(sourceClass);

        reader.accept(adapter, 0);
        
        destinationClass.write(writer.toByteArray());
    }
}
