/*
 * Action that does nothing when fired and is disabled at construction unless the Enterprise
 * edition is enabled.
 */
package com.borland.jbuilder.debugger;

import com.borland.jbuilder.info.JBuilderInfo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class EnterpriseOnlyAction extends AbstractAction {
  public void actionPerformed(ActionEvent event) {}
  
  public EnterpriseOnlyAction() {
    if (!JBuilderInfo.isEntEnabled())
      setEnabled(false); 
  }
}
