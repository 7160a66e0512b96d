/*
 * Offers a package browser dialog for the active project and, once the user confirms, attaches
 * each selected file or package to that project and selects it in the project view. Both the
 * action and update treat a missing project or the default project as the same case: nothing
 * happens, and the action is disabled. The dialog reports confirmation through a one-element
 * boolean array it is handed, read after show returns.
 */
package com.borland.jbuilder;

import com.borland.jbuilder.ide.PackageBrowserDialog;
import com.borland.jbuilder.ide.PackageBrowserTree;
import com.borland.jbuilder.node.PackageNode;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;

import javax.swing.Icon;

/**
 * Bring up a class browser and add the selected class to the current project.
 */
class AddToProjectAction extends BrowserAction {

  AddToProjectAction(String name, char mnemonic, String shortLabel, Icon icon) {
    super(name, mnemonic, shortLabel, icon);
  }

  public void actionPerformed(Browser browser) {
    Project prj = browser.getProjectView().getActiveProject();
    if (prj == null || prj == Browser.getDefaultProject())
      return;

    PackageBrowserTree tree = new PackageBrowserTree(prj);
    // The single element lets the dialog write back whether the user confirmed; it stays false if
    // the dialog is cancelled.
    boolean[] ok = new boolean[] {false};
    PackageBrowserDialog dlg = new PackageBrowserDialog(browser, ResStrings.getString(6), tree, ok);

    dlg.setAddToProjectVisible(true);
    // The add-to-project box is shown ticked but disabled, so adding stays on unless the dialog
    // itself changes the box.
    dlg.setAddToProjectEnabled(false);
    dlg.setAddToProjectSelected(true);
    dlg.show();

    if (ok[0]) {
      try {
        Node[] selNodes = tree.getSelectedNodes();
        if (selNodes != null && selNodes.length > 0) {

          // handle the multiple selection case
          for (int i = 0; i < selNodes.length; i++) {
            Node selNode = selNodes[i];

            if (selNode instanceof FileNode) {
              // Looks up the project's own node for the chosen file's URL instead of reusing the
              // browser tree's node, and that project node is the one reparented.
              Node fnode = prj.getNode(((FileNode) selNode).getUrl());

              if (dlg.isAddToProjectSelected()) {
                // now add the node to the project
                fnode.setParent(prj);

                browser.getProjectView().setSelectedNode(fnode);
              }
            } else if (selNode instanceof PackageNode) {
              if (dlg.isAddToProjectSelected()) {
                // A package gets a fresh PackageNode in this project with the same name, with null
                // as the second constructor argument.
                Node fnode = new PackageNode(prj, null, ((PackageNode) selNode).getName());
                fnode.setParent(prj);

                browser.getProjectView().setSelectedNode(fnode);
              }
            }
          }
        }
      } catch (Exception ex) {
        // A failure is only printed, and nodes added in earlier iterations stay attached.
        ex.printStackTrace();
      }
    }
  }

  public void update(Browser browser) {
    Project prj = browser.getProjectView().getActiveProject();
    setEnabled(prj != null && prj != Browser.getDefaultProject());
  }
}
