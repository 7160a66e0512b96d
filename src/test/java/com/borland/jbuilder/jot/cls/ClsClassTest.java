/*
 * Exercises ClsClass, the reader of compiled class files, against three inputs: HashMap's class
 * bytes taken from the runtime image through the jrt file system, the class files of this test and
 * its nested Fixture found on the class path, and byte streams that are not class files at all.
 * Each read goes through the ClsClass(null, InputStream) constructor, directly or through read,
 * and then checks names, modifiers, constant values, constructors, methods and inner class names.
 * One test renders this test's own class file as stub source through ClassStubSource, and the last
 * resolves supertypes, inherited methods and array classes through a TestPackages package manager.
 */
package com.borland.jbuilder.jot.cls;

import com.borland.jbuilder.jot.JotArrayClass;
import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotField;
import com.borland.jbuilder.jot.JotMethod;
import com.borland.jbuilder.jot.JotType;
import com.borland.jbuilder.jot.TestPackages;
import com.borland.jbuilder.node.ClassStubSource;
import com.borland.primetime.vfs.Url;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.lang.reflect.Modifier;
import java.net.URI;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.*;

public class ClsClassTest {

  /**
   * A class compiled with the tests: an inner class with constants, a constructor with a throws
   * clause, and a lambda (whose synthetic method is not a member).
   */
  static class Fixture extends Writer implements Runnable {
    /**
     * The newline is there so that the value text and the stub show it escaped as \n.
     */
    public static final String NAME = "fix\n";
    /**
     * 1L << 40 is 1099511627776, which the tests expect back with an L suffix; an int 1 << 40
     * would shift by only 8 and give 256.
     */
    static final long BIG = 1L << 40;
    /**
     * Not a constant, so the class file holds no ConstantValue for it, and the test expects its
     * value not to be primitive.
     */
    private int count;

    /**
     * Protected with a throws clause, so the reader must take the modifier from the method's flags
     * and the exception from its Exceptions attribute.
     */
    protected Fixture(int count) throws IllegalStateException {
      this.count = count;
    }

    public void run() {
      // javac compiles the lambda body into a private synthetic method of Fixture, which must not
      // be counted among the declared methods.
      Runnable r = () -> count++;
      r.run();
    }

    /**
     * write, flush and close implement Writer's abstract methods; together with run they are the
     * four methods the test counts.
     */
    public void write(char[] c, int off, int len) {
    }

    public void flush() {
    }

    public void close() {
    }
  }

  /**
   * Reads the resource from the class path, so the bytes are those the build compiled; finally
   * closes the stream even when the ClsClass constructor throws.
   */
  static ClsClass read(String resource) throws IOException {
    InputStream is = ClsClassTest.class.getClassLoader().getResourceAsStream(resource);
    try {
      return new ClsClass(null, is);
    }
    finally {
      is.close();
    }
  }

  /**
   * Fails with the field name as the message when there is no such field, so later asserts never
   * get a null.
   */
  static JotField field(JotClass c, String name) {
    JotField f = c.getDeclaredField(name);
    assertNotNull(name, f);
    return f;
  }

  @Test
  public void readsAJdkClassThroughTheJrtFileSystem() throws Exception {
    // The jrt:/ file system exposes each module's classes under modules/<module>/. The bytes are
    // read first so that they can be compared with getBuffer below.
    byte[] bytes = Files.readAllBytes(FileSystems.getFileSystem(URI.create("jrt:/"))
      .getPath("modules", "java.base", "java/util/HashMap.class"));
    ClsClass c = new ClsClass(null, new ByteArrayInputStream(bytes));

    assertEquals("java.util.HashMap", c.getName());
    assertEquals("java.util", c.getPackageName());
    assertEquals(Modifier.PUBLIC, c.getModifiers());
    assertEquals("java.util.AbstractMap", c.getSuperclass().getName());
    assertEquals("java.util.Map", c.getInterfaces()[0].getName());
    assertTrue(Arrays.asList(c.getDeclaredInnerClassNames()).contains("java.util.HashMap$Node"));
    // HashMap declares four public constructors: no-arg, (int), (int, float) and (Map).
    assertEquals(4, c.getDeclaredConstructors().length);
    // getBuffer gives back exactly the bytes that were read, so the buffer holds the whole stream.
    assertArrayEquals(bytes, c.getBuffer());

    JotField capacity = field(c, "DEFAULT_INITIAL_CAPACITY");
    assertEquals("int", capacity.getType().getName());
    assertEquals(Modifier.STATIC | Modifier.FINAL, capacity.getModifiers());
    assertEquals(16, capacity.getValue(null).getInt());
    // A float constant is shown as source text, with its f suffix.
    assertEquals("0.75f", field(c, "DEFAULT_LOAD_FACTOR").getValue(null).toString());

    // HashMap declares one get, so index 0 is that method; its erased descriptor gives Object for
    // both the return type and the parameter.
    JotMethod get = c.getDeclaredMethods("get")[0];
    assertEquals("java.lang.Object", get.getReturnType().getName());
    assertEquals("java.lang.Object", get.getParameters()[0].getType().getName());
  }

  @Test
  public void readsAClassCompiledFromTheTests() throws Exception {
    ClsClass c = read("com/borland/jbuilder/jot/cls/ClsClassTest$Fixture.class");

    assertEquals("com.borland.jbuilder.jot.cls.ClsClassTest$Fixture", c.getName());
    // The short name drops the package but keeps the outer class name and the $.
    assertEquals("ClsClassTest$Fixture", c.getShortName());
    // The modifiers of an inner class come from its InnerClasses entry, not from its flags.
    assertEquals(Modifier.STATIC, c.getModifiers());
    assertEquals("java.io.Writer", c.getSuperclass().getName());

    // String constants come back as source text: quoted, with the newline escaped.
    assertEquals("\"fix\\n\"", field(c, "NAME").getValue(null).toString());
    assertEquals("1099511627776L", field(c, "BIG").getValue(null).toString());
    assertFalse(field(c, "count").getValue(null).isPrimitive());

    // Fixture has one constructor, and the reader names it by the short class name rather than
    // <init>.
    ClsMethod ctor = (ClsMethod)c.getDeclaredConstructors()[0];
    assertEquals("ClsClassTest$Fixture", ctor.getName());
    assertEquals(Modifier.PROTECTED, ctor.getModifiers());
    assertEquals("int", ctor.getParameters()[0].getType().getName());
    assertEquals("java.lang.IllegalStateException", ctor.getThrowSpecifiers()[0].getName());

    // The lambda's synthetic method is left out.
    JotMethod[] methods = c.getDeclaredMethods();
    assertEquals(4, methods.length);
    // Parameter types are named in source form, so the char array reads char[].
    assertEquals("[char[], int, int]", Arrays.toString(
      Arrays.stream(c.getDeclaredMethods("write")[0].getParameters()).map(p -> p.getType().getName()).toArray()));
  }

  @Test
  public void readsTheInnerClassNamesOfAnOuterClass() throws Exception {
    // Only classes declared in ClsClassTest itself count; the expected list holds Fixture alone.
    ClsClass c = read("com/borland/jbuilder/jot/cls/ClsClassTest.class");
    assertEquals(Arrays.asList("com.borland.jbuilder.jot.cls.ClsClassTest$Fixture"), Arrays.asList(c.getDeclaredInnerClassNames()));
  }

  @Test
  public void showsAClassFileAsStubSource() throws Exception {
    // new File(URI) accepts only file: URIs, so this needs the compiled classes to lie in a
    // directory rather than a jar.
    Url url = new Url(new File(ClsClassTest.class.getResource("ClsClassTest.class").toURI()));
    String stub = new ClassStubSource(url).toString();
    assertTrue(stub, stub.contains("package com.borland.jbuilder.jot.cls;"));
    assertTrue(stub, stub.contains("public class ClsClassTest {"));
    // The inner class is read from its own class file beside the outer one.
    assertTrue(stub, stub.contains("  class ClsClassTest$Fixture extends Writer implements Runnable {"));
    assertTrue(stub, stub.contains("    static final long BIG = 1099511627776L;"));
    // The constructor parameter appears as p0 rather than by its source name.
    assertTrue(stub, stub.contains("    protected ClsClassTest$Fixture(int p0) throws IllegalStateException { }"));
  }

  /**
   * A wrong magic number and a stream that ends at once must both end in ClsFileError.
   */
  @Test(expected = ClsFileError.class)
  public void rejectsWhatIsNoClassFile() throws Exception {
    new ClsClass(null, new ByteArrayInputStream("not a class".getBytes()));
  }

  @Test(expected = ClsFileError.class)
  public void rejectsAnEmptyFile() throws Exception {
    new ClsClass(null, new ByteArrayInputStream(new byte[0]));
  }

  @Test
  public void findsSupertypesAndInheritedMembersThroughThePackageManager() {
    TestPackages packages = new TestPackages();
    JotClass list = packages.getClass("java.util.ArrayList", 1);
    JotClass collection = packages.getClass("java.util.Collection", 1);

    // getSuperclass answers a type here, so getJotClass resolves it to a class before the name is
    // read.
    assertEquals("java.util.AbstractList", list.getSuperclass().getJotClass().getName());
    assertTrue(collection.isAssignableFrom(list));
    assertFalse(list.isAssignableFrom(collection));
    // ArrayList does not declare containsAll, so the lookup climbs the superclasses to
    // AbstractCollection.
    JotMethod containsAll = list.getMethod("containsAll", new JotClass[] {collection});
    assertEquals("java.util.AbstractCollection", containsAll.getDeclaringClass().getName());
    // add(E) erases to add(Object), so an Object argument matches it.
    assertNotNull(list.getMethod("add", new JotClass[] {packages.getClass("java.lang.Object", 1)}));

    JotArrayClass strings = JotArrayClass.forName("java.lang.String[][]", packages, 1);
    assertEquals("java.lang.String[]", strings.getComponentType().getName());
    // Array types are covariant: String[][] is assignable to Object[][], but not the other way
    // round.
    assertTrue(JotArrayClass.forName("java.lang.Object[][]", packages, 1).isAssignableFrom(strings));
    assertFalse(strings.isAssignableFrom(JotArrayClass.forName("java.lang.Object[][]", packages, 1)));
    // An unknown component class gives null instead of an array class.
    assertNull(JotArrayClass.forName("no.Such[]", packages, 1));
  }
}
