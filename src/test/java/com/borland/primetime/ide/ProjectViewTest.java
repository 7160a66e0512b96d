/*
 * Opens an empty project file from the fixture's temporary folder and adds a member file node to
 * the project. It selects that node in the project tree and shows the tree's context menu with a
 * test provider registered. The test checks that the provider receives the selected node and that
 * its action appears beside the default one. The provider is removed and the menu hidden in a
 * finally block, and the changed project is then closed with a dialog answerer running.
 */
package com.borland.primetime.ide;

import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;

import java.awt.Component;
import java.awt.Rectangle;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.tree.TreePath;

import org.junit.Test;
import static org.junit.Assert.*;
import static com.borland.primetime.ide.IdeFixture.*;

/**
 * The project pane: a project opened from its file, its tree, and the context menu that the
 * registered ContextActionProviders fill.
 */
public class ProjectViewTest {
  @Test
  public void projectTreeAndItsContextMenu() throws Exception {
    Browser browser = IdeFixture.browser();
    File projectFile = new File(IdeFixture.dir, "pane.jpr");
    Files.write(projectFile.toPath(), new byte[0]);
    File member = new File(IdeFixture.dir, "member.txt");
    Files.write(member.toPath(), "member".getBytes("UTF-8"));
    Node[][] asked = new Node[1][];
    Action extra = new javax.swing.AbstractAction("Test provider action") {
      public void actionPerformed(java.awt.event.ActionEvent e) {
      }
    };
    // Records the nodes it is asked about and always contributes the same action.
    ContextActionProvider provider = (b, nodes) -> {
      asked[0] = nodes;
      return extra;
    };
    onEdt(() -> {
      browser.doOpen(projectFile, false);
      Project project = browser.getActiveProject();
      assertEquals(new Url(projectFile), project.getUrl());
      assertTrue(Arrays.asList(ProjectView.getOpenProjects()).contains(project));
      assertTrue(browser.isProjectPaneVisible());

      Node node = project.getNode(new Url(member));
      // Making the project the node's parent puts it in the project; refreshTree then rebuilds the
      // tree so setSelectedNode can find the node.
      node.setParent(project);
      ProjectView view = browser.getProjectView();
      view.refreshTree();
      view.setSelectedNode(node);
      assertSame(node, view.getSelectedNode());
      ProjectTree tree = view.projectTrees.getTree(project);
      // Two path elements: the project root, then the member directly beneath it.
      assertEquals(2, tree.getSelectionPath().getPathCount());

      // Registered just before the menu is shown and removed in the finally block, so menus built
      // in other tests do not include it.
      ProjectView.registerContextActionProvider(provider);
      Rectangle row = tree.getPathBounds(tree.getSelectionPath());
      // The point lies 2 pixels inside the selected row's bounds, so the menu is opened on that
      // row.
      tree.showContextMenu(new java.awt.Point(row.x + 2, row.y + 2));
      try {
        assertTrue(view.contextMenu.isVisible());
        assertArrayEquals(new Node[] {node}, asked[0]);
        ArrayList texts = new ArrayList();
        Component[] items = view.contextMenu.getComponents();
        for (int i = 0; i < items.length; i++) {
          if (items[i] instanceof JMenuItem)
            texts.add(((JMenuItem)items[i]).getText());
        }
        // The default provider's Open, and the registered provider's action.
        assertTrue(texts.toString(), texts.contains(ResourceStrings.getString(172)));
        assertTrue(texts.toString(), texts.contains("Test provider action"));
      }
      finally {
        view.contextMenu.setVisible(false);
        ProjectView.contextActionProviders.remove(provider);
      }

      return null;
    });
    // The project was changed: closing it asks, and the change is dropped.
    answer(ResourceStrings.getString(293), ResourceStrings.getString(170));
    // The answerer started just above must already be running, because closeProject does not
    // return until its question is answered.
    onEdt(() -> {
      Project project = browser.getActiveProject();
      browser.closeProject(project);
      assertFalse(Arrays.asList(ProjectView.getOpenProjects()).contains(project));
      return null;
    });
  }
}
