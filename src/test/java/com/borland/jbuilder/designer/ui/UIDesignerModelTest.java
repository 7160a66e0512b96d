package com.borland.jbuilder.designer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.borland.jbuilder.cmt.CmtComponentSource;
import com.borland.jbuilder.cmt.CmtModel;
import com.borland.jbuilder.designer.DesignSources;
import com.borland.jbuilder.designer.DesignerViewer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.JLabel;
import javax.swing.tree.TreeNode;

import org.junit.Test;

/**
 * The UI designer reads the visual tree of a class from its jbInit, puts the live components
 * together, and keeps the source in step as components are added and arranged.
 */
public class UIDesignerModelTest {
  static final String PANEL = "import javax.swing.*;\n"
      + "import java.awt.*;\n"
      + "\n"
      + "public class Panel1 extends JPanel {\n"
      + "  JPanel jPanel1 = new JPanel();\n"
      + "  JButton jButton1 = new JButton();\n"
      + "  JButton jButton2 = new JButton();\n"
      + "  JButton jButton3 = new JButton();\n"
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
      + "    this.setLayout(new BorderLayout());\n"
      + "    jPanel1.setLayout(null);\n"
      + "    jButton1.setBounds(new Rectangle(10, 10, 50, 20));\n"
      + "    jButton2.setBounds(new Rectangle(40, 50, 60, 20));\n"
      + "    jButton3.setBounds(new Rectangle(100, 70, 40, 20));\n"
      + "    this.add(jPanel1, null);\n"
      + "    jPanel1.add(jButton1, null);\n"
      + "    jPanel1.add(jButton2, null);\n"
      + "    jPanel1.add(jButton3, null);\n"
      + "  }\n"
      + "}\n";

  static final String FRAME = "import javax.swing.*;\n"
      + "import java.awt.*;\n"
      + "\n"
      + "public class Frame1 extends JFrame {\n"
      + "  JPanel contentPane;\n"
      + "  BorderLayout borderLayout1 = new BorderLayout();\n"
      + "  JLabel jLabel1 = new JLabel();\n"
      + "\n"
      + "  private void jbInit() throws Exception {\n"
      + "    contentPane = (JPanel) this.getContentPane();\n"
      + "    contentPane.setLayout(borderLayout1);\n"
      + "    contentPane.add(jLabel1, BorderLayout.NORTH);\n"
      + "  }\n"
      + "}\n";

  static Model annotate(CmtComponentSource c, DesignSources sources) {
    new UIDesigner().annotate(c, sources.components);
    CmtModel[] models = c.getModels(UIDesigner.modelName);
    Model m = (Model) models[0];
    m.attach(c, DesignSources.viewer());
    return m;
  }

  @Test
  public void buildsTheVisualTreeAndAddsAComponent() throws Exception {
    DesignSources sources = new DesignSources();
    CmtComponentSource c = sources.open("Panel1", PANEL);
    Model m = annotate(c, sources);

    ModelNode root = (ModelNode) m.getRoot();
    assertEquals("this", root.getName());
    assertEquals(1, root.getChildCount());
    // the structure pane's UI folder shows it once, without the extra model's empty root
    assertEquals(1, ((TreeNode) c.getModelTree().getRoot()).getChildAt(0).getChildCount());
    ModelNode panel = (ModelNode) root.getChildAt(0);
    assertEquals("jPanel1", panel.getName());
    assertEquals(3, panel.getChildCount());
    // the live components stand as the add() calls put them
    Component button = ((ModelNode) panel.getChildAt(1)).getLiveComponent();
    assertSame(panel.getLiveComponent(), button.getParent());
    assertSame(root.getLiveComponent(), panel.getLiveComponent().getParent());

    ModelNode label = (ModelNode) m.add(root, "javax.swing.JLabel");
    assertEquals("jLabel1", label.getName());
    assertTrue(label.getLiveComponent() instanceof JLabel);
    assertSame(root.getLiveComponent(), label.getLiveComponent().getParent());
    c.commit(true);
    String s = sources.read("Panel1");
    assertTrue(s, s.contains("JLabel jLabel1 = new JLabel();"));
    assertTrue(s, s.contains("this.add(jLabel1"));
  }

  @Test
  public void alignsAndSpacesComponentsOfANullLayout() throws Exception {
    DesignSources sources = new DesignSources();
    CmtComponentSource c = sources.open("Panel1", PANEL);
    Model m = annotate(c, sources);
    ModelNode panel = (ModelNode) m.getRoot().getChildAt(0);
    ArrayList list = new ArrayList();
    for (int i = 0; i < 3; i++) {
      list.add(DesignerViewer.getTreePath((ModelNode) panel.getChildAt(i)));
    }
    Component b1 = ((ModelNode) panel.getChildAt(0)).getLiveComponent();
    Component b2 = ((ModelNode) panel.getChildAt(1)).getLiveComponent();
    Component b3 = ((ModelNode) panel.getChildAt(2)).getLiveComponent();

    // left edges go to the first one's; its own place stays
    assertTrue(NullLayoutAssistant.alignNodes(NullLayoutAssistant.ALIGN_LEFT, list, panel));
    assertEquals(10, b1.getX());
    assertEquals(10, b2.getX());
    assertEquals(10, b3.getX());

    // the middle one moves down to share the space between the first and the last evenly
    assertTrue(NullLayoutAssistant.distributeSpace(false, list, panel));
    assertEquals(40, b2.getY());
    // fewer than three cannot be spaced
    assertTrue(!NullLayoutAssistant.distributeSpace(false, new ArrayList(list.subList(0, 2)), panel));
  }

  @Test
  public void aClickInTheDesignViewSelectsTheComponentThere() throws Exception {
    DesignSources sources = new DesignSources();
    CmtComponentSource c = sources.open("Panel1", PANEL);
    Model m = annotate(c, sources);
    final DesignerViewer viewer = DesignSources.viewer(c);
    final DesignView view = new DesignView(viewer, new ViewHost(viewer));
    view.attach(c, viewer);
    view.setModel(m);
    final JFrame frame = new JFrame();
    frame.getContentPane().add(view);
    frame.setSize(500, 400);
    // the model is shown once the events queued before have run
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        frame.setVisible(true);
        frame.validate();
      }
    });
    ModelNode button = (ModelNode) m.getRoot().getChildAt(0).getChildAt(1);
    final Point p = DesignView.componentAbsLocation(button.getLiveComponent());
    p.translate(5, 5);
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        view.glass.dispatchEvent(new MouseEvent(view.glass, MouseEvent.MOUSE_PRESSED, 0, 0, p.x, p.y, 1, false));
        view.glass.dispatchEvent(new MouseEvent(view.glass, MouseEvent.MOUSE_RELEASED, 0, 0, p.x, p.y, 1, false));
      }
    });
    assertSame(button, viewer.getSelection().getSelectionPath().getLastPathComponent());
    // its container's layout assistant marks it
    int shown = 0;
    for (int i = 0; i < view.nibs.length; i++) {
      if (view.nibs[i].isVisible()) {
        assertSame(button, view.nibs[i].target);
        shown++;
      }
    }
    assertTrue(shown >= 4);
    view.detach();
    frame.dispose();
  }

  @Test
  public void aNibStretchesTheRectangleByItsEdgeOrCorner() {
    Point p = new Point(10, 10);
    Dimension d = new Dimension(50, 20);
    // the bottom right corner follows the point
    DesignView.adjustPositionForNib(p, d, new Point(70, 40), 3);
    assertEquals(new Point(10, 10), p);
    assertEquals(new Dimension(60, 30), d);
    // the top left corner moves, the bottom right stays
    DesignView.adjustPositionForNib(p, d, new Point(0, 5), 0);
    assertEquals(new Point(0, 5), p);
    assertEquals(new Dimension(70, 35), d);
    // the left edge moves only across
    DesignView.adjustPositionForNib(p, d, new Point(20, 99), 5);
    assertEquals(new Point(20, 5), p);
    assertEquals(new Dimension(50, 35), d);
  }

  @Test
  public void aLayoutChosenForAContainerDropsTheConstraintsOfTheOldOne() throws Exception {
    DesignSources sources = new DesignSources();
    CmtComponentSource c = sources.open("Frame1", FRAME);
    Model m = annotate(c, sources);
    ModelNode root = (ModelNode) m.getRoot();
    LayoutManagerEditor editor = new LayoutManagerEditor();
    editor.setPropertyState(root.getSubcomponent().getPropertyState("layout"));
    editor.setAsText("GridLayout");
    // the frame's content is laid out by a new layout subcomponent, its label still in it
    assertTrue(root.getLiveContainer().getLayout() instanceof GridLayout);
    assertSame(root.getLiveContainer(), ((ModelNode) root.getChildAt(0)).getLiveComponent().getParent());
    assertEquals("gridLayout1", editor.getAsText());
    c.commit(true);
    String s = sources.read("Frame1");
    assertTrue(s, s.contains("GridLayout gridLayout1 = new GridLayout();"));
    assertTrue(s, s.contains("contentPane.add(jLabel1, null);"));
  }

  @Test
  public void aFramesContentKeepsItsConstraintsAndALabelHoldsNoComponents() throws Exception {
    DesignSources sources = new DesignSources();
    CmtComponentSource c = sources.open("Frame1", FRAME);
    Model m = annotate(c, sources);
    ModelNode root = (ModelNode) m.getRoot();
    // the content pane assigned in jbInit stands for the frame: its label is the frame's
    ModelNode label = (ModelNode) root.getChildAt(0);
    assertEquals("jLabel1", label.getName());
    // the label stands in the content pane where its add() call puts it
    Container content = root.getLiveContainer();
    assertSame(content, label.getLiveComponent().getParent());
    assertEquals(BorderLayout.NORTH, ((BorderLayout) content.getLayout()).getConstraints(label.getLiveComponent()));

    // a component dropped on the label goes beside it, into the frame's content pane
    ModelNode button = (ModelNode) m.add(label, "javax.swing.JButton");
    assertSame(root, button.getParent());
    assertSame(content, button.getLiveComponent().getParent());
    c.commit(true);
    String s = sources.read("Frame1");
    assertTrue(s, s.contains("this.getContentPane().add(jButton1, null);"));
  }
}
