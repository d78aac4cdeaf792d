package com.dortanex.integration.utilities.bce.remote;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import org.apache.maven.plugin.AbstractMojo;
import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.MojoFailureException;
import org.apache.maven.plugins.annotations.LifecyclePhase;
import org.apache.maven.plugins.annotations.Mojo;
import org.apache.maven.plugins.annotations.Parameter;
import org.apache.maven.shared.model.fileset.FileSet;
import org.codehaus.plexus.util.FileUtils;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodNode;

/**
 * Goal which checks for any <code>@WebMethod</code> annotations on any methods and makes those <code>remote-able</code>
 * if they have not already been.
 *
 */
@Mojo(name = "make-remote", defaultPhase = LifecyclePhase.PROCESS_CLASSES)
public class WebMethodRemoteMakerMojo extends AbstractMojo {

    /**
     * The class file set of files to process.
     * 
     */
    @Parameter(required = true)
    private FileSet fileSet;

    /**
     * {@inheritDoc}
     * 
     * @throws MojoFailureException
     */
    public void execute() throws MojoExecutionException, MojoFailureException {
        getLog().info("Making web service methods in SEIs remote-able...");
        try {
            // Any failure to list the files stops the whole goal before any class is rewritten.
            final List<File> classFiles = toFileList(fileSet);
            for (File file : classFiles) {
                makeWebMethodsRemotable(file);
            }
        }
        catch (IOException e) {
            throw new MojoExecutionException("Failed to resolve class files to process", e);
        }
    }

    private void makeWebMethodsRemotable(File classFile) throws MojoFailureException {
        getLog().debug("Processing: " + classFile);
        try {
            // Output goes to a sibling file so a failure partway through never leaves a
            // half-written class in place.
            final File tempFile = new File(classFile.getAbsolutePath() + ".temp");
            InputStream in = new FileInputStream(classFile);
            OutputStream out = new FileOutputStream(tempFile);
            int modifyCount;
            try {
                modifyCount = makeWebMethodsRemotable(in, out);
            }
            finally {
                // Both streams are closed, also when reading or writing fails, and before the delete
                // and rename, since open handles can stop those calls on some platforms.
                try {
                    in.close();
                }
                catch (Exception e) {

                }
                try {
                    out.close();
                }
                catch (Exception e) {

                }
            }
            // The original is replaced only when something changed; otherwise the copy is
            // discarded and the class file keeps its timestamp.
            if (modifyCount > 0) {
                // The original is deleted before the rename so the rename has no existing target
                // to collide with; a failed rename fails the goal, the rewritten class left in the
                // temporary file.
                classFile.delete();
                if (!tempFile.renameTo(classFile)) {
                    throw new IOException("Failed to rename " + tempFile + " to " + classFile);
                }
                getLog().info("Made " + modifyCount + " method" + (modifyCount != 1 ? "s" : "") + " remote-able in: " + classFile);
            }
            else {
                tempFile.delete();
            }
        }
        catch (IOException e) {
            // The first message is the short form and the second the long form, which includes the
            // cause.
            throw new MojoFailureException(this, "Failed to make remote-able: " + classFile, "Failed to make remote-able: " + classFile + " (because of: " + e
                    + ")");
        }
    }

    /**
     * Scans the <code>in</code> {@link InputStream} looking for <code>@WebMethod</code> annotations and making each one remote-able,
     * then writes the resulting class to the <code>out</code> stream and returns the number of modifications made.
     * Neither stream is closed.
     * 
     * @param in
     * @param out
     * @return The number of methods modified
     * @throws IOException
     */
    public int makeWebMethodsRemotable(InputStream in, OutputStream out) throws IOException {
        ClassReader classReader = new ClassReader(in);
        // Flags 0 means ASM computes no frames or max values; this works because only the throws
        // lists change and no bytecode is altered.
        ClassWriter classWriter = new ClassWriter(0);
        getLog().debug("Reading class");
        ClassNode classNode = new ClassNode();
        classReader.accept(classNode, 0);
        int modifyCount = makeWebMethodsRemotable(classNode);
        getLog().debug("Writing class: " + classNode.name);
        classNode.accept(classWriter);
        // Write the results
        out.write(classWriter.toByteArray());
        return modifyCount;
    }

    /**
     * Scans the <code>in</code> {@link ClassNode} looking for <code>@WebMethod</code> annotations and making each one remote-able.
     * 
     * @param classNode
     * @return The number of methods modified
     */
    public int makeWebMethodsRemotable(ClassNode classNode) {
        int modifyCount = 0;
        // A null node or one with no methods yields 0, so the caller leaves the class file
        // untouched.
        if ((classNode != null) && !classNode.methods.isEmpty()) {
            for (Object omethod : classNode.methods) {
                MethodNode method = (MethodNode) omethod;
                // Only methods without instructions (abstract SEI methods) are considered
                if (method.instructions.size() == 0) {
                    // Check for @WebMethod annotation
                    boolean webMethod = false;
                    if (method.visibleAnnotations != null) {
                        for (Object oannotation : method.visibleAnnotations) {
                            AnnotationNode annotation = (AnnotationNode) oannotation;
                            if ("Ljavax/jws/WebMethod;".equals(annotation.desc)) {
                                webMethod = true;
                                break;
                            }
                        }
                    }
                    // Check for 'java/rmi/RemoteException'
                    final boolean declaresRemote = method.exceptions.contains("java/rmi/RemoteException");
                    // Check if it needs to be modified
                    if (webMethod && !declaresRemote) {
                        getLog().debug("Making method remote-able: " + method.name);
                        // Internal names use slashes, matching the form ASM stores in the throws
                        // list; adding it here is what makes the rewritten class declare the
                        // exception.
                        method.exceptions.add("java/rmi/RemoteException");
                        modifyCount++;
                    }
                }
            }
        }
        return modifyCount;
    }

    /**
     * Converts a FileSet to a list of Files.
     * 
     * @param fileSet
     * @return The files that make up the specified FileSet.
     * @see FileUtils#getFiles(File, String, String)
     */
    public static List<File> toFileList(FileSet fileSet) throws IOException {
        final File directory = new File(fileSet.getDirectory());
        final String includes = toString(fileSet.getIncludes());
        final String excludes = toString(fileSet.getExcludes());
        return FileUtils.getFiles(directory, includes, excludes);
    }

    private static String toString(List<String> strings) {
        final StringBuilder sb = new StringBuilder();
        for (String string : strings) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(string);
        }
        return sb.toString();
    }

}
