/*
 * A browser action that builds the active node, passing true as the third buildNode argument where
 * the no-force action passes false; update disables it when there is no active node or the node is
 * a Project.
 */
package com.borland.jbuilder.build;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.util.Strings;

/**
 * Builds the active node, forcing a rebuild
 */

class BuildActiveNodeAction extends BrowserAction {
  BuildActiveNodeAction(String name, char mnemonic, String description) {
    super(name, mnemonic, description);

  }

  public void actionPerformed(Browser browser) {
    BuildActionPool.buildNode(browser, browser.getActiveNode(), true, true);
  }

  public void update(Browser browser) {
    Node node = browser.getActiveNode();
    setEnabled((node != null) && !(node instanceof Project));
    // The display name is read only on the enabled branch, where node is known to be non-null.
    if (isEnabled())
      setShortText(Strings.format(ResourceStrings.getString(210),
                                 node.getDisplayName()));
    else
      setShortText(ResourceStrings.getString(207));
  }
}
