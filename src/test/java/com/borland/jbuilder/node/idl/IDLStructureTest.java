/*
 * Builds the IDL structure pane from a temporary .idl file and checks the definition tree. build
 * checks that the project maps the file to an IDLFileNode and instantiates the structure class
 * that node reports. It then runs setFileNode and updateStructure on the event thread and returns
 * once the tree is built. element reads the IDLStructureElement behind a tree node, children
 * renders a node's children as "name(type)", and child finds a child by its display text. The
 * expected child orders depend on the sort settings that start loads before any test.
 */
package com.borland.jbuilder.node.idl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.borland.jbuilder.LicenceManagerCloser;
import com.borland.jbuilder.node.IDLFileNode;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;

import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The structure pane of an IDL file: modules, interfaces and their operations and attributes,
 * structs and their members nest as in the file; includes get a folder, syntax errors an error
 * folder on top.
 */
public class IDLStructureTest {
  @BeforeClass
  public static void start() {
    LicenceManagerCloser.core();
    // the pane's default order: kinds apart, then alphabetical
    IDLStructurePropertyGroup.readProperties();
  }

  private static IDLStructure build(String idl) throws Exception {
    File dir = Files.createTempDirectory("idl").toFile();
    dir.deleteOnExit();
    File file = new File(dir, "Bank.idl");
    file.deleteOnExit();
    Files.write(file.toPath(), idl.getBytes("ISO-8859-1"));
    Project project = new Project(new Url(new File(dir, "Bank.jpr")));
    final FileNode node = project.getNode(new Url(file));
    // If the file were not mapped to an IDL node, this fails here with a clear assertion instead
    // of a ClassCastException on the next line.
    assertTrue(node instanceof IDLFileNode);
    // newInstance uses the no-argument constructor; its checked reflection exceptions pass through
    // build's throws clause.
    final IDLStructure structure = (IDLStructure)((IDLFileNode)node).getTextStructureClass().newInstance();
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        structure.setFileNode(node);
        structure.updateStructure(null);
      }
    });
    return structure;
  }

  private static TreeNode root(IDLStructure structure) {
    return (TreeNode)IDLStructure.getTreeModel(structure).getRoot();
  }

  private static IDLStructureElement element(TreeNode node) {
    // Assumes every node, folders and error entries included, is a DefaultMutableTreeNode holding
    // an IDLStructureElement, since the tests call this on all of them.
    return (IDLStructureElement)((DefaultMutableTreeNode)node).getUserObject();
  }

  /**
   * Children as "name(type)" joined by ", ".
   */
  private static String children(TreeNode node) {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < node.getChildCount(); i++) {
      if (i > 0)
        sb.append(", ");
      // The node's toString gives the name part, and the element's type gives the number in
      // brackets.
      sb.append(node.getChildAt(i)).append('(').append(element(node.getChildAt(i)).type).append(')');
    }
    return sb.toString();
  }

  private static TreeNode child(TreeNode node, String name) {
    for (int i = 0; i < node.getChildCount(); i++) {
      if (node.getChildAt(i).toString().equals(name))
        return node.getChildAt(i);
    }
    // A missing name fails with the list of the siblings that are present, for example "Recs not
    // in ..." followed by the rendered children.
    throw new AssertionError(name + " not in " + children(node));
  }

  @Test
  public void idlFileGivesItsDefinitionTree() throws Exception {
    IDLStructure structure = build("#include \"orb.idl\"\nmodule Bank {\n  struct Rec { string name; long a, b; };\n"
        + "  interface Account {\n    readonly attribute float balance;\n"
        + "    string deposit(in long amount, inout Rec r);\n  };\n  typedef sequence<Rec> Recs;\n"
        + "  interface Teller : Account, ::Bank::Account { void ping(); };\n};\n");
    TreeNode root = root(structure);
    // The Includes folder is found by name, so its position among the root's children does not
    // matter.
    assertEquals("orb.idl(19)", children(child(root, "Includes")));
    TreeNode bank = child(root, "Bank");
    assertEquals(IDLStructureConstants.MODULE, element(bank).type);
    // Operations show only their parameter types: "deposit(in long amount, inout Rec r)" becomes
    // "deposit(long, Rec)".
    assertEquals("deposit(long, Rec)(13), balance(12)", children(child(bank, "Account")));
    // "long a, b" gives two separate members, and all three members are listed alphabetically.
    assertEquals("a(16), b(16), name(16)", children(child(bank, "Rec")));
    assertEquals(IDLStructureConstants.ALIAS, element(child(bank, "Recs")).type);
    // Teller's base interfaces appear as children, in both written forms, beside its own
    // operation.
    assertEquals("::Bank::Account(20), Account(20), ping()(13)", children(child(bank, "Teller")));
    IDLStructureElement deposit = element(child(bank, "Account").getChildAt(0));
    assertEquals(6, deposit.line);
    // deposit is on the sixth line, after four spaces of indent, so its text starts at column 5
    // when columns count from 1.
    assertEquals(5, deposit.column);
  }

  @Test
  public void syntaxErrorPutsAnErrorFolderOnTopAndKeepsTheRest() throws Exception {
    IDLStructure structure = build("module M {\n  interface I {\n    void op(long x);\n  };\n  struct S { long y; };\n};\n");
    // The error folder is the root's first child, ahead of the module.
    TreeNode errors = root(structure).getChildAt(0);
    assertEquals("Errors", errors.toString());
    assertEquals(IDLStructureConstants.ERRORS, element(errors).type);
    IDLStructureElement error = element(errors.getChildAt(0));
    assertEquals(IDLStructureConstants.ERROR, error.type);
    assertEquals(3, error.line);
    // The struct after the reported line is still read, with its member y.
    assertEquals("y(16)", children(child(child(root(structure), "M"), "S")));
  }
}
