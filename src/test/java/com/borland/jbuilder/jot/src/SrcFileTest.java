/*
 * Exercises SrcFile, the source model, by writing Java text to a temporary file, parsing it, and
 * then reading and editing the parsed tree. Reads check the package, imports, classes, fields,
 * methods, statements, expressions and their character offsets in the text. Edits add or remove
 * imports, members, statements, calls and arguments, and file.out() is then compared with the
 * exact expected text, indentation and line ends included. The add methods all take a place (null
 * or an existing item) followed by a before flag. One test writes the output to disk and calls
 * reRead to check the edits after a reparse, and a last one checks that a source with syntax
 * errors stays as it is.
 */
package com.borland.jbuilder.jot.src;

import com.borland.jbuilder.jot.JotAssignment;
import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotCodeBlock;
import com.borland.jbuilder.jot.JotCodeGen;
import com.borland.jbuilder.jot.JotExpression;
import com.borland.jbuilder.jot.JotField;
import com.borland.jbuilder.jot.JotFieldDeclaration;
import com.borland.jbuilder.jot.JotImport;
import com.borland.jbuilder.jot.JotInitializer;
import com.borland.jbuilder.jot.JotMethod;
import com.borland.jbuilder.jot.JotMethodCall;
import com.borland.jbuilder.jot.JotMethodSource;
import com.borland.jbuilder.jot.JotNew;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.jot.JotStatement;
import com.borland.jbuilder.jot.JotTry;
import com.borland.jbuilder.jot.JotTypeop;
import com.borland.jbuilder.jot.JotVariableDeclaration;
import com.borland.primetime.vfs.Url;

import java.io.File;
import java.lang.reflect.Modifier;
import java.nio.file.Files;

import org.junit.Test;

import static org.junit.Assert.*;

public class SrcFileTest {

  /**
   * Offsets are checked with indexOf on this text, so its exact spacing matters. Foo has three
   * fields (x, s, t), a constructor, a run method holding an anonymous class and a try, and a
   * static inner class with a varargs method.
   */
  static final String SOURCE =
    "package p.q;\n" +
    "\n" +
    "import java.util.List;\n" +
    "import java.awt.*;\n" +
    "\n" +
    "/** A class. */\n" +
    "public class Foo extends Bar implements Runnable {\n" +
    "  private int x = 1;\n" +
    "  String s, t;\n" +
    "\n" +
    "  public Foo() {\n" +
    "    super();\n" +
    "  }\n" +
    "\n" +
    "  @Override\n" +
    "  public void run() {\n" +
    "    Runnable r = new Runnable() {\n" +
    "      public void run() { }\n" +
    "    };\n" +
    "    try {\n" +
    "      x++;\n" +
    "    } catch (Exception e) {\n" +
    "      e.printStackTrace();\n" +
    "    }\n" +
    "  }\n" +
    "\n" +
    "  static class Inner {\n" +
    "    void m(int a, String... b) throws java.io.IOException { }\n" +
    "  }\n" +
    "}\n";

  /**
   * A source file of the text, in a folder of its own.
   */
  static SrcFile parse(String text) {
    try {
      // Each call makes a new directory, so parsed sources never see each other; the file is named
      // A.java whatever class it holds.
      File java = new File(Files.createTempDirectory("jot").toFile(), "A.java");
      // ISO-8859-1 writes each char below 256 as one byte, so offsets in the file match offsets in
      // the string.
      Files.write(java.toPath(), text.getBytes("ISO-8859-1"));
      // deleteOnExit deletes in the reverse order of registration, so the file goes first and
      // leaves its folder empty for deletion.
      java.deleteOnExit();
      java.getParentFile().deleteOnExit();
      return new SrcFile(null, new Url(java));
    }
    catch (java.io.IOException ex) {
      // The checked IOException is wrapped so that tests can call parse without a throws clause.
      throw new RuntimeException(ex);
    }
  }

  static JotClassSource firstClass(JotSourceFile file) {
    // Assumes the text parsed into at least one class; with none this fails with an index error.
    return (JotClassSource)file.getClasses()[0];
  }

  @Test
  public void listsTheMembersOfASourceWithTheirPositions() {
    SrcFile file = parse(SOURCE);
    assertEquals("p.q", file.getPackage());
    JotImport[] imports = file.getImports();
    assertEquals("java.util.List", imports[0].getName());
    assertEquals("java.awt.*", imports[1].getName());
    // Positions are character offsets into the text; an import starts at its import keyword.
    assertEquals(SOURCE.indexOf("import java.util.List;"), imports[0].getStartPosition());

    JotClassSource foo = firstClass(file);
    assertEquals("p.q.Foo", foo.getName());
    assertEquals(Modifier.PUBLIC, foo.getDeclaredModifiers());
    assertEquals("Bar", foo.getSuperclass().getName());
    assertEquals("Runnable", foo.getInterfaces()[0].getName());
    // The class starts at its modifiers; the Javadoc comment above it is not included.
    assertEquals(SOURCE.indexOf("public class Foo"), foo.getStartPosition());

    JotField[] fields = foo.getDeclaredFields();
    // s and t, declared together, count as two fields.
    assertEquals(3, fields.length);
    assertEquals("x", fields[0].getName());
    assertEquals(Modifier.PRIVATE, fields[0].getModifiers());
    assertEquals(1, fields[0].getValue(null).getInt());
    // s has no initializer, so its value holds null.
    assertNull(fields[1].getValue(null).get());
    assertEquals("t", fields[2].getName());
    assertEquals("String", fields[2].getType().getName());

    // Constructors are kept apart from methods, so index 0 is run, not Foo().
    JotMethod run = foo.getDeclaredMethods()[0];
    assertEquals("run", run.getName());
    // A method's start includes its annotation.
    assertEquals(SOURCE.indexOf("@Override"), run.getStartPosition());
    // indexOf finds the newline of the blank line after run; one less is the newline ending run's
    // closing brace line, which is run's end.
    assertEquals(SOURCE.indexOf("\n  static class") - 1, run.getEndPosition());
    assertEquals("void", run.getReturnType().getName());
    assertEquals(1, foo.getDeclaredConstructors().length);
    assertNotNull(foo.getConstructor(new JotClass[0]));

    JotMethod m = foo.getDeclaredInnerClasses()[0].getDeclaredMethods()[0];
    // A varargs parameter type is named with its three dots, not as an array.
    assertEquals("String...", m.getParameters()[1].getType().getName());
    assertEquals("java.io.IOException", m.getThrowSpecifiers()[0].getName());
  }

  @Test
  public void readsArrayDeclarationsWrittenAfterTheName() {
    // The two spaces after JotClass survive in out(), which shows that the rename below edits only
    // the name.
    SrcFile file = parse("class A {\n  JotClass  inner[], outer;\n}\n");
    JotField[] fields = firstClass(file).getDeclaredFields();
    assertEquals("inner", fields[0].getName());
    // Brackets after a name belong to that declarator alone; outer stays a plain JotClass.
    assertEquals("JotClass[]", fields[0].getType().getName());
    ((JotFieldDeclaration)fields[0]).setName("classes");
    assertEquals("class A {\n  JotClass  classes[], outer;\n}\n", file.out());
  }

  @Test
  public void namesAGenericTypeWithAnArrayArgumentWithoutItsArgument() {
    SrcFile file = parse("class A {\n  java.util.Map<String, int[]> m;\n  java.util.List<int[]>[] l;\n}\n");
    JotField[] fields = firstClass(file).getDeclaredFields();
    // A generic type is named by its raw name, so the int[] inside the angle brackets adds no
    // brackets.
    assertEquals("java.util.Map", fields[0].getType().getName());
    // Only brackets after the closing >, as in List<int[]>[], make the field an array.
    assertEquals("java.util.List[]", fields[1].getType().getName());
  }

  @Test
  public void findsInnerAndAnonymousClasses() {
    JotClassSource foo = firstClass(parse(SOURCE));
    JotClass[] inner = foo.getDeclaredInnerClasses();
    assertEquals(1, inner.length);
    assertEquals("p.q.Foo$Inner", inner[0].getName());
    // The dotted source form and the binary $ form look up the same inner class object.
    assertSame(inner[0], foo.getDeclaringFile().getClass("p.q.Foo.Inner"));
    assertSame(inner[0], foo.getDeclaringFile().getClass("p.q.Foo$Inner"));
    assertEquals(Modifier.STATIC, ((JotClassSource)inner[0]).getDeclaredModifiers());

    JotMethodSource run = (JotMethodSource)foo.getDeclaredMethods("run")[0];
    JotStatement[] statements = run.getCodeBlock().getStatements();
    JotNew creation = ((JotVariableDeclaration)statements[0]).getInitializer().getNew();
    // Anonymous classes are numbered within their top-level class, Foo$1 being the first.
    assertEquals("p.q.Foo$1", creation.getAnonymousClass().getName());
    // The superclass of an anonymous class is the type named after new, here the interface
    // Runnable as written in the source.
    assertEquals("Runnable", creation.getAnonymousClass().getSuperclass().getName());
    assertEquals("run", creation.getAnonymousClass().getDeclaredMethods()[0].getName());

    JotTry tryStatement = (JotTry)statements[1];
    assertEquals("e", tryStatement.getCatches()[0].getException().getName());
    assertEquals("Exception", tryStatement.getCatches()[0].getException().getType().getName());
    // The catch block lists its method calls, and each call is split into the receiver name and
    // the method name.
    JotMethodCall call = tryStatement.getCatches()[0].getCodeBlock().getMethodCalls()[0];
    assertEquals("e", call.getObjectName());
    assertEquals("printStackTrace", call.getMethodName());
  }

  @Test
  public void addsAnImportAFieldAndAMethodAndWritesThemBack() throws Exception {
    // Named Foo.java to match the public class Foo, unlike parse, which always writes A.java.
    File dir = Files.createTempDirectory("jot").toFile();
    File java = new File(dir, "Foo.java");
    Files.write(java.toPath(), SOURCE.getBytes());
    SrcFile file = new SrcFile(null, new Url(java));

    // Goes after the last import, java.awt.*, as the expected text shows.
    file.addImport("java.io.File");
    // java.util.List is already imported, so this add must not write it a second time; the split
    // count below checks that.
    file.addImport("java.util.List");
    JotClassSource foo = firstClass(file);
    // Null with false puts the field after the last field, t, as the expected text shows.
    JotFieldDeclaration field = foo.addField(null, false, "File", "file");
    field.setModifiers(Modifier.PRIVATE);
    field.setInitializer("null");
    // The method goes at the end of the class, after Inner.
    JotMethodSource method = foo.addMethod(null, false, "void", "open");
    method.setModifiers(Modifier.PUBLIC);
    method.addParameter(null, false, "String", "name");
    method.addThrowSpecifier(null, false, "java.io.IOException");
    JotCodeBlock body = method.getCodeBlock();
    // Given without a semicolon; out() supplies one.
    body.addStatement(null, false, "file = new File(name)");
    // addIfStatement answers the if statement, whose own block takes the throw; that text already
    // ends in a semicolon, which is not doubled.
    body.addIfStatement(null, false, "!file.exists()").getCodeBlock().addStatement(null, false, "throw new java.io.IOException(name);");

    // The edited text is written to disk and reRead parses it again, so the asserts from foo =
    // firstClass(file) on check the reparsed tree.
    Files.write(java.toPath(), file.out().getBytes());
    file.reRead();

    String text = new String(Files.readAllBytes(java.toPath()));
    assertTrue(text, text.contains("import java.awt.*;\nimport java.io.File;\n\n/** A class. */"));
    assertTrue(text, text.contains("  String s, t;\n  private File file = null;\n\n  public Foo() {"));
    assertTrue(text, text.endsWith(
      "    void m(int a, String... b) throws java.io.IOException { }\n" +
      "  }\n" +
      "\n" +
      "  public void open(String name) throws java.io.IOException {\n" +
      "    file = new File(name);\n" +
      "    if (!file.exists()) {\n" +
      "      throw new java.io.IOException(name);\n" +
      "    }\n" +
      "  }\n" +
      "}\n"));
    // split with limit -1 keeps trailing empty pieces, so the number of pieces minus one is the
    // number of occurrences, here one.
    assertEquals(1, text.split("import java.util.List;", -1).length - 1);

    foo = firstClass(file);
    // x, s, t and the added file make four.
    assertEquals(4, foo.getDeclaredFields().length);
    JotMethod open = foo.getDeclaredMethods("open")[0];
    assertEquals(Modifier.PUBLIC, open.getModifiers());
    assertEquals("name", open.getParameters()[0].getName());
    // Two statements: the assignment and the if.
    assertEquals(2, ((JotMethodSource)open).getCodeBlock().getStatements().length);
  }

  @Test
  public void endsStatementsWithOneSemicolon() {
    SrcFile file = parse("class A {\n  void f() {\n  }\n}\n");
    JotCodeBlock body = ((JotMethodSource)firstClass(file).getDeclaredMethods()[0]).getCodeBlock();
    // a(); keeps its one semicolon, b() gains one, and the multi-line array initializer gets one
    // after its closing brace.
    body.addStatement(null, false, "a();");
    body.addStatement(null, false, "b()");
    body.addStatement(null, false, "int[] c = {\n      1, 2\n    }");
    // The for header becomes a statement with an empty block, and a null return value gives a bare
    // return.
    body.addForStatement(null, false, "int i = 0; i < 2; i++");
    body.addReturnStatement(null, false, null);
    assertEquals("class A {\n  void f() {\n    a();\n    b();\n    int[] c = {\n      1, 2\n    };\n" +
                 "    for (int i = 0; i < 2; i++) {\n    }\n    return;\n  }\n}\n", file.out());
  }

  @Test
  public void removesMembersWithTheirLines() {
    SrcFile file = parse(SOURCE);
    JotClassSource foo = firstClass(file);
    foo.removeField(foo.getDeclaredField("x"));
    foo.removeMethod(foo.getDeclaredMethods("run")[0]);
    foo.removeInterface(foo.getInterfaces()[0]);
    foo.setSuperclass(null);
    String text = file.out();
    assertTrue(text, text.contains("public class Foo {\n  String s, t;\n\n  public Foo() {"));
    assertTrue(text, text.contains("  }\n\n  static class Inner"));
    assertFalse(text.contains("run"));
  }

  /**
   * The flag after a place means "before" (as JbMethodCall and JbMethod keep their lists): true
   * puts the new item before where, or at the start, false after where, or at the end.
   */
  @Test
  public void givesPlacesBeforeAndAfterAnItem() {
    SrcFile file = parse("class A {\n  void f() {\n    b(1);\n  }\n}\n");
    JotMethodSource f = (JotMethodSource)firstClass(file).getDeclaredMethods()[0];
    JotStatement b = f.getCodeBlock().getStatements()[0];
    // Null with true puts a() at the start of the block.
    f.getCodeBlock().addStatement(null, true, "a()");
    // c() goes right after b(1).
    f.getCodeBlock().addStatement(b, false, "c()");
    // a2() goes right before b(1), and so after a().
    f.getCodeBlock().addStatement(b, true, "a2()");
    // Null with false puts d() at the end.
    f.getCodeBlock().addStatement(null, false, "d()");
    // arguments copied one after the other keep their order
    JotMethodCall call = f.getCodeBlock().getMethodCalls()[2];
    JotExpression arg = call.getArguments()[0];
    // addArgument answers the new argument, which serves as the place for the next one; this gives
    // 1, 2, 3 rather than 1, 3, 2.
    arg = call.addArgument(arg, false, "2");
    call.addArgument(arg, false, "3");
    assertEquals("class A {\n  void f() {\n    a();\n    a2();\n    b(1, 2, 3);\n    c();\n    d();\n  }\n}\n", file.out());

    // An empty text parses to a file with no classes that can still be built up.
    SrcFile module = parse("");
    // addImport answers the new import, which serves as the place after which the class goes.
    JotClassSource k = module.addClass(module.addImport("java.util.*"), false, "K", false);
    // The constructor goes after field i, and out() puts a blank line between them.
    k.addConstructor(k.addField(null, false, "int", "i"), false);
    assertEquals("import java.util.*;\n\nclass K {\n  int i;\n\n  K() {\n  }\n}\n", module.out());
  }

  /** An import in a file that has none goes at the top, each one on its own line. */
  @Test
  public void putsTheFirstImportsAboveTheClass() {
    SrcFile file = parse("public class A {\n}\n");
    // The second import follows the first rather than going above it, and a blank line separates
    // the imports from the class.
    file.addImport("java.util.*");
    file.addImport("java.io.*");
    assertEquals("import java.util.*;\nimport java.io.*;\n\npublic class A {\n}\n", file.out());
  }

  /** Subcomponents assigned in jbInit, as the wizards write frames. */
  @Test
  public void givesTheExpressionOfAStatement() {
    SrcFile file = parse("class F {\n  void jbInit() {\n    contentPane = (JPanel) this.getContentPane();\n" +
                         "    jButton1 = new JButton();\n  }\n}\n");
    JotStatement[] statements = ((JotMethodSource)firstClass(file).getDeclaredMethods()[0]).getCodeBlock().getStatements();
    JotAssignment pane = (JotAssignment)statements[0].getExpression();
    assertEquals("contentPane", pane.getLHS().getText());
    // The (JPanel) cast parses as a JotTypeop on the right side, and its type is the cast type.
    assertEquals("JPanel", ((JotTypeop)pane.getRHS()).getType().getName());
    // The right side of the second assignment is a new expression, reached through getNew.
    assertEquals("JButton", ((JotAssignment)statements[1].getExpression()).getRHS().getNew().getType().getName());
  }

  /** A resource bundle's rows, as JbListResource writes them, read back as an initializer. */
  @Test
  public void readsAnArrayCreationWithValuesAsAnInitializer() {
    SrcFile file = parse("class R {\n  static final Object[][] contents = new String[][]{\n\t{ \"a\", \"b\" }};\n}\n");
    JotExpression contents = ((JotFieldDeclaration)firstClass(file).getDeclaredFields()[0]).getInitializer();
    // An array creation with values is itself a JotInitializer that carries the created type; each
    // row { "a", "b" } is a nested JotInitializer of two values.
    JotInitializer rows = (JotInitializer)contents;
    assertEquals("String[][]", rows.getType().getName());
    assertEquals(2, ((JotInitializer)rows.getValues()[0]).getValues().length);
  }

  @Test
  public void keepsTheLineEndsOfTheFile() {
    SrcFile file = parse("class A {\r\n  int i;\r\n}\r\n");
    firstClass(file).addField(null, false, "int", "j");
    // The added line ends in \r\n like the rest of the file, not in a bare \n.
    assertEquals("class A {\r\n  int i;\r\n  int j;\r\n}\r\n", file.out());
  }

  @Test
  public void writesANewFile() {
    SrcFile file = parse("");
    file.setPackage("a.b");
    file.addImport("java.util.*");
    // The class text may carry an extends clause after the name; addInterface then adds implements
    // after it.
    JotClassSource k = file.addClass(null, false, "K extends Object", false);
    k.setModifiers(Modifier.PUBLIC);
    k.addField(null, false, "int", "i");
    // A null return type makes a constructor, which is then listed among the constructors.
    JotMethodSource ctor = k.addMethod(null, false, null, "K");
    ctor.getCodeBlock().addStatement(null, false, "i = 0;");
    k.addInterface(null, false, "Runnable");
    // Header lines are put at the top one by one, each above the one before.
    file.addComment(null, true, 1, "\n");
    file.addComment(null, true, 1, "Title: K");
    // The comment of only a newline becomes a blank line rather than an empty // line; it was
    // added first, so it ends up below the title.
    assertEquals("// Title: K\n\npackage a.b;\n\nimport java.util.*;\n\n" +
                 "public class K extends Object implements Runnable {\n  int i;\n\n  K() {\n    i = 0;\n  }\n}\n",
                 file.out());
    assertEquals("a.b.K", k.getName());
    assertEquals("K", k.getDeclaredConstructors()[0].getName());
  }

  @Test
  public void editsCallsAndAnonymousClasses() {
    SrcFile file = parse("class A {\n  void f() {\n  }\n}\n");
    JotCodeBlock body = ((JotMethodSource)firstClass(file).getDeclaredMethods()[0]).getCodeBlock();
    // An adapter as the wizards write it: an assignment whose new expression opens a class body
    JotAssignment assignment = body.addAssignment(null, false, "frame", "new Frame()" + JotCodeGen.getContinuedBraces(body.getIndentLevel()));
    // The body opened by getContinuedBraces is parsed as an anonymous class, reached through the
    // new expression and named A$1 within A.
    JotClassSource adapter = (JotClassSource)assignment.getRHS().getNew().getAnonymousClass();
    JotMethodSource handler = adapter.addMethod(null, false, "void", "processWindowEvent");
    handler.addParameter(null, false, "WindowEvent", "e");
    handler.setModifiers(Modifier.PROTECTED);
    handler.getCodeBlock().addStatement(null, false, "super.processWindowEvent(e)");
    // The receiver is part of the name and the arguments are given as one text; addArgument with
    // null and false then appends true after 300, making three arguments.
    JotMethodCall size = body.addMethodCall(null, false, "frame.setSize", "400, 300");
    size.addArgument(null, false, "true");
    // A null argument text gives empty parentheses, and add(button) is chained onto that call.
    body.addMethodCall(null, false, "frame.getContentPane", null).addNestedMethodCall("add(button)");

    assertEquals("class A {\n  void f() {\n" +
                 "    frame = new Frame() {\n" +
                 "      protected void processWindowEvent(WindowEvent e) {\n" +
                 "        super.processWindowEvent(e);\n" +
                 "      }\n" +
                 "    };\n" +
                 "    frame.setSize(400, 300, true);\n" +
                 "    frame.getContentPane().add(button);\n" +
                 "  }\n}\n", file.out());
    JotMethodCall[] calls = body.getMethodCalls();
    // The chained pair counts as one call. It reports itself as nested, and its nested call is
    // getContentPane.
    assertEquals(2, calls.length);
    assertEquals("frame.setSize", calls[0].getFullName());
    assertEquals(3, calls[0].getArguments().length);
    assertTrue(calls[1].isNested());
    assertEquals("getContentPane", calls[1].getNestedMethodCall().getMethodName());
    assertEquals("A$1", adapter.getName());
  }

  @Test
  public void leavesASourceWithErrorsAsItIs() {
    // The parameter list is never closed, so no class is found, addClass answers null, and out()
    // gives back the text unchanged.
    String broken = "class A {\n  void f( {\n}\n";
    SrcFile file = parse(broken);
    assertEquals(0, file.getClasses().length);
    assertNull(file.addClass(null, false, "B", false));
    assertEquals(broken, file.out());
  }
}
