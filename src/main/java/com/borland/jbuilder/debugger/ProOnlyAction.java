/*
 * Action that does nothing when fired and is disabled at construction unless the Pro edition is
 * enabled. The reference-node actions build on it.
 */
package com.borland.jbuilder.debugger;

import com.borland.jbuilder.info.JBuilderInfo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ProOnlyAction extends AbstractAction {
  public void actionPerformed(ActionEvent event) {}
  
  public ProOnlyAction() {
    if (!JBuilderInfo.isProEnabled())
      setEnabled(false); 
  }
}
