/*
 * Checks that the goal fails with MojoFailureException when the rewritten class file cannot take
 * the old one's place. It calls the mojo's private method through reflection on a generated
 * interface.
 */
package com.dortanex.integration.utilities.bce.remote;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.apache.maven.plugin.MojoFailureException;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

public class WebMethodRemoteMakerMojoTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void aClassFileThatCannotBeReplacedFailsTheGoal() throws Exception {
		// Something takes the class file's place between the delete and the rename, as a lock would.
		File classFile = new File(folder.getRoot(), "Greeter.class") {
			@Override
			public boolean delete() {
				// True only when the file went and a directory then took its path.
				return super.delete() && mkdir();
			}
		};
		FileOutputStream out = new FileOutputStream(classFile);
		out.write(greeter());
		out.close();
		Method make = WebMethodRemoteMakerMojo.class.getDeclaredMethod("makeWebMethodsRemotable", File.class);
		make.setAccessible(true);
		try {
			make.invoke(new WebMethodRemoteMakerMojo(), classFile);
			fail("The goal went on without the class file");
		}
		catch (InvocationTargetException e) {
			// Reflection wraps what the method throws, so the failure is the cause.
			assertTrue(e.getCause() instanceof MojoFailureException);
		}
	}

	/** An interface with one @WebMethod that declares no RemoteException. */
	private static byte[] greeter() {
		// Flags 0 compute neither frames nor maxima; none are needed, as no method has code.
		ClassWriter cw = new ClassWriter(0);
		cw.visit(Opcodes.V1_5, Opcodes.ACC_PUBLIC | Opcodes.ACC_ABSTRACT | Opcodes.ACC_INTERFACE, "example/Greeter", null, "java/lang/Object", null);
		MethodVisitor mv = cw.visitMethod(Opcodes.ACC_PUBLIC | Opcodes.ACC_ABSTRACT, "greet", "()V", null, null);
		// true writes the annotation as visible at run time.
		mv.visitAnnotation("Ljavax/jws/WebMethod;", true).visitEnd();
		mv.visitEnd();
		cw.visitEnd();
		return cw.toByteArray();
	}
}
