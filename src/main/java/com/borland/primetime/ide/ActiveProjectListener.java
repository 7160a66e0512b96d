package com.borland.primetime.ide;

import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;

/**
 * Keeps the active project in sync with the active node.  The active project
 * must always be the same as the project which holds the active node.
 */
class ActiveProjectListener extends BrowserAdapter {
  final ProjectView projectView;

  ActiveProjectListener(ProjectView a_projectView) {
    this.projectView = a_projectView;
  }

  public void browserNodeActivated(Browser browser, Node node) {
    // A null node leaves the active project as it was.
    if (node != null) {
      Project p = node.getProject();
      try {
        this.projectView.setActiveProject(p);
      }
      catch (Exception e) {
        // A failure to switch projects is only printed; the node stays active and nothing is
        // rethrown.
        e.printStackTrace();
      }
    }
  }

}
