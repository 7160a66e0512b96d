/*
 * Drives the Java insight helper directly on small in-memory sources belonging to a project that
 * has paths but no window. Each test builds a helper over a "T.java" store and fills a
 * MemberItemList, either through invoke with a line and column or through the member-location and
 * argument-count calls. The results are then read back from the list. Positions come back packed
 * as line << 10 plus column, with lines and columns counted from 1 and a tab taking one column.
 */
package com.borland.jbuilder.insight.java;

import com.borland.compiler.storage.ByteArrayStore;
import com.borland.jbuilder.TestStart;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.vfs.Url;

import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.nio.file.Files;

import javax.swing.Timer;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

/**
 * Member, parameter and symbol insight as the editor asks the helper for them, over a small
 * source in a project without a window.
 */
public class JavaInsightHelperTest {
  /**
   * Set up once and shared by every helper the tests build.
   */
  private static JBProject project;

  @BeforeClass
  public static void start() throws Exception {
    // Without a key the start and the first look at the paths open the licence manager: it is
    // closed.
    Timer close = new Timer(200, new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        Window[] windows = Window.getWindows();
        for (int i = 0; i < windows.length; i++) {
          if (windows[i] instanceof Dialog && windows[i].isShowing())
            windows[i].dispose();
        }
      }
    });
    close.start();
    TestStart.core();
    File dir = Files.createTempDirectory("insight").toFile();
    dir.deleteOnExit();
    // A project file in a temporary folder, with its output and source folders set below.
    project = new JBProject(new Url(new File(dir, "Insight.jpx")));
    project.getPaths().setOutPath(new Url(new File(dir, "classes")));
    project.getPaths().setSourcePath(new Url[] {new Url(new File(dir, "src"))});
    // Called while the closer still runs, so the dialog the first look at the paths opens is
    // disposed.
    project.getPaths().getFullClassPath();
    close.stop();
  }

  private static JavaInsightHelper helper(String text) throws Exception {
    // The byte count given is the text's char count, which matches here because every source is
    // ASCII.
    ByteArrayStore store = new ByteArrayStore(null, "T.java");
    store.write(text.getBytes("UTF-8"), 0, text.length());
    return new JavaInsightHelper(store, project);
  }

  /**
   * Linear scan by member name only; overloads and owners are not told apart.
   */
  private static boolean has(MemberItemList list, String name) {
    for (int i = 0; i < list.getSize(); i++) {
      if (list.getMemberAt(i).getName().equals(name))
        return true;
    }
    return false;
  }

  @Test
  public void membersOfAStringLiteralAreStringsMethods() throws Exception {
    // The cursor sits after the dot of "\t\t\"abc\".": tab, tab, quote, a, b, c, quote and dot
    // fill columns 1 to 8, so column 9 follows the dot.
    JavaInsightHelper helper = helper("class T {\n\tvoid f() {\n\t\t\"abc\".\n\t}\n}\n");
    MemberItemList list = new MemberItemList();
    // line 3, the column just after the dot
    helper.invoke(list, 2, 3, 9, 0, null);
    assertEquals("java.lang.String", list.getClassName());
    // marked as a selection, so member insight keeps the members after the dot
    assertTrue(list.isSelect());
    assertTrue(has(list, "length"));
    assertTrue(has(list, "substring"));
    assertTrue(has(list, "getClass"));
    assertEquals("f", list.getEnvMethod());
  }

  @Test
  public void membersWithoutASelectionAreThoseInScope() throws Exception {
    JavaInsightHelper helper = helper("class T {\n\tint count;\n\tvoid f(int step) {\n\t\tint local = 1;\n\t\t\n\t}\n}\n");
    MemberItemList list = new MemberItemList();
    helper.invoke(list, 2, 5, 3, 0, null);
    assertFalse(list.isSelect());
    assertTrue(has(list, "count"));
    assertTrue(has(list, "step"));
    assertTrue(has(list, "local"));
    assertTrue(has(list, "f"));
  }

  @Test
  public void parameterInsightFindsTheOpenCallAndItsOverloads() throws Exception {
    JavaInsightHelper helper = helper("class T {\n\tvoid f(String s) {\n\t\ts.indexOf(\n\t}\n}\n");
    MemberItemList list = new MemberItemList();
    // Column 13 follows the "(" of "\t\ts.indexOf(".
    Object start = helper.invoke(list, 1, 3, 13, 0, null);
    assertNotNull(start);
    // the call starts at the parenthesis after indexOf
    assertEquals((3 << 10) + 12, ((Integer)start).intValue());
    // String has several indexOf overloads; each item listed must be one of them.
    assertTrue(list.getSize() >= 4);
    for (int i = 0; i < list.getSize(); i++)
      assertEquals("indexOf", list.getMemberAt(i).getName());
  }

  @Test
  public void symbolInsightResolvesTheMemberAtTheCursor() throws Exception {
    JavaInsightHelper helper = helper("class T {\n\tint f(String s) {\n\t\treturn s.length();\n\t}\n}\n");
    MemberItemList list = new MemberItemList();
    // on the "e" of length
    helper.invoke(list, 8, 3, 13, 1, null);
    assertEquals("java.lang.String", list.getClassName());
    assertEquals(1, list.getSize());
    assertEquals("length", list.getMemberAt(0).getName());
    assertEquals("T", list.getEnvClass());
  }

  @Test
  public void countsTheArgumentsTyped() throws Exception {
    JavaInsightHelper helper = helper("class T {}\n");
    // The commas inside b.c(1, 2) are not counted, leaving two arguments. An unmatched ")" gives
    // -1.
    assertEquals(2, helper.countArgs("a, b.c(1, 2)".getBytes()));
    assertEquals(-1, helper.countArgs("a, b)".getBytes()));
  }

  @Test
  public void findsAMemberByNameAndParameterTypes() throws Exception {
    JavaInsightHelper helper = helper("class T {\n\tvoid g(int a) {}\n\tvoid g(String a) {}\n}\n");
    int pos = helper.getMemberLocation(new MemberItemList(), "T", "g", new String[] {"java.lang.String"});
    assertEquals(3, pos >> 10);
  }

  @Test
  public void findsAFieldPastAParameterOfTheSameName() throws Exception {
    JavaInsightHelper helper = helper("class T {\n\tvoid m(int x) {}\n\tint x = 1;\n}\n");
    int pos = helper.getMemberLocation(new MemberItemList(), "T", "x", null);
    // line 3, on the x of the field
    assertEquals((3 << 10) + 6, pos);
  }

  @Test
  public void keepsAnItemEqualToADeprecatedFirstItem() throws Exception {
    MemberItemList list = new MemberItemList();
    // The two items differ in owner and in their flag arguments; only the one owned by B must
    // survive.
    list.addElement(new MemberItem(8, "run", "void", null, "A", true, true, 0x10000));
    list.addElement(new MemberItem(8, "run", "void", null, "B", false, true, 0));
    list.eliminateDuplicates(true);
    assertEquals(1, list.getSize());
    assertEquals("B", list.getMemberAt(0).getOwnerClassName());
  }

  @Test
  public void addsAPackageItemByName() {
    MemberItemList list = new MemberItemList();
    // A plain string added to the list becomes a package item with that name.
    list.addElement("util");
    assertTrue(list.getMemberAt(0).isPackage());
    assertEquals("util", list.getMemberAt(0).getName());
  }
}
