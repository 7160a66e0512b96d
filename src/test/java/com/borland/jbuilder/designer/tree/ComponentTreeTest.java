/*
 * Checks renaming a component from the structure pane. It opens a panel source, then builds the
 * viewer's structure component on the event thread and points it at the source. It sets the tree's
 * pending node and the name field's text, then calls editingStopped on the tree's editor listener
 * to end an in-place edit. Afterwards the same subcomponent must be found under the new name, and
 * the committed source must use that name in both the declaration and the add call.
 */
package com.borland.jbuilder.designer.tree;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.borland.jbuilder.cmt.CmtComponentSource;
import com.borland.jbuilder.cmt.CmtModel;
import com.borland.jbuilder.cmt.CmtModelNode;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.designer.DesignSources;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;

/**
 * The design view's structure pane shows the component's model tree; its tree renames the subcomponent of the node being edited in place, in the
 * source.
 */
public class ComponentTreeTest {
  /** A tree node of a subcomponent, as the designers' models make them. */
  static class Node extends DefaultMutableTreeNode implements CmtModelNode {
    /**
     * The subcomponent that this node stands for; it is the value getSubcomponent returns.
     */
    CmtSubcomponent sub;

    Node(CmtSubcomponent sub) {
      // The node's user object is the subcomponent's name at the time the node is built.
      super(sub.getName());
      this.sub = sub;
    }

    public CmtSubcomponent getSubcomponent() {
      return sub;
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

  @Test
  public void renamesTheEditedSubcomponent() throws Exception {
    DesignSources sources = new DesignSources();
    final CmtComponentSource source = sources.open("Panel2", "import javax.swing.*;\n"
        + "public class Panel2 extends JPanel {\n"
        + "  JLabel jLabel1 = new JLabel();\n"
        + "  private void jbInit() throws Exception {\n"
        + "    this.add(jLabel1);\n"
        + "  }\n"
        + "}\n");
    final CmtSubcomponent label = source.getSubcomponent("jLabel1");
    assertNotNull(label);
    // The Swing components are built and driven on the event thread; invokeAndWait blocks until
    // they finish, so the assertions after it see the rename.
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        // the design view's structure pane
        ComponentViewPanel panel = (ComponentViewPanel) DesignSources.viewer(source).createStructureComponent();
        panel.setComponent(source, false, false);
        // The tree shows the source's own model tree instance, not a copy built for the pane.
        assertSame(source.getModelTree(), panel.componentTree.getModel());
        panel.componentTree.pendingValue = new Node(label);
        panel.nameField.setText("nameLabel");
        // A null event is passed; the listener then renames using pendingValue and the name field.
        panel.componentTree.editorListener.editingStopped(null);
      }
    });
    // assertSame shows the subcomponent was renamed in place, not replaced by a new one.
    assertSame(label, source.getSubcomponent("nameLabel"));
    String s = sources.read("Panel2");
    assertTrue(s, s.contains("JLabel nameLabel = new JLabel();"));
    assertTrue(s, s.contains("this.add(nameLabel);"));
  }
}
