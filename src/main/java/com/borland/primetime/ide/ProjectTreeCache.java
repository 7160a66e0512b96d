/*
 * Per-project cache of a ProjectTree and the scroll pane around it, kept in two maps keyed by
 * Project. The getters create entries on demand unless addIfMissing is false. releaseProject lets
 * the tree release the project, then drops both entries.
 */
package com.borland.primetime.ide;

import com.borland.primetime.node.Project;

import java.util.HashMap;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

class ProjectTreeCache {
  final ProjectView projectView;
  HashMap components;
  HashMap trees;

  public void releaseProject(Project project) {
    // Passing false means a release never builds a tree just to discard it.
    ProjectTree tree = getTree(project, false);
    if (tree != null)
      tree.releaseProject();
    trees.remove(project);
    components.remove(project);
  }

  public JComponent getComponent(Project project,
                                 boolean addIfMissing) {
    JComponent result = (JComponent)components.get(project);
    // With addIfMissing false, a missing component gives null. Otherwise the project's tree,
    // existing or new, is wrapped in a new scroll pane and cached.
    if (result == null && addIfMissing) {
      ProjectTree tree = getTree(project, addIfMissing);
      JScrollPane scrollPane = new JScrollPane(tree);
      components.put(project, scrollPane);
      result = scrollPane;
    }

    return result;
  }

  public JComponent getComponent(Project project) {
    return getComponent(project, true);
  }

  /**
   * The one-argument forms of both getters always create missing entries.
   */
  public ProjectTree getTree(Project project, boolean addIfMissing) {
    ProjectTree tree = (ProjectTree)trees.get(project);
    if (tree == null && addIfMissing) {
      tree = new ProjectTree(projectView, project);
      trees.put(project, tree);
    }

    return tree;
  }

  public ProjectTree getTree(Project project) {
    return getTree(project, true);
  }

  ProjectTreeCache(ProjectView projectView) {
    this.projectView = projectView;
    trees = new HashMap();
    components = new HashMap();
  }
}
