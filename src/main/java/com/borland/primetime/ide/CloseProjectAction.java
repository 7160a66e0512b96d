/*
 * Closes the project view's active project and reports it in the status bar; update labels the
 * action with that project's name, or uses a generic label and disables it when none is active.
 */
package com.borland.primetime.ide;

import com.borland.primetime.node.Project;
import com.borland.primetime.util.Strings;

import javax.swing.Icon;

class CloseProjectAction
    extends BrowserAction {
  CloseProjectAction(String shortText, char mnemonic, String longText, Icon defaultIcon) {
    super(shortText, mnemonic, longText, defaultIcon);
  }

  public void actionPerformed(Browser browser) {
    if (browser.getProjectView().getActiveProject() == null)
      return;

    try {
      // Captured before closing so the status text names the project that was closed.
      Project active = browser.getProjectView().getActiveProject();
      browser.getProjectView().closeProject(active);
      browser.getStatusView().setText(Strings.format(ResourceStrings.getString(205), active.getDisplayName()));
    }
    catch (Exception e) {
    }
    finally {
      // Runs after a successful or failed close, but not after the early return above.
      System.gc();
    }
  }

  public void update(Browser browser) {
    ProjectView view = browser.getProjectView();
    if (view != null) {
      Project active = view.getActiveProject();
      if (active != null) {
        setShortText(Strings.format(ResourceStrings.getString(45), active.getDisplayName()));
        setEnabled(true);
        return;
      }
    }
    setShortText(ResourceStrings.getString(37));
    setEnabled(false);
  }
}
