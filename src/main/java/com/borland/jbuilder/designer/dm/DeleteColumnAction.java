/*
 * Toolbar action enabled while the data set view's table model shows at least one row; performing
 * it calls deleteItem on the view that is the event source.
 */
package com.borland.jbuilder.designer.dm;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class DeleteColumnAction
  extends UpdateAction
{

  DeleteColumnAction( String shortText, char mnemonic, String longText, Icon icon ) {

    super( shortText, mnemonic, longText, icon );
  }

  public void update( Object source ) {

    int nRows = ( (DmDataSetView) source ).tableModel.getRowCount();
    setEnabled( nRows > 0 );
  }

  public void actionPerformed( ActionEvent actionevent ) {

    ( (DmDataSetView) actionevent.getSource() ).deleteItem();
  }
}
