/*
 * Supplies the project view's shared static context action group for any browser and node
 * selection, ignoring both arguments.
 */
package com.borland.primetime.ide;

import com.borland.primetime.node.Node;

import javax.swing.Action;

/*package*/ class ProjectViewContextActionProvider implements ContextActionProvider
{  
  public Action getContextAction(Browser browser,Node nodes[])
  {
    return ProjectView.contextActionGroup;
  }

} //ProjectViewContextActionProvider
