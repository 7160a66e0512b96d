/*
 * Toolbar action that asks the view to move its selection down, enabled unless the table is empty
 * or its last row is selected.
 */
package com.borland.jbuilder.designer.dm;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class MoveDownAction
  extends UpdateAction
{

  MoveDownAction( String shortText, char mnemonic, String longText, Icon icon ) {

    super( shortText, mnemonic, longText, icon );
  }

  public void update( Object source ) {

    int nRows = ( (DmDataSetView) source ).tableModel.getRowCount();

    int nSelRow = ( (DmDataSetView) source ).table.getSelectedRow();
    // With 4 rows, selecting row 3 disables it; no selection gives -1 and leaves it enabled.
    setEnabled( nRows > 0 && nSelRow != nRows - 1 );
  }

  public void actionPerformed( ActionEvent actionevent ) {

    ( (DmDataSetView) actionevent.getSource() ).moveDown();
  }
}
