/*
 * Toolbar action that starts a restructure of the view's data set.
 */
package com.borland.jbuilder.designer.dm;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class RestructureAction
  extends UpdateAction
{

  RestructureAction( String shortText, char mnemonic, String longText, Icon icon ) {
    super( shortText, mnemonic, longText, icon );
  }

  public void update( Object source ) {
    // Enabled only while the view has a data set and no restructure is running.
    DmDataSetView view = (DmDataSetView) source;
    setEnabled( view.designerNode != null && !view.restructuring );
  }

  public void actionPerformed( ActionEvent actionevent ) {
    ( (DmDataSetView) actionevent.getSource() ).restructure();
  }
}
