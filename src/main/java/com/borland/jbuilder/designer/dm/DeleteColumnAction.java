package com.borland.jbuilder.designer.dm;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class DeleteColumnAction
  extends UpdateAction
{

  DeleteColumnAction( String s, char c, String s1, Icon icon ) {

    super( s, c, s1, icon );
  }

  public void update( Object obj ) {

    int nRows = ( (DmDataSetView) obj ).tableModel.getRowCount();
    // Enabled whenever the model has at least one row; a selected row is not required.
    setEnabled( nRows > 0 );
  }

  public void actionPerformed( ActionEvent actionevent ) {

    ( (DmDataSetView) actionevent.getSource() ).deleteItem();
  }
}
