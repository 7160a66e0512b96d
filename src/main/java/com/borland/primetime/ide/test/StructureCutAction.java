/*
 * Offers a cut action for the test structure component that is disabled, with no label, while the
 * first tab is selected.
 */
package com.borland.primetime.ide.test;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

/*package*/ class StructureCutAction extends UpdateAction {
  final TestStructureComponent structureComponent;
  
  StructureCutAction(TestStructureComponent structureComponent)
  {
    this.structureComponent = structureComponent;
  }
  
  public void actionPerformed(ActionEvent arg) 
  {
  }
  
  public void update(Object arg) 
  {
    if(structureComponent.tabbedPane.getSelectedIndex() == 0)
    {
      setEnabled(false);
      setShortText(null);
    }
    else
    {
      setEnabled(true);
      // Any other index, including -1 for no selection, enables it with a fixed label.
      setShortText("Cut \"Monkey!!!\"");
    }
  }
  
}
