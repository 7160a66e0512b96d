/*
 * Keeps the ordered list of class nodes whose tracing can be disabled. Adding, deleting and
 * clearing classes each rebuild the model; adding and deleting also mark the project modified
 * while the indicate flag is set. addFromArray reloads saved strings with that marking held off.
 * addClassUsingTool asks the user for a name and rejects names already listed.
 */
package com.borland.jbuilder.debugger;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ui.LazyTreeNode;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

public class NoTracingClassesTreeModel extends DebugSaveTreeModel {

  /**
   * Kept in insertion order. addClass does not check for duplicates; only addClassUsingTool
   * checks, through findClass.
   */
  private ArrayList classList = new ArrayList();
  private JBProject project;

  public NoTracingClassesTreeModel(JBProject aProject) {
    super(new LazyTreeNode());
    setRoot(new NoTracingClassesRootNode(this));
    project = aProject;
  }

  public void setProject(JBProject aProject) {
    project = aProject;
  }

  public JBProject getProject() {
    return project;
  }

  public List getClassList() { return classList; }

  /**
   * Linear scan with exact, case-sensitive equals that stops at the first match.
   */
  public boolean findClass(String theClassName) {
    boolean isDuplicate = false;
    int nItems = classList.size();
    for(int i=0;i<nItems && !isDuplicate;i++) {
      NoTracingClassTreeNode tempClass = (NoTracingClassTreeNode)classList.get(i);
      if (tempClass.getClassName().equals(theClassName)) {
        isDuplicate = true;
      }
    }
    return isDuplicate;
  }

  /**
   * Unlike addClass and deleteClass, this does not call projectModified.
   */
  public void clearClasses() {
    classList.clear();
    rebuildModel();
  }

  public void deleteClass(NoTracingClassTreeNode aNode) {
    classList.remove(aNode);
    rebuildModel();
    if (isIndicateProjectModified()) {
      DebugPropertyGroup.projectModified(getProject());
    }
  }

  public void addFromArray(String[] items) {
    if (items != null) {
      // Keeps the caller's setting, turns marking off so each addClass made through
      // createFromString leaves the project unmodified, and restores the setting afterwards.
      boolean bOkToTriggerProjectModifiedOnAdd = isIndicateProjectModified();
      setIndicateProjectModified(false);
      for(String item : items) {
        NoTracingClassTreeNode.createFromString(item, this);
      }
      setIndicateProjectModified(bOkToTriggerProjectModifiedOnAdd);
    }
  }

  public NoTracingClassTreeNode addClass(String theClassName) {
    NoTracingClassTreeNode tempClass = new NoTracingClassTreeNode(theClassName, this);
    classList.add(tempClass);
    rebuildModel();
    if (isIndicateProjectModified()) {
      DebugPropertyGroup.projectModified(getProject());
    }
    return tempClass;
  }

  /**
   * Returns the model's own list, so changes made through it affect the model directly.
   */
  static ArrayList classesOf(NoTracingClassesTreeModel aModel) {return aModel.classList;}

  public void addClassUsingTool(Component aParent) {
    String myClassName = AddDisableTracingDialog.showAddDisableTracingDialog(aParent);

    // If user clicks cancel return empty string so skip
    if (! myClassName.equals("")) {
      // A duplicate name only shows a message with that name appended; nothing is added.
      if (findClass(myClassName)) {
        JOptionPane.showMessageDialog(aParent, DebuggerStrings.getString(287)+myClassName, DebuggerStrings.getString(10), JOptionPane.INFORMATION_MESSAGE);
      }
      else {
        addClass(myClassName);
      }
    }
  }
}
