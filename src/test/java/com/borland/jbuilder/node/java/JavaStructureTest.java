/*
 * Parses Java source held in a PlainDocument into the Java structure pane and checks the order of
 * the tree, the error folder, and the effect of the options page. build attaches a JTree built on
 * the structure's own model, then runs updateStructure on that document on the event thread. tree
 * flattens the model depth-first into "name[children]" text. The last test changes a stored option
 * through the dialog and restores it in a finally block, so other tests in the same run keep the
 * default order.
 */
package com.borland.jbuilder.node.java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.borland.jbuilder.LicenceManagerCloser;
import com.borland.primetime.properties.PropertyManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.text.PlainDocument;
import javax.swing.tree.TreeNode;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The structure pane of a Java file: imports, classes and their members, in the order the
 * "Java Structure" options page sets.
 */
public class JavaStructureTest {
  /**
   * SOURCE mixes public, package and private members, with classes, methods and fields among them,
   * so that both grouping and sorting have an effect.
   */
  static final String SOURCE = "package p;\nimport java.util.List;\nimport java.io.*;\n"
      + "public class Hello {\n  private int count;\n  public String name;\n  public void run() {}\n"
      + "  int add(int a) { return a; }\n  static class Inner {}\n}\ninterface Shape {}\n";

  @BeforeClass
  public static void start() {
    LicenceManagerCloser.core();
    JavaStructurePropertyGroup.initOpenTool((byte)4, (byte)0);
    PropertyManager.readProperties();
  }

  private static JavaStructure build() throws Exception {
    return build(SOURCE);
  }

  private static JavaStructure build(String source) throws Exception {
    final JavaStructure structure = new JavaStructure();
    final PlainDocument document = new PlainDocument();
    document.insertString(0, source, null);
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        // The tree is attached before the update and uses the structure's own model, so the test
        // reads the same nodes that the view shows.
        structure.setTree(new JTree(JavaStructure.getTreeModel(structure)));
        structure.updateStructure(document);
      }
    });
    return structure;
  }

  private static String tree(TreeNode node) {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < node.getChildCount(); i++) {
      if (i > 0)
        sb.append(", ");
      sb.append(node.getChildAt(i));
      if (node.getChildAt(i).getChildCount() > 0)
        sb.append('[').append(tree(node.getChildAt(i))).append(']');
    }
    return sb.toString();
  }

  private static String tree(JavaStructure structure) {
    return tree((TreeNode)JavaStructure.getTreeModel(structure).getRoot());
  }

  /**
   * By default members are grouped by visibility (public first), then separated by kind
   * (classes, methods, fields), then sorted by name; the package comes before the imports.
   */
  @Test
  public void javaFileGivesImportsAndMembersGroupedSeparatedAndSorted() throws Exception {
    // Traced: public members come first, method run then field name; then the package members
    // Inner (class) and add (method); the private field count comes last.
    assertEquals("Imports[p, java.io.*, java.util.List], Hello[run, name, Inner, add, count], Shape",
                 tree(build()));
  }

  /**
   * A syntax error shows in an error folder with its line, above what could still be read.
   */
  @Test
  public void syntaxErrorGoesIntoAnErrorFolder() throws Exception {
    String tree = tree(build("public class Bad {\n void m( {\n }\n int x;\n}\n"));
    assertTrue(tree, tree.startsWith("Errors[") && tree.contains(" at line 2]"));
    // After the error, parsing recovers both the method m and the field x.
    assertTrue(tree, tree.endsWith("Bad[m, x]"));
  }

  private static AbstractButton button(Container c, String text) {
    Component[] children = c.getComponents();
    // Depth-first search that returns the first button with this exact label, or null when there
    // is none.
    for (int i = 0; i < children.length; i++) {
      if (children[i] instanceof AbstractButton && text.equals(((AbstractButton)children[i]).getText()))
        return (AbstractButton)children[i];
      if (children[i] instanceof Container) {
        AbstractButton b = button((Container)children[i], text);
        if (b != null)
          return b;
      }
    }
    return null;
  }

  /**
   * "Properties..." of the structure pane opens the "Java Structure" page; without grouping by
   * visibility the tree is re-sorted by kind and name.
   */
  @Test
  public void sortOptionsPageReordersTheTree() throws Exception {
    final JavaStructure structure = build();
    // The options dialog is modal, so the click below blocks inside invokeAndWait until the dialog
    // closes; only this timer, polling every 300 ms on the event thread, can answer it.
    final Timer timer = new Timer(300, null);
    timer.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        Window[] windows = Window.getWindows();
        for (int i = 0; i < windows.length; i++) {
          if (windows[i] instanceof Dialog && windows[i].isShowing()) {
            // Stopping first keeps a later tick from handling the same dialog a second time.
            timer.stop();
            // If a button with this resource label is present, clicking it changes that option
            // before OK confirms the page.
            AbstractButton group = button((Container)windows[i], ResourceStrings.getString(4));
            if (group != null)
              group.doClick();
            button((Container)windows[i], "OK").doClick();
          }
        }
      }
    });
    timer.start();
    try {
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          ((AbstractButton)structure.getPopup().getComponent(0)).doClick();
        }
      });
      // Without grouping: the class Inner, then the methods add and run, then the fields count and
      // name, each kind sorted alphabetically.
      assertEquals("Imports[p, java.io.*, java.util.List], Hello[Inner, add, run, count, name], Shape",
                   tree(structure));
    }
    finally {
      timer.stop();
      // Restores the stored option and reads it back, so tests run afterwards get the default
      // grouping again.
      JavaStructurePropertyGroup.GROUP_BY_VISIBILITY.setBoolean(true);
      JavaStructurePropertyGroup.readProperties();
    }
  }
}
