/*
 * Defines the menu action that opens BeanInsightDialog for a project. When the active node is a
 * Java file in a JBProject, the dialog gets that project and file. Otherwise it gets the active
 * project with a null file. update applies the same checks and also requires
 * JBuilderInfo.isProEnabled, so the action is disabled outside a JBProject.
 */
package com.borland.jbuilder.wizard.jbx;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;

public class BeanInsightAction extends BrowserAction
{
  public void actionPerformed(Browser browser){
    // The active Java file takes priority over the project view's active project.
    Node node = browser.getActiveNode();
    if (node instanceof JavaFileNode){
      Project project = node.getProject();
      if (project instanceof JBProject){
        JBProject jbProject = (JBProject)project;
        BeanInsightDialog dlg = new BeanInsightDialog
          (browser,jbProject,(FileNode)node);
        return;
      }
    }
    Project project = browser.getProjectView().getActiveProject();
    if (project instanceof JBProject){
      JBProject jbProject = (JBProject)project;
      BeanInsightDialog dlg = new BeanInsightDialog
        (browser,jbProject,null);
      return;
    }
  }

  public void update(Browser browser){
    // The Java-file case enables the action on isProEnabled alone, because its project is already
    // known to be a JBProject.
    Node node = browser.getActiveNode();
    if (node instanceof JavaFileNode){
      Project project = node.getProject();
      if (project instanceof JBProject){
        setEnabled(JBuilderInfo.isProEnabled());
        return;
      }
    }
    Project p = browser.getProjectView().getActiveProject();
    setEnabled((p instanceof JBProject) && JBuilderInfo.isProEnabled() );
  }

  public BeanInsightAction()
  {
    super
      (BeanInsightStrings.getString(11),BeanInsightStrings.getString(14).charAt(0),
       BeanInsightStrings.getString(13));
  }
}
