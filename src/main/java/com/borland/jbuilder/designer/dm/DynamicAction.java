/*
 * Toolbar action that unpersists the grid's selected column.
 */
package com.borland.jbuilder.designer.dm;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class DynamicAction
  extends UpdateAction
{

  DynamicAction( String shortText, char mnemonic, String longText, Icon icon ) {
    super( shortText, mnemonic, longText, icon );
  }

  /**
   * Enabled only while a grid row is selected; the source must be a DmDataSetView.
   */
  public void update( Object source ) {
    setEnabled( ( (DmDataSetView) source ).table.getSelectedRow() >= 0 );
  }

  public void actionPerformed( ActionEvent actionevent ) {
    ( (DmDataSetView) actionevent.getSource() ).dynamic();
  }
}
