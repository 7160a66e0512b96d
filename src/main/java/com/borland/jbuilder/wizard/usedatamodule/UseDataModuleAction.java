package com.borland.jbuilder.wizard.usedatamodule;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.wizard.Wizard;
import com.borland.primetime.wizard.WizardAction;

import java.io.File;

import javax.swing.Icon;

/**
 * Action that opens a UseDataModuleWizard. It is enabled only when a Java file node is active in a
 * JBProject and that file can be written.
 */
class UseDataModuleAction extends WizardAction {
  /**
   * Constructs a <code>UseDataModuleAction</code> with the specified
   * label, mnemonic, short description, and icon.
   *
   * @param label   the label string
   * @param mnemonic the mnemonic character
   * @param description  the description used for tool tips and other
   *                    reference to the action's function
   * @param icon   the icon
   */

  UseDataModuleAction (String label, char mnemonic,
                       String description, Icon icon) {
    super (label, mnemonic, description, icon);
  }

  /**
   * Determines the status of the action, depending upon the given
   * component's context.
   *
   * @param context   context-sensitive object specified by the caller
   */

  public void update (Object context) {
    final Project project =
     Browser.findBrowser(context).getProjectView().getActiveProject();
    boolean enableState = false;
    // The project comes from the browser found for the context, but the node comes from the active
    // browser.
    if (project != null &&
        JBuilderInfo.isProEnabled() &&
        project instanceof JBProject &&
        Browser.getActiveBrowser().getActiveNode() != null) {
      Node node = Browser.getActiveBrowser().getActiveNode();
      if (node != null && node instanceof JavaFileNode) {
        // The node's long display name is taken as the file path.
        File f = new File (node.getLongDisplayName());
        // A file that does not exist yet counts as writable, so unsaved new files enable the
        // action. An existing read-only file keeps it disabled.
        enableState = (!f.exists()) || (f.canWrite());
      }
    }
    // Any failed check above leaves the action disabled.
    setEnabled (enableState);
  }

  /**
   * Creates and returns a new UseDataModuleWizard.
   *
   * @return the wizard launched by this action
   */

  protected Wizard createWizard()  {
    return new UseDataModuleWizard();
  }
}
