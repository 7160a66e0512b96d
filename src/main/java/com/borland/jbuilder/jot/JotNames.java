package com.borland.jbuilder.jot;

import java.util.ArrayList;

/**
 * Static helpers for Java class, package, type and signature names.
 */
public class JotNames {

  static final String[] keywords = {
    "abstract", "boolean", "break", "byte", "case", "catch", "char", "class", "const",
    "continue", "default", "do", "double", "else", "extends", "false", "final", "finally",
    "float", "for", "goto", "if", "implements", "import", "instanceof", "int", "interface",
    "long", "native", "new", "null", "package", "private", "protected", "public", "return",
    "short", "static", "strictfp", "super", "switch", "synchronized", "this", "throw", "throws",
    "transient", "true", "try", "void", "volatile", "while"
  };

  static final String[] primitives = {
    "boolean", "byte", "char", "short", "int", "long", "float", "double", "void"
  };
  static final Class[] primitiveClasses = {
    Boolean.TYPE, Byte.TYPE, Character.TYPE, Short.TYPE, Integer.TYPE, Long.TYPE, Float.TYPE,
    Double.TYPE, Void.TYPE
  };
  static final String primitiveSignatures = "ZBCSIJFDV";

  /**
   * "java.lang.String" gives "String"; a name without a package is returned as it is.
   */
  public static String getShortClassName(String name) {
    if (name == null)
      return null;
    int i = name.lastIndexOf('.');
    return i >= 0 ? name.substring(i + 1) : name;
  }

  /**
   * "java.lang.String" gives "java.lang"; a name without a package gives null.
   */
  public static String getPackageFromFullClassName(String name) {
    if (name == null)
      return null;
    int i = name.lastIndexOf('.');
    return i >= 0 ? name.substring(0, i) : null;
  }

  public static String getClassName(String packageName, String shortName) {
    if (packageName == null || packageName.length() == 0)
      return shortName;
    return packageName + '.' + shortName;
  }

  public static boolean isKeyword(String name) {
    for (int i = 0; i < keywords.length; i++) {
      if (keywords[i].equals(name))
        return true;
    }
    return false;
  }

  public static boolean isPrimitive(String name) {
    return primitiveClassForName(name) != null;
  }

  public static boolean isValidIdentifier(String name) {
    if (name == null || name.length() == 0 || isKeyword(name))
      return false;
    if (!Character.isJavaIdentifierStart(name.charAt(0)))
      return false;
    for (int i = 1; i < name.length(); i++) {
      if (!Character.isJavaIdentifierPart(name.charAt(i)))
        return false;
    }
    return true;
  }

  /**
   * A dotted name each of whose parts is a valid identifier.
   */
  public static boolean isValidClassName(String name) {
    if (name == null || name.length() == 0 || name.startsWith(".") || name.endsWith("."))
      return false;
    int start = 0;
    while (true) {
      int end = name.indexOf('.', start);
      if (!isValidIdentifier(end < 0 ? name.substring(start) : name.substring(start, end)))
        return false;
      if (end < 0)
        return true;
      start = end + 1;
    }
  }

  public static Class primitiveClassForName(String name) {
    for (int i = 0; i < primitives.length; i++) {
      if (primitives[i].equals(name))
        return primitiveClasses[i];
    }
    return null;
  }

  /**
   * Like Class.forName, but also for primitive names and "type[]" names.
   */
  public static Class classForName(String name) throws ClassNotFoundException {
    Class c = primitiveClassForName(name);
    if (c != null)
      return c;
    return Class.forName(typeToDotSignature(name));
  }

  /**
   * The Java form of a class's name: int[][] gives "int[][]", String gives "java.lang.String".
   */
  public static String classToType(Class c) {
    String suffix = "";
    while (c.isArray()) {
      suffix += "[]";
      c = c.getComponentType();
    }
    return c.getName() + suffix;
  }

  /**
   * The name Class.forName takes for a type: "java.lang.String[][]" gives
   * "[[Ljava.lang.String;", "int[]" gives "[I", and a plain name stays as it is.
   */
  public static String typeToDotSignature(String type) {
    int i = type.indexOf('[');
    if (i < 0)
      return type;
    String base = type.substring(0, i).trim();
    StringBuffer sb = new StringBuffer();
    for (int d = getDimensions(type); d > 0; d--)
      sb.append('[');
    int p = indexOfPrimitive(base);
    if (p >= 0)
      sb.append(primitiveSignatures.charAt(p));
    else
      sb.append('L').append(base).append(';');
    return sb.toString();
  }

  static int getDimensions(String type) {
    int dims = 0;
    for (int i = type.indexOf('['); i >= 0; i = type.indexOf('[', i + 1))
      dims++;
    return dims;
  }

  private static int indexOfPrimitive(String name) {
    for (int i = 0; i < primitives.length; i++) {
      if (primitives[i].equals(name))
        return i;
    }
    return -1;
  }

  /**
   * A single class-file type signature in Java form: "I" gives "int", "[Ljava/lang/String;" gives
   * "java.lang.String[]". Inner class names keep their '$'.
   */
  public static String signatureToType(String signature) {
    String[] types = signatureToTypes(signature);
    return types.length > 0 ? types[0] : signature;
  }

  /**
   * The types of a run of class-file signatures, such as the parameter part of a method
   * descriptor: "ILjava/lang/String;[J" gives {"int", "java.lang.String", "long[]"}.
   */
  public static String[] signatureToTypes(String signature) {
    ArrayList list = new ArrayList();
    int i = 0;
    int n = signature.length();
    while (i < n) {
      int dims = 0;
      while (i < n && signature.charAt(i) == '[') {
        dims++;
        i++;
      }
      if (i >= n)
        break;
      char c = signature.charAt(i);
      String base;
      if (c == 'L') {
        int end = signature.indexOf(';', i);
        if (end < 0)
          end = n;
        base = signature.substring(i + 1, end).replace('/', '.');
        i = end + 1;
      }
      else {
        int p = primitiveSignatures.indexOf(c);
        base = p >= 0 ? primitives[p] : String.valueOf(c);
        i++;
      }
      StringBuffer sb = new StringBuffer(base);
      for (; dims > 0; dims--)
        sb.append("[]");
      list.add(sb.toString());
    }
    return (String[])list.toArray(new String[list.size()]);
  }

  /**
   * "Foo.java" gives "Foo"; a name without an extension is returned as it is.
   */
  public static String getFileBase(String fileName) {
    int i = fileName.lastIndexOf('.');
    return i >= 0 ? fileName.substring(0, i) : fileName;
  }

  /**
   * The last part of a path, after the last '/' or the platform's separator.
   */
  public static String getFileNameFromPath(String path) {
    int i = Math.max(path.lastIndexOf('/'), path.lastIndexOf(java.io.File.separatorChar));
    return i >= 0 ? path.substring(i + 1) : path;
  }
}
