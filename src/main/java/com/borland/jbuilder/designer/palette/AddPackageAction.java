/*
 * Menu action that opens the palette customization dialog over the browser holding the event
 * source. It is enabled only while the active browser's project view has a JBProject active.
 */
package com.borland.jbuilder.designer.palette;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.ide.Browser;

import java.awt.event.ActionEvent;

/* package */
class AddPackageAction extends UpdateAction {

    AddPackageAction(String shortText, char mnemonic, String helpTopicId) {
        super(shortText, mnemonic, helpTopicId);
    }

    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        Browser owner = Browser.findBrowser(source);

        CustomizePaletteDialog dialog;
        dialog = new CustomizePaletteDialog(owner, "");
        dialog.setVisible(true);
    }

    public void update(Object data) {
        // Rechecked on each update call, so switching to another project type, or to no project,
        // disables the action.
        boolean res = Browser.getActiveBrowser().getProjectView().getActiveProject() instanceof JBProject;
        setEnabled(res);
    }
}
