/*
 * Supplies a project-view context action that removes the display children of the selected nodes
 * and clears their generated properties. The action and its group are static and are linked when
 * the class loads, and initOpenTool registers a context provider with ProjectView. For each node,
 * removeGeneratedNodes closes, deletes and detaches every display child. It then nulls each
 * property whose descriptor category is generated. If any were cleared and the node belongs to the
 * active project, it posts a ChildrenChangedRunnable to the Swing event thread.
 */
package com.borland.jbuilder.build;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.ide.ProjectView;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.NodePropertyDescriptor;
import com.borland.primetime.node.Project;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import javax.swing.SwingUtilities;

public class RemoveGenFileAction {
  public static ActionGroup ACTION_ProjectViewGroup = new ActionGroup();
  public static BrowserAction ACTION_ProjectViewRemove = new RemoveGenFileBrowserAction(ResourceStrings.getString(219), ResourceStrings.getString(218).charAt(0), ResourceStrings.getString(217));

  static {
    ACTION_ProjectViewGroup.add(ACTION_ProjectViewRemove);
  }

  /**
   * Package-level entry point; a null array does nothing.
   */
  static void removeGeneratedFiles(Browser browser, Node[] nodes) {
    removeGeneratedNodes(browser, nodes);
  }

  private static void removeGeneratedNodes(Browser browser, Node[] nodes) {
    Project p;
    Node pNode;
    Node node;
    Node[] gPNodes;

    if (nodes != null) {
      p = browser.getActiveProject();
      for (int i = 0; i < nodes.length; i++) {
        pNode = nodes[i];
        nodes[i].getProject();
        gPNodes = pNode.getDisplayChildren();

        for (int j = 0; j < gPNodes.length; j++) {
          node = gPNodes[j];
          // A failure to close the node in the browser is ignored, so its file is still deleted
          // and the node is still detached.
          try {
            browser.closeNode(node);
          }
          catch (Exception exc) {

          }
          if (node instanceof com.borland.primetime.node.FileNode) {
            ( (com.borland.primetime.node.FileNode) node).getUrl().
                getFileObject().delete();
          }
          node.setParent(null);
        } //for (int j = 0; j < gPNodes.length; j++)

        // Property names are collected first and cleared only after the iteration over the map has
        // finished.
        ArrayList removeProps = new ArrayList();

        Map m = pNode.getProperties();
        if (!m.isEmpty()) {
          Map.Entry e;
          Iterator iter = m.entrySet().iterator();
          NodePropertyDescriptor npd;
          String cat;

          while (iter.hasNext()) {
            e = (Map.Entry) iter.next();
            npd = (NodePropertyDescriptor) e.getKey();
            cat = npd.getCategory();
            if (cat != null && cat.equals("generated")) {
              removeProps.add(npd.getProperty());
            }
          } //while (iter.hasNext())

          if (removeProps.size() > 0) {
            for (int j = 0; j < removeProps.size(); j++) {
              pNode.setProperty("generated", (String) removeProps.get(j), null);
            }

            // The refresh is posted only for nodes in the active project, and only when at least
            // one property was cleared; invokeLater runs it on the event thread after this method
            // returns.
            if (p != null && pNode.getProject() == p) {
              SwingUtilities.
                  invokeLater(new ChildrenChangedRunnable(p, pNode));
            }
          } //if (removeProps.size() > 0)

        } //if (!m.isEmpty())

      } //for (int i = 0; i < nodes.length; i++)

    } //if (nodes != null)

  } //removeGeneratedNodes(Browser browser, Node[] nodes)

  /**
   * The two version bytes are not used.
   */
  public static void initOpenTool(byte i, byte j) {
    ProjectView.registerContextActionProvider(new RemoveGenFileContextProvider());
  }

}
