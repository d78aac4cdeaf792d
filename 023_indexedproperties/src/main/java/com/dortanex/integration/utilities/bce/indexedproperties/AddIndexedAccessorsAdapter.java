package com.dortanex.integration.utilities.bce.indexedproperties;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;
import org.objectweb.asm.ClassAdapter;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

/**
 * ASM ClassAdapter implementation that adds indexed accessors
 * for all "list" properties defined in class. "List" property is
 * any property that has as its getter a public parameterless method
 * returning java.util.List.
 * 
 * Actually created indexed accessors refer to that very list, by
 * accessing it via its getter.
 * 
 * e.g. for property myList getter getMyList_indexed looks like this:
 * 
 * (JList) getMyList_indexed(int index) {
 *     return (JList) ((List) getMyList()).get(index);
 * }
 */
public class AddIndexedAccessorsAdapter extends ClassAdapter {

    /**
     * Suffix appended to the names of generated indexed accessor methods.
     */
    public static final String INDEXED_METHOD_POSTFIX = "_indexed";

    /**
     * Internal storage of 'list property' informations.
     */
    private Map<String, ListPropertyDescription> listProperties = new HashMap<String, AddIndexedAccessorsAdapter.ListPropertyDescription>();

    /**
     * Class name of the currently processed class.
     */
    private String currentClassName;

    /**
     * Logger instance for this class.
     */
    private static final Logger logger = Logger.getLogger(AddIndexedAccessorsAdapter.class);

    /**
     * Lazy group keeps an optional "_indexed" suffix out of the property part, but since matches()
     * must consume the whole name the suffix is simply allowed; getMyList_indexed therefore also
     * satisfies this pattern.
     */
    private static final Pattern getterNamePattern = Pattern.compile("get(.+?)("+INDEXED_METHOD_POSTFIX+")?");
    /**
     * Greedy group: for setMyList_indexed the first group takes "MyList_indexed" and the optional
     * suffix group stays empty.
     */
    private static final Pattern setterNamePattern = Pattern.compile("set(.+)("+INDEXED_METHOD_POSTFIX+")?");
    
    /**
     * Group 3 is the bare property part after "get", "set" or "is"; for getMyList it holds
     * "MyList".
     */
    private static final Pattern propertyPattern = Pattern.compile("(([gs]et)|is)(.+)");
    /**
     * Matches only a no-argument generic signature returning a List of a class or array of class
     * type, e.g. "()Ljava/util/List<Ljava/lang/String;>;" yields "Ljava/lang/String;".
     */
    private static final Pattern listFullContentTypePattern = Pattern.compile("\\(\\)Ljava/util/List<(\\[*L.+)>;");

    /**
     * Creates new instance, chains given ClassVisitor.
     */
    public AddIndexedAccessorsAdapter(ClassVisitor cv) {
        super(cv);
        logger.debug("Created, plugged in to: "+cv);
    }

    /**
     * Remembers current class name for further reference and passes data further.
     */
    @Override
    public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
        this.currentClassName = name;
        cv.visit(version, access, name, signature, superName, interfaces);
    }

    /**
     * Gathers informations about list accessor methods.
     */
    @Override
    public MethodVisitor visitMethod(int access, String name, String desc, String signature, String[] exceptions) {
        logger.debug("Signature: "+signature);
        // List getters and existing indexed accessors are recorded; every method is still
        // forwarded unchanged below.
        if (isListAccessor(access, name, desc, signature, exceptions)) {
            String propertyName = getPropertyName(name);
            ListPropertyDescription lpd = ensurePropertyDescription(propertyName);
            lpd.setGetterName(name);
            lpd.setGetterSignature(signature);
        } else if (name.endsWith(INDEXED_METHOD_POSTFIX)) {
            String propertyName = getPropertyName(name.substring(0, name.length() - INDEXED_METHOD_POSTFIX.length()));
            if (isIndexedAccessor(access, name, desc, signature, exceptions)) {
                ensurePropertyDescription(propertyName).setIndexedGetterPresent(true);
            } else if (isIndexedMutator(access, name, desc, signature, exceptions)) {
                ensurePropertyDescription(propertyName).setIndexedSetterPresent(true);
            }
        }
        return cv.visitMethod(access, name, desc, signature, exceptions);
    }

    /**
     * Returns the generic element descriptor from the getter signature. A null signature (raw
     * List) or one that does not match (e.g. a type variable or wildcard element) gives Object.
     */
    private String deriveListContentType(String signature) {
        logger.debug("Deriving full list content type for: "+signature);
        if (signature != null) {
            Matcher m = listFullContentTypePattern.matcher(signature);
            if (m.matches()) {
                return m.group(1);
            }
            return "Ljava/lang/Object;";
        } else {
            return "Ljava/lang/Object;";
        }
    }

    /**
     * Like deriveListContentType but strips type arguments, so "Ljava/util/Map<TK;TV;>;" becomes
     * "Ljava/util/Map;" for use in the erased descriptor and the cast.
     */
    private String deriveListRawContentType(String signature) {
        logger.debug("Deriving raw list content type for: "+signature);
        if (signature != null) {
            Matcher m = listFullContentTypePattern.matcher(signature);
            if (m.matches()) {
                return m.group(1).replaceAll("<.+>", "");
            }
            return "Ljava/lang/Object;";
        } else {
            return "Ljava/lang/Object;";
        }
    }
    
    /**
     * Adds indexed methods to those list properties that are missing them.
     */
    @Override
    public void visitEnd() {
        // Runs after all original methods are forwarded, so generated methods are appended at the
        // end of the class. An accessor the class already declares is not added again.
        for (ListPropertyDescription lpd : this.listProperties.values()) {
            logger.debug("Processing discovered list property: "+lpd.getPropertyName());
            if (!lpd.isIndexedGetterPresent()) {
                addIndexedGetter(lpd);
            }
            if (!lpd.isIndexedSetterPresent()) {
                addIndexedSetter(lpd);
            }
        }
        cv.visitEnd();
    }
    
    /**
     * Adds indexed getter for given list property.
     */
    private void addIndexedGetter(ListPropertyDescription lpd) {
        if (lpd.getPropertyName() != null && lpd.getGetterName() != null) {
            logger.debug("Adding indexed getter for "+lpd);
            
            logger.debug("List content type (full): "+deriveListContentType(lpd.getGetterSignature()));
            logger.debug("List content type (raw): "+deriveListRawContentType(lpd.getGetterSignature()));

            String methodName = lpd.getGetterName()+INDEXED_METHOD_POSTFIX;
            // Erased descriptor uses the raw element type and the generic signature uses the full
            // type, e.g. "(I)Ljava/lang/String;" for a List<String> getter.
            MethodVisitor mv = cv.visitMethod(Opcodes.ACC_PUBLIC, methodName,
                    "(I)"+deriveListRawContentType(lpd.getGetterSignature()), "(I)"+deriveListContentType(lpd.getGetterSignature()), null);
            mv.visitCode();
            mv.visitVarInsn(Opcodes.ALOAD, 0);
            // Calls the getter rather than reading a field, so overrides and lazy initialisation
            // in the getter still apply.
            mv.visitMethodInsn(Opcodes.INVOKEVIRTUAL, this.currentClassName, lpd.getGetterName(), "()Ljava/util/List;");
            mv.visitVarInsn(Opcodes.ILOAD, 1);
            mv.visitMethodInsn(Opcodes.INVOKEINTERFACE, "java/util/List", "get", "(I)Ljava/lang/Object;");
            // List.get returns Object, so the cast is needed to satisfy the declared return type,
            // or verification fails.
            mv.visitTypeInsn(Opcodes.CHECKCAST, Type.getType(deriveListRawContentType(lpd.getGetterSignature())).getInternalName());
            mv.visitInsn(Opcodes.ARETURN);
            // Stack depth 2 covers this plus the index; locals 2 are this and the int index.
            mv.visitMaxs(2, 2);
            mv.visitEnd();
            
            logger.info("Added getter method '"+methodName+"' to class: "+this.currentClassName);
        } else {
            logger.warn("List property description does not contain both getter and property name, unable to add indexed getter");
        }
    }

    /**
     * Adds indexed setter for given list property.
     */
    private void addIndexedSetter(ListPropertyDescription lpd) {
        if (lpd.getPropertyName() != null && lpd.getGetterName() != null) {
            logger.debug("Adding indexed setter for "+lpd);
            
            // Setter name is built from the property name, not the getter name, e.g. property
            // "myList" gives setMyList_indexed.
            String methodName = getSetterName(lpd.getPropertyName())+INDEXED_METHOD_POSTFIX;
            MethodVisitor mv = cv.visitMethod(Opcodes.ACC_PUBLIC, methodName, "(I"+deriveListRawContentType(lpd.getGetterSignature())+")V",
                    "(I"+deriveListContentType(lpd.getGetterSignature())+")V", null);
            mv.visitCode();
            mv.visitVarInsn(Opcodes.ALOAD, 0);
            mv.visitMethodInsn(Opcodes.INVOKEVIRTUAL, this.currentClassName, lpd.getGetterName(), "()Ljava/util/List;");
            mv.visitVarInsn(Opcodes.ILOAD, 1);
            mv.visitVarInsn(Opcodes.ALOAD, 2);
            mv.visitMethodInsn(Opcodes.INVOKEINTERFACE, "java/util/List", "set", "(ILjava/lang/Object;)Ljava/lang/Object;");
            // Discards the previous element that List.set returns, because the generated method is
            // void.
            mv.visitInsn(Opcodes.POP);
            mv.visitInsn(Opcodes.RETURN);
            // Stack depth 3 covers list, index and value; locals 3 are this, index and value.
            mv.visitMaxs(3, 3);
            mv.visitEnd();

            logger.info("Added setter method '"+methodName+"' to class: "+this.currentClassName);
        } else {
            logger.warn("List property description does not contain both getter and property name, unable to add indexed setter");
        }
    }

    /**
     * Ensures that property with given name exists in internal 'list properties'
     * collection. Returns existing or newly created variant.
     */
    private ListPropertyDescription ensurePropertyDescription(String propertyName) {
        // One description per property name, so a repeated getter name only overwrites the stored
        // getter data.
        if (this.listProperties.containsKey(propertyName)) {
            return this.listProperties.get(propertyName);
        } else {
            ListPropertyDescription lpd = new ListPropertyDescription(propertyName);
            this.listProperties.put(propertyName, lpd);
            return lpd;
        }
    }

    /**
     * Requires access to be exactly ACC_PUBLIC; any further flag such as static, final or
     * synchronized excludes the method, as does any declared exception.
     */
    public static boolean isListAccessor(int access, String name, String desc, String signature, String[] exceptions) {
        Matcher nameMatcher = getterNamePattern.matcher(name);
        Type[] arguments = Type.getArgumentTypes(desc);
        Type returnType = Type.getReturnType(desc);
        return access == Opcodes.ACC_PUBLIC && nameMatcher.matches() && arguments.length == 0
                && List.class.getName().equals(returnType.getClassName()) && exceptions == null;
    }

    public static boolean isIndexedAccessor(int access, String name, String desc, String signature, String[] exceptions) {
        Matcher nameMatcher = getterNamePattern.matcher(name);
        Type[] arguments = Type.getArgumentTypes(desc);
        Type returnType = Type.getReturnType(desc);
        // Detects an existing indexed getter: public, one int argument and a non-void result.
        return access == Opcodes.ACC_PUBLIC && nameMatcher.matches() && arguments.length == 1
                && arguments[0].equals(Type.INT_TYPE) && !returnType.equals(Type.VOID_TYPE) && exceptions == null;
    }

    public static boolean isIndexedMutator(int access, String name, String desc, String signature, String[] exceptions) {
        Matcher nameMatcher = setterNamePattern.matcher(name);
        Type[] arguments = Type.getArgumentTypes(desc);
        Type returnType = Type.getReturnType(desc);
        // Detects an existing indexed setter: public, an int followed by a value, and a void
        // result.
        return access == Opcodes.ACC_PUBLIC && nameMatcher.matches() && arguments.length == 2
                && arguments[0].equals(Type.INT_TYPE) && returnType.equals(Type.VOID_TYPE) && exceptions == null;
    }

    public static String getPropertyName(String methodName) {
        Matcher m = propertyPattern.matcher(methodName);
        if (m.matches()) {
            String n = m.group(3);
            // Lowercases only the first letter, so getURLList gives "uRLList".
            if (n != null && n.length() > 0) {
                n = n.substring(0, 1).toLowerCase()+n.substring(1);
            }
            return n;
        } else {
            return null;
        }
    }

    private String getSetterName(String propertyName) {
        // Throws on an empty property name because substring(0, 1) needs at least one character.
        return "set"+propertyName.substring(0, 1).toUpperCase()+propertyName.substring(1);
    }

    /**
     * Collects what is known about one list property while the class is being visited.
     */
    private static class ListPropertyDescription {

        private String propertyName;
        private String getterName;
        private String getterSignature;

        public ListPropertyDescription(String propertyName) {
            setPropertyName(propertyName);
        }

        public String getPropertyName() {
            return propertyName;
        }

        public void setPropertyName(String propertyName) {
            this.propertyName = propertyName;
        }

        public String getGetterSignature() {
            return getterSignature;
        }
        public void setGetterSignature(String getterSignature) {
            this.getterSignature = getterSignature;
        }
        public boolean isIndexedGetterPresent() {
            return indexedGetterPresent;
        }

        public void setIndexedGetterPresent(boolean indexedGetterPresent) {
            this.indexedGetterPresent = indexedGetterPresent;
        }

        public boolean isIndexedSetterPresent() {
            return indexedSetterPresent;
        }

        public void setIndexedSetterPresent(boolean indexedSetterPresent) {
            this.indexedSetterPresent = indexedSetterPresent;
        }

        public String getGetterName() {
            return getterName;
        }

        public void setGetterName(String getterName) {
            this.getterName = getterName;
        }

        @Override
        public String toString() {
            return "List property '"+propertyName+"' (getter method '"+this.getterName+"', signature '"+this.getterSignature+"') "
                    +(indexedGetterPresent ? "HAS" : "NO")+" indexed getter, "
                    +(indexedSetterPresent ? "HAS" : "NO")+" indexed setter, ";
        }

        /**
         * Both default to false; visitMethod sets them for indexed accessors the class declares.
         */
        private boolean indexedGetterPresent = false;
        private boolean indexedSetterPresent = false;

    }

}
