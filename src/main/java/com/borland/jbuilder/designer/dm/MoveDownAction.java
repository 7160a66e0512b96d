package com.borland.jbuilder.designer.dm;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class MoveDownAction
  extends UpdateAction
{

  MoveDownAction( String s, char c, String s1, Icon icon ) {

    super( s, c, s1, icon );
  }

  public void update( Object obj ) {

    int nRows = ( (DmDataSetView) obj ).tableModel.getRowCount();

    int nSelRow = ( (DmDataSetView) obj ).table.getSelectedRow();
    // Disabled on the last row only; with no selection getSelectedRow is -1, so the action stays
    // enabled whenever rows exist.
    setEnabled( nRows > 0 && nSelRow != nRows - 1 );
  }

  public void actionPerformed( ActionEvent actionevent ) {

    ( (DmDataSetView) actionevent.getSource() ).moveDown();
  }
}
