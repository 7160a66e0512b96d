/*
 * Lets the user pick files or packages in a package browser dialog and opens each chosen file in
 * the browser, optionally adding selections to the project first. It works against the active
 * project, falling back to the default project, and the add-to-project box is enabled only when
 * that project is not the default one. Confirmation comes back through a one-element boolean array
 * filled by the dialog.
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
import com.borland.primetime.util.Strings;

import javax.swing.Icon;

/**
 * Bring up a class browser and open whatever is selected therein
 */
class OpenFromPackageAction extends BrowserAction {

  OpenFromPackageAction(String name, char mnemonic, String shortLabel, Icon icon) {
    super(name, mnemonic, shortLabel, icon);
  }

  public void actionPerformed(Browser browser) {
    Project prj = browser.getProjectView().getActiveProject();

    if (prj == null) {
      prj = Browser.getDefaultProject();
    }

    PackageBrowserTree tree = new PackageBrowserTree(prj);
    boolean[] ok = new boolean[] {false};
    PackageBrowserDialog dlg = new PackageBrowserDialog(browser, ResStrings.getString(93), tree, ok);

    dlg.setAddToProjectVisible(true);
    dlg.setAddToProjectSelected(false);
    // The box starts unticked; files are opened whether or not it is ticked, while a package is
    // acted on only when it is.
    dlg.setAddToProjectEnabled(prj != Browser.getDefaultProject());
    dlg.show();

    if (ok[0]) {
      try {
        Node[] selNodes = tree.getSelectedNodes();
        if (selNodes == null || selNodes.length == 0) {
          // nothing selected, nothing to open
          return;
        }

        // handle the multiple selection case
        for (int i = 0; i < selNodes.length; i++) {
          Node selNode = selNodes[i];

          if (selNode instanceof FileNode) {
            // The project's node for the selected file's URL is used, so opening, the last-opened
            // URL and the status text all refer to that same node.
            FileNode fnode = prj.getNode(((FileNode) selNode).getUrl());

            if (dlg.isAddToProjectSelected()) {
              // now add the node to the project
              fnode.setParent(prj);

              browser.getProjectView().setSelectedNode(fnode);
            }

            browser.setActiveNode(fnode, true);
            browser.setLastOpenedUrl(fnode.getUrl());
            browser.getStatusView().setText(Strings.format(ResStrings
                .getString(95), fnode.getLongDisplayName()));
          } else if (selNode instanceof PackageNode) {
            if (dlg.isAddToProjectSelected()) {
              Node fnode = new PackageNode(prj, null, ((PackageNode) selNode).getName());
              fnode.setParent(prj);

              browser.getProjectView().setSelectedNode(fnode);
            }
          }
        }
      } catch (Exception ex) {
        // A failure ends the loop, and files opened before it stay open.
        ex.printStackTrace();
      }
    }
  }
}
