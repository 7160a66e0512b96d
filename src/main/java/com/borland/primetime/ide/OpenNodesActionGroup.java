/*
 * Builds a menu group with one NodeSelectionAction per node open in a browser. update must run
 * first, since it finds the browser from the context that getActions and getActionCount then read.
 */
package com.borland.primetime.ide;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.node.Node;

import javax.swing.Action;

/*package*/ class OpenNodesActionGroup extends ActionGroup 
{
  Browser browser;

  OpenNodesActionGroup(String text,char mnemonic)
  {
    super(text,mnemonic);
  }
  
  public Action[] getActions()
  {
    // With no browser found, both methods report empty: no actions and a count of 0.
    Node nodes[] = browser != null?
                   browser.getOpenNodes():
                   Node.EMPTY_ARRAY;
    if(nodes.length < 1)
      return UpdateAction.EMPTY_ARRAY;
    
    Action actions[] = new Action[nodes.length];
    for(int i=0; i<nodes.length; i++)
      actions[i] = new NodeSelectionAction(OpenNodesActionGroup.this,nodes[i],i);
    return actions;
  }

  public int getActionCount()
  {
    return browser != null?
           browser.getOpenNodeCount():
           0;
  }
    
  public void update(Object context)
  {
    browser = Browser.findBrowser(context);
    super.update(context);
  }

} //OpenNodesActionGroup
