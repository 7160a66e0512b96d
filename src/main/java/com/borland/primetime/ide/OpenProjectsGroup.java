/*
 * A menu group that offers one ProjectStateAction for each open project and uses the active
 * project's name as its own label. The project list comes from ProjectView's static methods; the
 * ProjectView passed to update only decides whether any actions are offered.
 */
package com.borland.primetime.ide;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.node.Project;

import javax.swing.Action;
import javax.swing.Icon;

class OpenProjectsGroup extends ActionGroup {

  final ProjectView owner;
  /**
   * Holds the target of the last update; it stays null until update runs, and while it is null the
   * group is empty.
   */
  ProjectView browser;

  public Action[] getActions() {
    if (browser != null) {
      // Projects are read from the static list, so every ProjectView sees the same entries.
      Project[] projects = ProjectView.getOpenProjects();
      if (projects.length < 1) return UpdateAction.EMPTY_ARRAY;

      Action actions[] = new Action[projects.length];

      for (int i = 0; i < projects.length; i++) {
        actions[i] = new ProjectStateAction(this, projects[i], i);
      }

      return actions;
    }

    return UpdateAction.EMPTY_ARRAY;
  }

  public int getActionCount() {
    return (browser != null) ? ProjectView.getOpenProjectCount() : 0;
  }

  public void update(Object target) {

    // The target must be a ProjectView or null, because anything else fails this cast.
    browser = (ProjectView) target;

    if (browser != null) {

      Project activeProject = browser.getActiveProject();

      // Shows a fixed resource text when no project is active.
      setShortText(activeProject != null ? activeProject.getDisplayName() :
                   ResourceStrings.getString(83));
    }

  }

  OpenProjectsGroup(ProjectView owner, String shortText, char mnemonic,
                    String longText, Icon icon, boolean grouped) {
    super(shortText, mnemonic, longText,
          icon, grouped);

    this.owner = owner;

  }

}
