/*
 * Parses a class file from a stream into a JotClass. Each constructor buffers every byte first.
 * The parse reads the constant pool in two passes, then the class header, fields, methods and
 * class attributes, and keeps the results in arrays. Synthetic fields, methods and inner classes
 * are dropped, and constructors are kept apart from methods. Supertypes, inner classes and
 * inherited members are resolved through ClsIdentifier objects and findJotClass, which asks the
 * JotPackages it was given; with null packages, findJotClass finds only this class and primitive
 * names. Any fault while parsing surfaces as a ClsFileError.
 */
package com.borland.jbuilder.jot.cls;

import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotConstructor;
import com.borland.jbuilder.jot.JotField;
import com.borland.jbuilder.jot.JotFile;
import com.borland.jbuilder.jot.JotMethod;
import com.borland.jbuilder.jot.JotNames;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.jot.JotPrimitiveClass;
import com.borland.jbuilder.jot.JotType;
import com.borland.jbuilder.jot.UserDataCollector;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * A class read from a class file: its name, modifiers, supertypes, fields, methods and
 * constructors, and the names of its inner classes. Other classes it names are found through the
 * package manager it was read for, which may be null.
 */
public class ClsClass implements JotClass {

  /**
   * The first four bytes of every class file; parse rejects a stream that starts with anything
   * else.
   */
  static final int MAGIC = 0xCAFEBABE;

  /**
   * Access flag of members the compiler generated; fields, methods and inner classes that carry it
   * are skipped.
   */
  private static final int ACC_SYNTHETIC = 0x1000;
  /**
   * A class-file-only flag with no Java modifier meaning, so it is removed from the class's
   * modifiers.
   */
  private static final int ACC_SUPER = 0x20;

  /**
   * May be null when the public constructor is given null; findJotClass, findSource and
   * newInstance check for that case.
   */
  private JotPackages packages;
  /**
   * Null for a class built by the public constructor, so getFile then returns null.
   */
  private ClsFile file;
  /**
   * The complete class file bytes, kept after parsing so that getBuffer can return them.
   */
  private byte[] buffer;
  /**
   * Flat key/value array managed by UserDataCollector; it stays null until the first addUserData.
   */
  private Object[] userData;

  /**
   * Indexed as in the class file. Slot 0, the slot after each long or double, and entries of kinds
   * not modelled here stay null, so name and className reject them.
   */
  private ConstantPoolEntry[] pool;
  private int modifiers;
  private String name;
  private ClsIdentifier superclass;
  private ClsIdentifier[] interfaces;
  private ClsField[] fields;
  private ClsMethod[] methods;
  private ClsMethod[] constructors;
  /**
   * Binary names of the member classes, resolved to classes only when getDeclaredInnerClasses is
   * called.
   */
  private String[] innerClassNames;

  /**
   * Reads the whole stream as one class file; the stream is not closed.
   */
  public ClsClass(JotPackages packages, InputStream is) throws IOException {
    this.packages = packages;
    read(is);
  }

  /**
   * file must be non-null, because its package manager is taken before reading starts.
   */
  ClsClass(InputStream is, ClsFile file) throws IOException {
    this.file = file;
    this.packages = file.getPackageManager();
    read(is);
  }

  /**
   * Drains the stream into memory before parsing so that the bytes survive for getBuffer; empty
   * input fails early with its own message.
   */
  private void read(InputStream is) throws IOException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    byte[] block = new byte[4096];
    // Copies block by block until read reports the end of the stream with -1.
    for (int n; (n = is.read(block)) > 0; )
      bytes.write(block, 0, n);
    buffer = bytes.toByteArray();
    if (buffer.length == 0)
      throw new ClsFileError(MessageLookup.getMessage(4));
    try {
      parse(new DataInputStream(new ByteArrayInputStream(buffer)));
    }
    catch (ClsFileError ex) {
      // ClsFileError is an IOException, so it must be caught first to keep its own message instead
      // of being replaced by the generic one below.
      throw ex;
    }
    catch (IOException ex) {
      throw new ClsFileError(MessageLookup.getMessage(8));
    }
    catch (RuntimeException ex) {
      // Malformed data, such as a pool index past the end of the array, raises runtime exceptions
      // inside parse; these become a ClsFileError as well.
      throw new ClsFileError(MessageLookup.getMessage(8));
    }
  }

  private void parse(DataInputStream in) throws IOException {
    if (in.readInt() != MAGIC)
      throw new ClsFileError(MessageLookup.getMessage(2));
    in.readUnsignedShort();   // minor version
    in.readUnsignedShort();   // major version

    // The pool must be complete before any name or class index below is resolved.
    readConstantPool(in);

    int access = in.readUnsignedShort();
    name = className(in.readUnsignedShort());
    int superIndex = in.readUnsignedShort();
    // A superclass index of 0 means there is no superclass, and the field stays null.
    superclass = superIndex != 0 ? new ClsIdentifier(className(superIndex), this) : null;
    interfaces = new ClsIdentifier[in.readUnsignedShort()];
    for (int i = 0; i < interfaces.length; i++)
      interfaces[i] = new ClsIdentifier(className(in.readUnsignedShort()), this);
    // Keeps only the bits Java source can write on a class or interface; the InnerClasses entry
    // for this class may replace the value below.
    modifiers = access & ~ACC_SUPER & (Modifier.classModifiers() | Modifier.INTERFACE);

    ArrayList list = new ArrayList();
    int count = in.readUnsignedShort();
    for (int i = 0; i < count; i++) {
      int flags = in.readUnsignedShort();
      Name fieldName = name(in.readUnsignedShort());
      // The field descriptor is turned into a Java type name through JotNames.
      String type = JotNames.signatureToType(name(in.readUnsignedShort()).toString());
      ClsValue value = null;
      int attributes = in.readUnsignedShort();
      for (int a = 0; a < attributes; a++) {
        String attribute = name(in.readUnsignedShort()).toString();
        int length = in.readInt();
        // A ConstantValue attribute holds one two-byte pool index; an attribute with any other
        // length is skipped whole.
        if (attribute.equals("ConstantValue") && length == 2) {
          ConstantPoolEntry entry = pool[in.readUnsignedShort()];
          // A pool slot of another kind, or an empty slot, leaves value null.
          if (entry instanceof ClsValue)
            value = (ClsValue)entry;
        }
        else
          in.skipBytes(length);
      }
      // The attributes were still read above, so the stream stays aligned for the next field.
      if ((flags & ACC_SYNTHETIC) == 0)
        list.add(new ClsField(this, fieldName, type, flags & Modifier.fieldModifiers(), value));
    }
    fields = (ClsField[])list.toArray(new ClsField[list.size()]);

    list.clear();
    ArrayList ctors = new ArrayList();
    count = in.readUnsignedShort();
    for (int i = 0; i < count; i++) {
      int flags = in.readUnsignedShort();
      String methodName = name(in.readUnsignedShort()).toString();
      String signature = name(in.readUnsignedShort()).toString();
      // Stays null when the method has no Exceptions attribute.
      ClsIdentifier[] throwsList = null;
      int attributes = in.readUnsignedShort();
      for (int a = 0; a < attributes; a++) {
        String attribute = name(in.readUnsignedShort()).toString();
        int length = in.readInt();
        // This attribute is consumed by reading its count and its class indexes, so its length
        // value goes unused.
        if (attribute.equals("Exceptions")) {
          throwsList = new ClsIdentifier[in.readUnsignedShort()];
          for (int t = 0; t < throwsList.length; t++)
            throwsList[t] = new ClsIdentifier(className(in.readUnsignedShort()), this);
        }
        else
          in.skipBytes(length);
      }
      // Synthetic methods are dropped only after their attributes are consumed, which keeps the
      // stream in step.
      if ((flags & ACC_SYNTHETIC) != 0)
        continue;
      ClsMethod method = new ClsMethod(this, methodName, signature, flags & Modifier.methodModifiers(), throwsList);
      // Constructors go to their own array, so the methods array holds none.
      if (method.isConstructor())
        ctors.add(method);
      else
        list.add(method);
    }
    methods = (ClsMethod[])list.toArray(new ClsMethod[list.size()]);
    constructors = (ClsMethod[])ctors.toArray(new ClsMethod[ctors.size()]);

    // list is reused for inner class names once the methods have been copied out of it.
    list.clear();
    count = in.readUnsignedShort();
    for (int i = 0; i < count; i++) {
      String attribute = name(in.readUnsignedShort()).toString();
      int length = in.readInt();
      // Only InnerClasses is used here; every other class attribute is skipped by its length.
      if (!attribute.equals("InnerClasses")) {
        in.skipBytes(length);
        continue;
      }
      int classes = in.readUnsignedShort();
      for (int c = 0; c < classes; c++) {
        int inner = in.readUnsignedShort();
        int outer = in.readUnsignedShort();
        int innerName = in.readUnsignedShort();
        int flags = in.readUnsignedShort();
        String innerClass = className(inner);
        // A member class of this one; local and anonymous classes have no outer class entry.
        if (outer != 0 && name.equals(className(outer)) && innerName != 0 && (flags & ACC_SYNTHETIC) == 0)
          list.add(innerClass);
        // This class's own entry carries its modifiers as written (private, static, ...).
        if (innerClass.equals(name))
          modifiers = flags & (Modifier.classModifiers() | Modifier.INTERFACE);
      }
    }
    innerClassNames = (String[])list.toArray(new String[list.size()]);
  }

  /**
   * Reads the pool in one pass and links entries in a second pass. Class, NameAndType and String
   * entries refer to Utf8 entries that may come later, so their indexes are recorded first. In
   * classNames, a positive value is a class name index, a negative value is a packed NameAndType
   * pair, and zero means there is nothing to link.
   */
  private void readConstantPool(DataInputStream in) throws IOException {
    int count = in.readUnsignedShort();
    pool = new ConstantPoolEntry[count];
    int[] classNames = new int[count];
    // Slot 0 is never filled; the count in the class file is one past the last index.
    for (int i = 1; i < count; i++) {
      int tag = in.readUnsignedByte();
      switch (tag) {
      case 1:
        pool[i] = new Name(in.readUTF());
        break;
      case 3:
        pool[i] = new IntegerConstant(in.readInt());
        break;
      case 4:
        pool[i] = FloatConstant.of(in.readFloat());
        break;
      case 5:
        // Long and double entries take two pool slots, so i is advanced once more and the second
        // slot stays null.
        pool[i++] = LongConstant.of(in.readLong());
        break;
      case 6:
        pool[i++] = new DoubleConstant(in.readDouble());
        break;
      case 7:
        classNames[i] = in.readUnsignedShort();
        break;
      case 8:
        pool[i] = new StringConstant(this, in.readUnsignedShort());
        break;
      case 12:
        // The parts are read now and joined once all Utf8 entries are there.
        classNames[i] = -((in.readUnsignedShort() << 16) | in.readUnsignedShort());
        break;
      // Entries not modelled here are read past by their fixed sizes, and their slots stay null.
      case 9: case 10: case 11: case 17: case 18:
        in.readInt();
        break;
      case 15:
        in.readUnsignedByte();
        in.readUnsignedShort();
        break;
      case 16: case 19: case 20:
        in.readUnsignedShort();
        break;
      default:
        // Any other tag stops the parse, because the size of each entry depends on its tag.
        throw new ClsFileError(MessageLookup.getMessage(1, new Integer(tag), new Integer(i)));
      }
    }
    for (int i = 1; i < count; i++) {
      if (classNames[i] > 0)
        pool[i] = new ClassObj2(name(classNames[i]));
      else if (classNames[i] < 0) {
        // Unpacking the example above: 327689 >>> 16 gives 5, and 327689 & 0xffff gives 9.
        int both = -classNames[i];
        pool[i] = new NameAndType(name(both >>> 16), name(both & 0xffff));
      }
      else if (pool[i] instanceof StringConstant) {
        StringConstant string = (StringConstant)pool[i];
        string.value = name(string.index);
      }
    }
  }

  /**
   * Every pool reference to text goes through here, so a bad index or a slot that is not Utf8
   * becomes a ClsFileError instead of a null or a cast failure.
   */
  private Name name(int index) throws ClsFileError {
    if (index <= 0 || index >= pool.length || !(pool[index] instanceof Name))
      throw new ClsFileError(MessageLookup.getMessage(8));
    return (Name)pool[index];
  }

  /**
   * The Java name of a class entry: "java/util/Map$Entry" gives "java.util.Map$Entry".
   */
  private String className(int index) throws ClsFileError {
    if (index <= 0 || index >= pool.length || !(pool[index] instanceof ClassObj2))
      throw new ClsFileError(MessageLookup.getMessage(8));
    String internal = ((ClassObj2)pool[index]).name.toString();
    // An array class is named by its descriptor, such as "[Ljava/lang/String;", which JotNames
    // turns into a type name.
    if (internal.startsWith("["))
      return JotNames.signatureToType(internal);
    return internal.replace('/', '.');
  }

  // Lookups through the package manager

  JotClass findJotClass(String className) {
    // Primitive names resolve without the package manager, and this class's own name resolves to
    // this object, so both work with null packages.
    JotClass c = JotPrimitiveClass.forName(className);
    if (c == null && className.equals(name))
      return this;
    if (c != null || packages == null)
      return c;
    return packages.getClass(className, 1);
  }

  JotClassSource findSource(String className) {
    // Returns a class only when the package manager yields a JotClassSource; any other result
    // gives null.
    if (packages == null)
      return null;
    JotClass c = packages.getClass(className, 2);
    return c instanceof JotClassSource ? (JotClassSource)c : null;
  }

  // Class file data

  /**
   * The bytes of the class file.
   */
  public byte[] getBuffer() {
    return buffer;
  }

  public String getShortName() {
    return JotNames.getShortClassName(name);
  }

  public String getPackageName() {
    return JotNames.getPackageFromFullClassName(name);
  }

  /**
   * The names of the member classes declared here, such as "pkg.Outer$Inner".
   */
  public String[] getDeclaredInnerClassNames() {
    return innerClassNames;
  }

  // JotClass

  public String toString() {
    return name;
  }

  public String getName() {
    return name;
  }

  public int getModifiers() {
    return modifiers;
  }

  public boolean isInterface() {
    return (modifiers & Modifier.INTERFACE) != 0;
  }

  public boolean isArray() {
    return false;
  }

  public boolean isPrimitive() {
    return false;
  }

  public JotClass getComponentType() {
    return null;
  }

  /**
   * Builds a new ClsIdentifier on each call; returns null if its constructor rejects the name with
   * ClsFileError.
   */
  public JotType getType() {
    try {
      return new ClsIdentifier(name, this);
    }
    catch (ClsFileError ex) {
      return null;
    }
  }

  public JotFile getFile() {
    return file;
  }

  public JotType getSuperclass() {
    return superclass;
  }

  public JotType[] getInterfaces() {
    return interfaces;
  }

  private JotClass getJotSuperclass() {
    return superclass != null ? superclass.getJotClass() : null;
  }

  /**
   * Declared member classes come first, then, recursively, those the superclass reports; names
   * that findJotClass cannot resolve are left out, and duplicates are not removed.
   */
  public JotClass[] getInnerClasses() {
    ArrayList list = new ArrayList();
    addAll(list, getDeclaredInnerClasses());
    JotClass sup = getJotSuperclass();
    if (sup != null)
      addAll(list, sup.getInnerClasses());
    return (JotClass[])list.toArray(new JotClass[list.size()]);
  }

  public JotClass[] getDeclaredInnerClasses() {
    ArrayList list = new ArrayList();
    for (int i = 0; i < innerClassNames.length; i++) {
      JotClass c = findJotClass(innerClassNames[i]);
      if (c != null)
        list.add(c);
    }
    return (JotClass[])list.toArray(new JotClass[list.size()]);
  }

  private static void addAll(ArrayList list, Object[] items) {
    for (int i = 0; i < items.length; i++)
      list.add(items[i]);
  }

  /**
   * Matches parameter lists by type name, not by object identity, so a JotClass from another model
   * with the same name still matches. A null types array counts as no parameters, and a null
   * element never matches. The cast to ClsMethod holds because only this class's own methods and
   * constructors are passed in.
   */
  private static boolean sameTypes(JotMethod method, JotClass[] types) {
    JotClass[] params = method.getParameterTypes();
    if (types == null)
      types = new JotClass[0];
    if (params.length != types.length)
      return false;
    for (int i = 0; i < types.length; i++) {
      String mine = ((ClsMethod)method).getParameters()[i].getType().getName();
      if (types[i] == null || !mine.equals(types[i].getName()))
        return false;
    }
    return true;
  }

  /**
   * The declared methods, then those of the superclass (of the super interfaces, for an
   * interface).
   */
  public JotMethod[] getMethods() {
    // Nothing is removed, so an overridden method appears once for each class that declares it;
    // for a class, the methods of its interfaces are not added.
    ArrayList list = new ArrayList();
    addAll(list, methods);
    if (isInterface()) {
      for (int i = 0; i < interfaces.length; i++) {
        JotClass c = interfaces[i].getJotClass();
        if (c != null)
          addAll(list, c.getMethods());
      }
    }
    else {
      JotClass sup = getJotSuperclass();
      if (sup != null)
        addAll(list, sup.getMethods());
    }
    return (JotMethod[])list.toArray(new JotMethod[list.size()]);
  }

  public JotMethod[] getMethods(String methodName) {
    JotMethod[] all = getMethods();
    ArrayList list = new ArrayList();
    for (int i = 0; i < all.length; i++) {
      if (all[i].getName().equals(methodName))
        list.add(all[i]);
    }
    return (JotMethod[])list.toArray(new JotMethod[list.size()]);
  }

  public JotMethod getMethod(String methodName, JotClass[] parameterTypes) {
    JotMethod m = getDeclaredMethod(methodName, parameterTypes);
    if (m != null)
      return m;
    // Search order is declared methods, then the superclass chain, then each direct interface; the
    // first match wins.
    JotClass sup = getJotSuperclass();
    if (sup != null && (m = sup.getMethod(methodName, parameterTypes)) != null)
      return m;
    for (int i = 0; i < interfaces.length; i++) {
      JotClass c = interfaces[i].getJotClass();
      if (c != null && (m = c.getMethod(methodName, parameterTypes)) != null)
        return m;
    }
    return null;
  }

  public JotMethod[] getDeclaredMethods() {
    return methods;
  }

  public JotMethod[] getDeclaredMethods(String methodName) {
    ArrayList list = new ArrayList();
    for (int i = 0; i < methods.length; i++) {
      if (methods[i].getName().equals(methodName))
        list.add(methods[i]);
    }
    return (ClsMethod[])list.toArray(new ClsMethod[list.size()]);
  }

  public JotMethod getDeclaredMethod(String methodName, JotClass[] parameterTypes) {
    for (int i = 0; i < methods.length; i++) {
      if (methods[i].getName().equals(methodName) && sameTypes(methods[i], parameterTypes))
        return methods[i];
    }
    return null;
  }

  public JotField[] getFields() {
    ArrayList list = new ArrayList();
    addAll(list, fields);
    // Unlike getMethods, interface fields are gathered for classes too, and they come before the
    // superclass's fields.
    for (int i = 0; i < interfaces.length; i++) {
      JotClass c = interfaces[i].getJotClass();
      if (c != null)
        addAll(list, c.getFields());
    }
    JotClass sup = getJotSuperclass();
    if (sup != null)
      addAll(list, sup.getFields());
    return (JotField[])list.toArray(new JotField[list.size()]);
  }

  /**
   * A field declared here hides one of the same name in the supertypes.
   */
  public JotField getField(String fieldName) {
    JotField f = getDeclaredField(fieldName);
    if (f != null)
      return f;
    // Interfaces are searched before the superclass, so a constant in an interface wins over a
    // superclass field of the same name.
    for (int i = 0; i < interfaces.length; i++) {
      JotClass c = interfaces[i].getJotClass();
      if (c != null && (f = c.getField(fieldName)) != null)
        return f;
    }
    JotClass sup = getJotSuperclass();
    return sup != null ? sup.getField(fieldName) : null;
  }

  public JotField[] getDeclaredFields() {
    return fields;
  }

  public JotField getDeclaredField(String fieldName) {
    for (int i = 0; i < fields.length; i++) {
      if (fields[i].getName().equals(fieldName))
        return fields[i];
    }
    return null;
  }

  public JotConstructor[] getConstructors() {
    return constructors;
  }

  /**
   * Constructors are not inherited, so only this class's own constructors are searched.
   */
  public JotConstructor getConstructor(JotClass[] parameterTypes) {
    return getDeclaredConstructor(parameterTypes);
  }

  public JotConstructor[] getDeclaredConstructors() {
    return constructors;
  }

  public JotConstructor getDeclaredConstructor(JotClass[] parameterTypes) {
    for (int i = 0; i < constructors.length; i++) {
      if (sameTypes(constructors[i], parameterTypes))
        return constructors[i];
    }
    return null;
  }

  /**
   * Walks the superclasses and interfaces of clazz by name, so that a class read from source and
   * one read from a class file match. Every name is visited once.
   */
  private boolean isAssignableFrom(HashSet visited, JotClass clazz) {
    String className = clazz.getName();
    // A null name or a name already visited ends this branch, which guards against cycles and
    // against repeated work in diamond-shaped hierarchies.
    if (className == null || !visited.add(className))
      return false;
    // Example: with this as java.util.List and clazz as java.util.ArrayList, the walk reaches List
    // through ArrayList's supertypes, when they resolve, and returns true.
    if (className.equals(name))
      return true;
    JotType type = clazz.getSuperclass();
    if (type != null) {
      JotClass sup = type.getJotClass();
      if (sup != null && isAssignableFrom(visited, sup))
        return true;
    }
    JotType[] types = clazz.getInterfaces();
    for (int i = 0; types != null && i < types.length; i++) {
      JotClass c = types[i].getJotClass();
      if (c != null && isAssignableFrom(visited, c))
        return true;
    }
    return false;
  }

  public boolean isAssignableFrom(JotClass clazz) {
    // A null or primitive class is never assignable to this reference type.
    if (clazz == null || clazz.isPrimitive())
      return false;
    // An array class counts as assignable only to java.lang.Object here.
    if (clazz.isArray())
      return name.equals("java.lang.Object");
    return isAssignableFrom(new HashSet(), clazz);
  }

  public boolean isInstance(Object obj) {
    if (obj == null)
      return false;
    // The runtime class of obj is looked up by its name, so an object whose class cannot be found
    // gives false.
    JotClass c = findJotClass(obj.getClass().getName());
    return c != null && isAssignableFrom(c);
  }

  /**
   * Loads the real class through the package manager and calls its no-argument constructor; a
   * missing package manager or a missing class is reported as an InstantiationException carrying
   * the class name.
   */
  public Object newInstance() throws InstantiationException, IllegalAccessException {
    if (packages == null)
      throw new InstantiationException(name);
    try {
      return packages.loadClass(name).newInstance();
    }
    catch (ClassNotFoundException ex) {
      throw new InstantiationException(name);
    }
  }

  /**
   * Class files carry no source positions, so both positions are -1.
   */
  public int getStartPosition() {
    return -1;
  }

  public int getEndPosition() {
    return -1;
  }

  public Object getUserData(Object key) {
    return UserDataCollector.retrieve(userData, key);
  }

  public void addUserData(Object key, Object value) {
    userData = UserDataCollector.add(userData, key, value);
  }
}
