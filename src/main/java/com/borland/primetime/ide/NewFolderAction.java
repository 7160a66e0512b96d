package com.borland.primetime.ide;

import com.borland.primetime.node.FolderNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.NodeContainer;
import com.borland.primetime.node.Project;
import com.borland.primetime.util.Strings;

import javax.swing.Icon;
import javax.swing.JOptionPane;

//======================================================================
//   This action will create a new folder within the currently active node,
//   if possible.
//======================================================================
class NewFolderAction extends BrowserAction {

    NewFolderAction(String text, char mnemonic, String description, Icon glyph) {
        super(text, mnemonic, description, glyph);
    }

    /**
     * The folder goes into the selection, or into the active project if nothing is selected. The
     * default project is excluded in both cases, so this action never creates a folder in it.
     */
    public void actionPerformed(Browser browser) {
        Node selectedNode = browser.getProjectView().getSelectedNode();

        // The fallback applies only when nothing is selected and the active project is not the
        // default one.
        if (selectedNode == null &&
		browser.getProjectView().getActiveProject() != Browser.getDefaultProject())
            selectedNode = browser.getProjectView().getActiveProject();
        if (selectedNode != null && selectedNode != Browser.getDefaultProject()) {
            // If this node is a folder, this is the container.  If this node is
            // not a folder, check the parent of this node.  If the parent is a
            // folder (NodeContainer) then place the new folder in that folder.
            // Otherwise, the new folder is added to the project.

            // Select the project that matches the currently selected node.
            try {
                // Makes the selected node's project active first; if that fails the trace is
                // printed and the folder is still created.
                browser.getProjectView().setActiveProject(selectedNode.getProject());
            } catch (Exception ex) { ex.printStackTrace(); }

            Node container = null;
            if (selectedNode instanceof NodeContainer)
                container = selectedNode;
            else if (selectedNode.getParent() instanceof NodeContainer)
                container = selectedNode.getParent();
            else
                container = selectedNode.getProject();

            // The default name of the new Folder.
            String defaultName = Strings.format(ResourceStrings.getString(75), String.valueOf(++ Browser.newFolderCounter));

            // Prompt the user for the name.
            Object ret = JOptionPane.showInputDialog(
                browser,
                ResourceStrings.getString(87),
                ResourceStrings.getString(67),
                JOptionPane.PLAIN_MESSAGE,
                null,
                null,
                defaultName);

            // Check for cancelled.
            if (ret != null && ! "".equals(ret)) {
                // Empty input was ruled out above, but a name of spaces only trims to "" and gets
                // the fallback name, so a folder always gets a non-empty name.
                String newFileName = String.valueOf(ret).trim();
                if (newFileName.length() == 0)
                    newFileName = ResourceStrings.getString(321);

                // Create a new FolderNode.
                Node newNode = new FolderNode(selectedNode.getProject(), container, newFileName);
                // Links the new folder into the chosen container, then selects it so the user sees
                // it.
                newNode.setParent(container);

                browser.getProjectView().setSelectedNode(newNode);
            }
        }
    }

    /**
     * Matches the fallback in actionPerformed: enabled only when an active project exists that is
     * not the default one. The selection is not checked here.
     */
    public void update(Browser browser) {
        Project activeProject = browser.getProjectView().getActiveProject();
        setEnabled(activeProject != null && activeProject != Browser.getDefaultProject());
    }
}
