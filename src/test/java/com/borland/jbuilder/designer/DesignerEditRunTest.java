package com.borland.jbuilder.designer;

import static com.borland.jbuilder.designer.DesignerRunTest.find;
import static com.borland.jbuilder.designer.DesignerRunTest.onEdt;
import static com.borland.jbuilder.designer.DesignerRunTest.source;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.borland.jbuilder.cmt.CmtModelNode;
import com.borland.jbuilder.designer.ui.ModelNode;
import com.borland.primetime.actions.DelegateAction;
import com.borland.primetime.ide.Browser;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLayeredPane;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Editing the design of the running program: a panel's layout switched in the inspector, and a
 * component added from the palette, undone and redone.
 */
public class DesignerEditRunTest {
  static final String FRAME = DesignerRunTest.FRAME
      .replace("  JMenuBar jMenuBar1", "  JPanel jPanel1 = new JPanel();\n  JMenuBar jMenuBar1")
      .replace("    jMenuFile.setText", "    contentPane.add(jPanel1, BorderLayout.CENTER);\n    jMenuFile.setText");

  @BeforeClass
  public static void start() throws Exception {
    DesignerRunTest.open(FRAME);
  }

  static ModelNode frame() {
    return (ModelNode) DesignerRunTest.viewer.getComponentSource().getModels()[0].getRoot();
  }

  @Test
  public void aPanelsLayoutSwitchedInTheInspectorIsWritten() throws Exception {
    DesignerViewer viewer = DesignerRunTest.viewer;
    ModelNode[] panel = new ModelNode[1];
    onEdt(() -> {
      // the frame's layout is the one the source sets on its content pane
      assertEquals("borderLayout1", frame().getSubcomponent().getPropertyState("layout").getValueSource());
      panel[0] = (ModelNode) frame().getChildAt(1);
      assertEquals("jPanel1", panel[0].getName());
      viewer.getSelection().setSelectionPath(DesignerViewer.getTreePath(panel[0]));
    });
    onEdt(() -> {
      int row = -1;
      for (int i = 0; i < DesignerRunTest.table.getRowCount(); i++)
        if ("layout".equals(DesignerRunTest.table.getModel().getValueAt(i, 0)))
          row = i;
      // the layout row offers the layouts by name; the user picks one
      assertTrue(DesignerRunTest.table.editCellAt(row, 1));
      JComboBox box = (JComboBox) DesignerRunTest.table.getEditorComponent();
      box.setSelectedItem("GridLayout");
    });
    onEdt(() -> {
      String s = source();
      assertTrue(s, s.contains("GridLayout gridLayout1 = new GridLayout();"));
      assertTrue(s, s.contains("jPanel1.setLayout(gridLayout1);"));
      assertTrue(panel[0].getLiveContainer().getLayout() instanceof GridLayout);
    });
  }

  /** Waits until the design is read again from the source (after Undo or Redo). */
  static void reread(ModelNode old) throws Exception {
    ModelNode[] now = new ModelNode[1];
    for (long end = System.currentTimeMillis() + 30000; (now[0] == null || now[0] == old) && System.currentTimeMillis() < end; Thread.sleep(100))
      onEdt(() -> now[0] = DesignerRunTest.viewer.getComponentSource() != null
          && DesignerRunTest.viewer.getComponentSource().getModels().length > 0 ? frame() : null);
    DesignerRunTest.waitForDesign();
  }

  /** The palette's button tool, clicked into the frame. */
  static void addButton(ModelNode[] root) throws Exception {
    onEdt(() -> {
      root[0] = frame();
      DesignerRunTest.viewer.setTool("javax.swing.JButton", null, false);
      Component glass = ((JLayeredPane) DesignerRunTest.viewer.getActiveDesignView()).getComponentsInLayer(JLayeredPane.PALETTE_LAYER)[0];
      Point p = new Point(30, 30);
      glass.dispatchEvent(new MouseEvent(glass, MouseEvent.MOUSE_PRESSED, 0, 0, p.x, p.y, 1, false));
      glass.dispatchEvent(new MouseEvent(glass, MouseEvent.MOUSE_RELEASED, 0, 0, p.x, p.y, 1, false));
    });
    onEdt(() -> assertTrue(source(), source().contains("JButton jButton1 = new JButton();")));
  }

  @Test
  public void anAddIsUndoneAndRedone() throws Exception {
    DesignerViewer viewer = DesignerRunTest.viewer;
    ModelNode[] root = new ModelNode[1];
    addButton(root);

    onEdt(() -> viewer.ACTION_DesignerUndo.actionPerformed(null));
    reread(root[0]);
    onEdt(() -> {
      assertFalse(source(), source().contains("jButton1"));
      root[0] = frame();
      assertTrue(find((Container) viewer.getActiveDesignView(), JButton.class, null) == null);
    });

    onEdt(() -> viewer.ACTION_DesignerRedo.actionPerformed(null));
    reread(root[0]);
    onEdt(() -> {
      assertTrue(source(), source().contains("JButton jButton1 = new JButton();"));
      assertNotNull(find((Container) viewer.getActiveDesignView(), JButton.class, null));
      // the menu designer, made anew, shows the menu
      viewer.edit((CmtModelNode) viewer.getComponentSource().getModels("Menu")[0].getRoot());
    });
    for (long end = System.currentTimeMillis() + 10000; !viewer.getActiveDesignView().isShowing()
         && System.currentTimeMillis() < end; Thread.sleep(100)) {
    }
    onEdt(() -> assertTrue(viewer.getActiveDesignView().isShowing()));
  }

  /** The Edit menu's item, run as the menu runs it, once the focus has settled. */
  static void runEditItem(DelegateAction item) throws Exception {
    Browser browser = DesignerRunTest.browser;
    new java.awt.Robot().waitForIdle();
    onEdt(() -> {
      item.update(browser);
      assertTrue(String.valueOf(browser.getFocusOwner()), item.isEnabled());
      item.actionPerformed(new ActionEvent(browser, ActionEvent.ACTION_PERFORMED, null));
    });
  }

  /** Edit | Undo takes an add out of the source and the tree, and Edit | Redo puts it back. */
  @Test
  public void editMenuUndoesAndRedoesAnAdd() throws Exception {
    ModelNode[] root = new ModelNode[1];
    addButton(root);
    // the user clicks into the design; after an undo the focus stays in the designer
    onEdt(() -> DesignerRunTest.viewer.getActiveDesignView().requestFocus());
    runEditItem(Browser.DELEGATE_Undo);
    reread(root[0]);
    onEdt(() -> {
      assertFalse(source(), source().contains("jButton1"));
      root[0] = frame();
      assertEquals(2, root[0].getChildCount());
    });
    runEditItem(Browser.DELEGATE_Redo);
    reread(root[0]);
    onEdt(() -> {
      assertTrue(source(), source().contains("JButton jButton1 = new JButton();"));
      root[0] = frame();
      assertEquals("jButton1", ((ModelNode) root[0].getChildAt(2)).getName());
    });
    // the source as it was, for the other tests
    runEditItem(Browser.DELEGATE_Undo);
    reread(root[0]);
  }
}
