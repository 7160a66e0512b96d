/*
 * A grouped, toggle-style action for one open project. Its state is true only while that project
 * is the browser's active project. Switching it on makes the project active and copies the
 * project's display name into the open-projects group's short text.
 */
package com.borland.primetime.ide;

import com.borland.primetime.actions.StateAction;
import com.borland.primetime.node.Project;
import com.borland.primetime.util.Strings;

class ProjectStateAction extends StateAction {
  Project project;
  final OpenProjectsGroup owner;
  public void setState(Object source, boolean state) {
    if(state) {
      try {
        owner.browser.setActiveProject(project);
        owner.owner.GROUP_OpenProjects.setShortText(project.getDisplayName());
      }
      catch(Exception ex) { }
    }
  }
  public boolean getState(Object source) {
    return project == owner.browser.getActiveProject();
  }
  public ProjectStateAction(OpenProjectsGroup owner, Project p, int i) {
    this.owner = owner;
    project = p;
    setShortText(p.getDisplayName());
    setLongText(Strings.format(ResourceStrings.getString(0), p.getDisplayName()));
    setGrouped(true);
    String.valueOf(i);
  }
}
