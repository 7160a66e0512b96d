/*
 * Runs the template engine on an inline IDL module with the templates from the install tree. The
 * first test uses one interface template; the second uses the application templates chosen by
 * condition. The engine helper gives a fresh engine the same IDL source, template directory and
 * destination. Each test then sets engine variables with put, hands a vector of template items to
 * doIt, and joins templateThread before reading any output file. Output is compared after platform
 * line separators are turned into \n.
 */
package com.borland.jbuilder.template.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.borland.jbuilder.cot.src.SrcFile;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.junit.Test;

/**
 * Source files generated from the templates for the objects of an IDL file, as the CORBA wizards
 * run the engine: one class for a chosen interface, or the files of an application.
 */
public class TemplateEngineTest {
  /**
   * Resolved against the working directory, so the tests must run from the project root.
   */
  private static final String TEMPLATES = new File("src/main/install/templates").getAbsolutePath() + File.separator;

  /**
   * Two interfaces, a struct, a sequence typedef, a readonly and a writable attribute, and in, out
   * and inout parameters, so the mapping of each kind is exercised.
   */
  private static final String IDL = "module Bank {\n  struct Rec { string name; long v; };\n"
      + "  typedef sequence<Rec> Recs;\n  interface Account {\n    readonly attribute float balance;\n"
      + "    attribute string owner;\n    Recs history(in long count, out Rec last, inout boolean more);\n"
      + "    void close();\n  };\n  interface Teller { long serve(in Account a); };\n};\n";

  private static TemplateEngine engine(File dest) throws Exception {
    TemplateEngine engine = new TemplateEngine();
    engine.setSrcFile("Bank.idl", new SrcFile(null, null, new ByteArrayInputStream(IDL.getBytes("ISO-8859-1"))));
    engine.setTemplateDirectory(TEMPLATES);
    // Given with a trailing separator, as the template directory is.
    engine.setDestDirectory(dest.getPath() + File.separator);
    return engine;
  }

  private static String read(File file) throws Exception {
    // Turns platform line separators into \n so the assertions can use \n.
    return new String(Files.readAllBytes(file.toPath()), "ISO-8859-1").replace(System.getProperty("line.separator"), "\n");
  }

  @Test
  public void interfaceTemplateGivesAClassWithTheOperationsInJavaTypes() throws Exception {
    File dest = Files.createTempDirectory("gen").toFile();
    TemplateEngine engine = engine(dest);
    Vector interfaces = new Vector();
    engine.findAllInterfaces(interfaces);
    // Interfaces come back in declaration order with module-qualified names.
    assertEquals("[Bank.Account, Bank.Teller]", interfaces.toString());

    engine.put("className", "AccountImpl1");
    engine.put("packageName", "app");
    // The item targets Bank.Account, element 0 of the list checked above.
    TemplateItem item = new TemplateItem(engine.nameToIdlInterface(interfaces.elementAt(0).toString()), "", "", "", "");
    item.setInputFilename(TEMPLATES + "InterfaceServerObject.java.template");
    File out = new File(dest, "AccountImpl1.java");
    item.setOutputFilename(out.getPath());
    TemplateItemVector items = new TemplateItemVector();
    items.addElement(item);
    engine.doIt(items);
    engine.templateThread.join();

    assertTrue(item.getGenerateComplete());
    String text = read(out);
    assertTrue(text, text.startsWith("package app;\n"));
    assertTrue(text, text.contains("public class AccountImpl1 extends Bank.AccountPOA {\n"));
    // The readonly balance gets only a getter returning a field, while the writable owner also
    // gets a setter, which the next two checks confirm.
    assertTrue(text, text.contains("  public float balance() {\n    return balance;\n  }\n\n  public String owner() {"));
    assertTrue(text, text.contains("  public void owner(String owner) {\n"));
    assertTrue(text, !text.contains("void balance("));
    // sequence<Rec> maps to Bank.Rec[], long to int, out Rec to Bank.RecHolder, and inout boolean
    // to org.omg.CORBA.BooleanHolder.
    assertTrue(text, text.contains("  public Bank.Rec[] history(int count, Bank.RecHolder last, org.omg.CORBA.BooleanHolder more) {\n"
        + "    // Implement history here.\n    return null;\n  }\n"));
    assertTrue(text, text.contains("  public void close() {\n    // Implement close here.\n  }\n"));
  }

  @Test
  public void applicationTemplatesAreChosenByConditionAndScope() throws Exception {
    File dest = Files.createTempDirectory("gen").toFile();
    TemplateEngine engine = engine(dest);
    engine.setProjectPackage("app");
    // Values the template conditions read; with Server true and a server package, exactly three
    // templates qualify.
    engine.put("Server", "true");
    engine.put("ServerPackageName", "server");
    TemplateItemVector items = new TemplateItemVector();
    engine.findTemplates(items);
    assertEquals(3, items.size());
    final Vector progress = new Vector();
    engine.addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        // Records the current index at each change; the expected [0, 1, 2, 3] is one event per
        // index from the first item to one past the last.
        progress.addElement(new Integer(((TemplateItemVector)e.getSource()).getCurrentIndex()));
      }
    });
    engine.doIt(items);
    engine.templateThread.join();
    assertEquals("[0, 1, 2, 3]", progress.toString());

    File server = new File(dest, "server");
    // Sorted because File.list gives no fixed order; one Impl class per interface lands in the
    // server subpackage.
    assertEquals("[AccountImpl.java, TellerImpl.java]",
        new java.util.TreeSet(java.util.Arrays.asList(server.list())).toString());
    String app = read(new File(dest, "ServerApp.java"));
    // The server package is nested under the project package, giving the app.server import.
    assertTrue(app, app.startsWith("package app;\n\nimport app.server.*;\n"));
    assertTrue(app, app.contains("naming.rebind(naming.to_name(\"Teller\"), rootPOA.servant_to_reference(new TellerImpl(\"Teller\")));"));
    assertTrue(read(new File(server, "TellerImpl.java")).contains("  public int serve(Bank.Account a) {\n"));
  }
}
