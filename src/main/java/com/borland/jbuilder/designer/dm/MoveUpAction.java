/*
 * Toolbar action that asks the view that is the event source to move its selection up.
 */
package com.borland.jbuilder.designer.dm;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class MoveUpAction
  extends UpdateAction
{

  MoveUpAction( String shortText, char mnemonic, String longText, Icon icon ) {

    super( shortText, mnemonic, longText, icon );
  }

  public void update( Object source ) {

    int nSelRow = ( (DmDataSetView) source ).table.getSelectedRow();
    // Enabled only for a selected row above 0, since no selection returns -1 and row 0 has nothing
    // above it.
    setEnabled( nSelRow > 0 );
  }

  public void actionPerformed( ActionEvent actionevent ) {

    ( (DmDataSetView) actionevent.getSource() ).moveUp();
  }
}
