/*
 * Drives JbComponent, the design-time model of a class read from its source, through a
 * DesignSources project created on the first open of each test. Most tests open the Panel1 text,
 * change subcomponents, settings, events, resources or models, call commit(true), and read back
 * the buffer text to check what was written. Other tests cover reading a hexadecimal setting, the
 * owner shown for a class with setModule, and a model tree fed by a proxy CmtModel. The rest cover
 * pme files kept by the component manager and adding jbInit to a class that lacks one.
 */
package com.borland.jbuilder.cmt.jb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.borland.jbuilder.cmt.CmtComponentManager;
import com.borland.jbuilder.cmt.CmtComponents;
import com.borland.jbuilder.cmt.CmtModel;
import com.borland.jbuilder.cmt.CmtModelNode;
import com.borland.jbuilder.cmt.CmtPropertySetting;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.designer.DesignSources;
import com.borland.jbuilder.designer.DesignerPropertyGroup;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.vfs.Url;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;

import javax.swing.Timer;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

import org.junit.Test;

/**
 * A class designed in its source: its variables are its subcomponents, its jbInit calls their
 * property settings, and what the designer changes is written back into the source.
 */
public class JbComponentTest {
  /**
   * These fields are filled by the first open call of a test. JUnit makes a new instance for each
   * test method, so every test starts with its own project.
   */
  File src;
  JBProject project;
  DesignSources sources;

  /**
   * Creates the DesignSources only once per instance. A second open in the same test, as in
   * showsTheOwnerOfAModule, adds its class to the same project, so the classes can refer to one
   * another.
   */
  JbComponent open(String name, String text) throws Exception {
    if (sources == null) {
      sources = new DesignSources();
      src = sources.src;
      project = sources.project;
    }
    return (JbComponent) sources.open(name, text);
  }

  /** The source as committed: into the file's editor buffer. */
  String read(String name) throws Exception {
    return sources.read(name);
  }

  /**
   * Panel1 has one JButton field, a primitive int field, and a jbInit that sets the button text
   * and adds the button. Some tests derive variants of it with replace.
   */
  static final String PANEL = "import javax.swing.*;\n"
      + "\n"
      + "public class Panel1 extends JPanel {\n"
      + "  JButton jButton1 = new JButton();\n"
      + "  int count;\n"
      + "\n"
      + "  public Panel1() {\n"
      + "    try {\n"
      + "      jbInit();\n"
      + "    }\n"
      + "    catch (Exception e) {\n"
      + "      e.printStackTrace();\n"
      + "    }\n"
      + "  }\n"
      + "\n"
      + "  private void jbInit() throws Exception {\n"
      + "    jButton1.setText(\"OK\");\n"
      + "    this.add(jButton1);\n"
      + "  }\n"
      + "}\n";

  @Test
  public void readsSubcomponentsAndTheirSettings() throws Exception {
    JbComponent c = open("Panel1", PANEL);
    CmtSubcomponent[] subs = c.getSubcomponents();
    // The class itself comes first, under the name "this", and is what getSubcomponent(null)
    // returns. jButton1 follows.
    assertEquals(2, subs.length);
    assertSame(subs[0], c.getSubcomponent(null));
    assertEquals("this", subs[0].getName());
    CmtSubcomponent b = c.getSubcomponent("jButton1");
    assertSame(subs[1], b);
    // a primitive field is no subcomponent
    assertNull(c.getSubcomponent("count"));
    CmtPropertySetting text = b.getPropertyState("text").getPropertySetting();
    // The setting keeps the source expression with its quotes, while the live JButton holds the
    // evaluated string.
    assertEquals("\"OK\"", text.getValueSource());
    assertEquals("OK", ((javax.swing.JButton) b.getLiveInstance()).getText());
  }

  /** A number written in hexadecimal in jbInit gives the live component that value. */
  @Test
  public void readsAHexadecimalNumberOfASetting() throws Exception {
    // The call is inserted before this.add so that it lands inside jbInit. 0x10 evaluates to 16.
    JbComponent c = open("Panel1", PANEL.replace("    this.add(jButton1);\n",
        "    jButton1.setIconTextGap(0x10);\n    this.add(jButton1);\n"));
    assertEquals(16, ((javax.swing.JButton) c.getSubcomponent("jButton1").getLiveInstance()).getIconTextGap());
  }

  @Test
  public void addsASubcomponentAndWritesItsSetting() throws Exception {
    JbComponent c = open("Panel1", PANEL);
    // The name is built from the short class name with a lower-case first letter and a counter, so
    // JLabel gives jLabel1 and then jLabel2. Asking for a name already taken, jLabel1, returns
    // null.
    CmtSubcomponent label = c.addSubcomponent("javax.swing.JLabel", null, CmtSubcomponent.CLASS_SCOPE);
    assertEquals("jLabel1", label.getName());
    label.getPropertyState("text").setValueSource("\"Name:\"");
    c.commit(true);
    String s = read("Panel1");
    assertTrue(s, s.contains("JLabel jLabel1 = new JLabel();"));
    assertTrue(s, s.contains("jLabel1.setText(\"Name:\");"));
    // The new setting is written after the position of the jbInit declaration in the text.
    assertTrue(s, s.indexOf("jLabel1.setText") > s.indexOf("void jbInit()"));
    // the next one of the type is numbered on
    assertEquals("jLabel2", c.addSubcomponent("javax.swing.JLabel", null, CmtSubcomponent.CLASS_SCOPE).getName());
    assertNull(c.addSubcomponent("javax.swing.JLabel", "jLabel1", CmtSubcomponent.CLASS_SCOPE));
  }

  /** Leaving a design unchanged (the design view commits as it is left) leaves the file unmodified. */
  @Test
  public void anUnchangedDesignLeavesTheFileUnmodified() throws Exception {
    JbComponent c = open("Panel1", PANEL);
    // The design is read before the node is looked up. A commit with nothing changed leaves the
    // node unmodified, and one changed value marks it modified.
    c.getSubcomponents();
    FileNode node = (FileNode) project.getNode(new Url(new File(src, "Panel1.java")));
    c.commit(true);
    assertTrue(!node.isModified());
    c.getSubcomponent("jButton1").getPropertyState("text").setValueSource("\"Cancel\"");
    c.commit(true);
    assertTrue(node.isModified());
  }

  /** A string moved into a resource bundle is read from it through one ResourceBundle field. */
  @Test
  public void readsResourcesThroughOneBundleField() throws Exception {
    JbComponent c = open("Panel1", PANEL);
    // Repeated calls to getResourceVar return the same name. The committed source declares the
    // ResourceBundle field exactly once, which is what the indexOf and lastIndexOf comparison
    // checks.
    JbResource r = c.getResource(project, "Res", true);
    assertNotNull(r);
    assertEquals("res", c.getResourceVar(r));
    assertEquals("res", c.getResourceVar(r));
    c.commit(true);
    String s = read("Panel1");
    assertTrue(s, s.contains("ResourceBundle res = ResourceBundle.getBundle(\"Res\");"));
    assertEquals(s.indexOf("ResourceBundle res"), s.lastIndexOf("ResourceBundle res"));
  }

  /** A model's root node. */
  static class Node extends DefaultMutableTreeNode implements CmtModelNode {
    public CmtSubcomponent getSubcomponent() {
      return null;
    }

    public CmtModel getCmtModel() {
      return null;
    }

    public boolean isDesignable() {
      return false;
    }

    public String getTag() {
      return null;
    }
  }

  /**
   * The designers' models show in the component's model tree, each root in the folder of its
   * model name, and what changes in a model's graph changes there too.
   */
  @Test
  public void showsTheModelsInItsModelTree() throws Exception {
    JbComponent c = open("Panel1", PANEL);
    final DefaultMutableTreeNode root = new Node();
    final DefaultTreeModel graph = new DefaultTreeModel(root);
    // The proxy answers getName, getRoot, getGraph, equals and hashCode, and returns null for
    // anything else. equals compares identity, so the same proxy can be found again by
    // removeModel.
    CmtModel m = (CmtModel) Proxy.newProxyInstance(CmtModel.class.getClassLoader(), new Class[] {CmtModel.class},
        new InvocationHandler() {
          public Object invoke(Object proxy, Method method, Object[] args) {
            String n = method.getName();
            return n.equals("getName") ? "UI" : n.equals("getRoot") ? root : n.equals("getGraph") ? graph
                : n.equals("equals") ? Boolean.valueOf(proxy == args[0]) : n.equals("hashCode") ? Integer.valueOf(7) : null;
          }
        });
    c.addModel(m, null);
    DefaultTreeModel tree = c.getModelTree();
    // The model tree's root gets one ModelFolder per model, and the model's own root node is that
    // folder's child.
    TreeNode folder = ((TreeNode) tree.getRoot()).getChildAt(0);
    assertEquals("com.borland.jbuilder.cmt.jb.ModelFolder", folder.getClass().getName());
    assertSame(m, ((ModelFolder) folder).getCmtModel());
    assertSame(root, folder.getChildAt(0));
    // Inserting a node into the model's graph reaches the component's tree as exactly one inserted
    // child. Removing the model leaves the tree root with no children.
    final int[] inserted = {0};
    tree.addTreeModelListener(new TreeModelListener() {
      public void treeNodesInserted(TreeModelEvent e) {
        inserted[0] += e.getChildIndices().length;
      }
      public void treeNodesChanged(TreeModelEvent e) {
      }
      public void treeNodesRemoved(TreeModelEvent e) {
      }
      public void treeStructureChanged(TreeModelEvent e) {
      }
    });
    graph.insertNodeInto(new DefaultMutableTreeNode("jButton1"), root, 0);
    assertEquals(1, inserted[0]);
    c.removeModel(m);
    assertEquals(0, ((TreeNode) tree.getRoot()).getChildCount());
  }

  /**
   * "ResourceBundle..." on a string property: the chosen key gets the value in the bundle, and
   * the setting reads it from there.
   */
  @Test
  public void movesAStringIntoAResourceBundle() throws Exception {
    JbComponent c = open("Panel1", PANEL);
    JbResource r = c.getResource(project, "Res", true);
    c.addResourceToMap("Res", r, null);
    JbPropertyState text = (JbPropertyState) c.getSubcomponent("jButton1").getPropertyState("text");
    // the dialog is answered as the user does: the bundle, a key, OK
    Timer answer = new Timer(100, e -> {
      for (java.awt.Window w : java.awt.Window.getWindows()) {
        if (w instanceof ResourceDlg && w.isShowing()) {
          ResourceDlg d = (ResourceDlg) w;
          d.useResourceRadio.setSelected(true);
          d.keyField.setText("okText");
          d.okButton.doClick();
        }
      }
    });
    // The timer fires on the event thread and answers any showing ResourceDlg. It is stopped in
    // finally, so it cannot act on dialogs opened after this test.
    answer.start();
    try {
      text.doResource();
    }
    finally {
      answer.stop();
    }
    // After OK, the setting becomes res.getString("okText"), Res holds the pair okText/OK, and the
    // commit writes that call into jbInit.
    assertEquals("res.getString(\"okText\")", text.getValueSource());
    String bundle = read("Res");
    assertTrue(bundle, bundle.contains("{ \"okText\", \"OK\" }"));
    c.commit(true);
    String s = read("Panel1");
    assertTrue(s, s.contains("jButton1.setText(res.getString(\"okText\"));"));
  }

  /** A class with a setModule method is owned by the class that method takes. */
  @Test
  public void showsTheOwnerOfAModule() throws Exception {
    // Module1 is opened first so that Frame2's setModule parameter names a class in the project.
    // The owner appears on the component itself as the property "<Cmodule>" with the value
    // Module1, while the module field remains a subcomponent.
    open("Module1", "public class Module1 {\n}\n");
    JbComponent c = open("Frame2", "public class Frame2 {\n"
        + "  Module1 module;\n"
        + "  public void setModule(Module1 m) {\n"
        + "    module = m;\n"
        + "  }\n"
        + "}\n");
    CmtSubcomponent self = c.getSubcomponent(null);
    assertEquals("Module1", self.getPropertyState("<Cmodule>").getValueSource());
    assertSame(self, self.getPropertyState("<Cmodule>").getSubcomponent());
    assertNotNull(c.getSubcomponent("module"));
  }

  @Test
  public void renamesASubcomponentWhereverTheSourceNamesIt() throws Exception {
    JbComponent c = open("Panel1", PANEL);
    CmtSubcomponent b = c.getSubcomponent("jButton1");
    try {
      // "2nd" is not an identifier and "count" is an existing field, so both throw
      // IllegalArgumentException. A valid name keeps the same subcomponent object and rewrites its
      // declaration, its setting and the this.add call.
      c.renameSubcomponent(b, "2nd");
      fail("not an identifier");
    }
    catch (IllegalArgumentException e) {
    }
    try {
      c.renameSubcomponent(b, "count");
      fail("a field of that name exists");
    }
    catch (IllegalArgumentException e) {
    }
    c.renameSubcomponent(b, "okButton");
    assertSame(b, c.getSubcomponent("okButton"));
    assertNull(c.getSubcomponent("jButton1"));
    b.getPropertyState("text").setValueSource("\"Yes\"");
    c.commit(true);
    String s = read("Panel1");
    assertTrue(s, s.contains("JButton okButton = new JButton();"));
    assertTrue(s, s.contains("okButton.setText(\"Yes\");"));
    assertTrue(s, !s.contains("\"OK\""));
    assertTrue(s, s.contains("this.add(okButton);"));
    assertTrue(s, !s.contains("jButton1"));
  }

  @Test
  public void removesASubcomponentWithItsCalls() throws Exception {
    JbComponent c = open("Panel1", PANEL);
    // Removing jButton1 drops its field and its calls but leaves the primitive count field,
    // leaving only "this" as a subcomponent.
    c.removeSubcomponent(c.getSubcomponent("jButton1"));
    assertNull(c.getSubcomponent("jButton1"));
    assertEquals(1, c.getSubcomponents().length);
    c.commit(true);
    String s = read("Panel1");
    assertTrue(s, !s.contains("jButton1"));
    assertTrue(s, s.contains("int count;"));
  }

  @Test
  public void addsAnEventHandler() throws Exception {
    JbComponent c = open("Panel1", PANEL);
    CmtSubcomponent b = c.getSubcomponent("jButton1");
    // Naming a handler writes an addActionListener call and a handler method taking an ActionEvent
    // into the source.
    b.getEventState("actionPerformed").setValueText("jButton1_actionPerformed");
    c.commit(true);
    String s = read("Panel1");
    assertTrue(s, s.contains("jButton1.addActionListener("));
    assertTrue(s, s.contains("void jButton1_actionPerformed(ActionEvent e)"));
    // without its handler the listener goes, and the handler too while it is empty
    b.getEventState("actionPerformed").setValueText("");
    c.commit(true);
    s = read("Panel1");
    assertTrue(s, !s.contains("addActionListener"));
    assertTrue(s, !s.contains("jButton1_actionPerformed"));
  }

  /**
   * With the designer option "always", introspecting a class writes its pme file; a later
   * manager reads the properties from that file instead of introspecting.
   */
  @Test
  public void keepsIntrospectionInAPmeFile() throws Exception {
    open("Panel1", PANEL);
    // The option is global, so finally sets it back to PME_OPT_IFBEANINFO for the other tests.
    DesignerPropertyGroup.PME_WRITE.setValue(DesignerPropertyGroup.PME_OPT_ALWAYS);
    try {
      CmtComponents first = new CmtComponentManager(project);
      JbComponent button = (JbComponent) first.getComponent(first.getPackages().getClass("java.awt.Button", 1));
      assertNotNull(button.getProperty("label"));
      // The pme file's path is pmeDirectory followed by the fully qualified class name and ".pme".
      File pme = new File(button.pmeDirectory + "java.awt.Button.pme");
      assertTrue(pme.exists());
      // the label property is taken out of the file: the next reading goes without it
      String text = new String(Files.readAllBytes(pme.toPath()));
      // In multiline mode the regex deletes every line starting with "label,". A second manager
      // then lacks label but still finds actionCommand, its setter and the action event set, which
      // shows it read the edited file instead of introspecting.
      Files.write(pme.toPath(), text.replaceAll("(?m)^label,.*\\n", "").getBytes());
      CmtComponents second = new CmtComponentManager(project);
      JbComponent button2 = (JbComponent) second.getComponent(second.getPackages().getClass("java.awt.Button", 1));
      assertNull(button2.getProperty("label"));
      assertNotNull(button2.getProperty("actionCommand"));
      assertNotNull(button2.getPropertyFromSetter("setActionCommand"));
      assertNotNull(button2.findEventSet("action"));
      pme.delete();
    }
    finally {
      DesignerPropertyGroup.PME_WRITE.setValue(DesignerPropertyGroup.PME_OPT_IFBEANINFO);
    }
  }

  @Test
  public void givesAClassWithoutJbInitOne() throws Exception {
    JbComponent c = open("Bean2", "public class Bean2 {\n  public Bean2() {\n  }\n}\n");
    // A class without jbInit has no init method. prepareInitMethod makes one, and the commit
    // writes a private jbInit that throws Exception, with a call to it placed after the
    // constructor header and before the new method.
    assertNull(c.getInitMethod(null));
    c.prepareInitMethod();
    assertNotNull(c.getInitMethod(null));
    c.commit(true);
    String s = read("Bean2");
    assertTrue(s, s.contains("private void jbInit() throws Exception"));
    assertTrue(s, s.indexOf("jbInit();") > s.indexOf("public Bean2()"));
    assertTrue(s, s.indexOf("jbInit();") < s.indexOf("private void jbInit()"));
  }
}
