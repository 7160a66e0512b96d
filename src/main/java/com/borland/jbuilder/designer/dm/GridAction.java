package com.borland.jbuilder.designer.dm;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class GridAction
  extends UpdateAction
{

  GridAction( String shortText, char mnemonic, String longText, Icon icon ) {

    super( shortText, mnemonic, longText, icon );
  }

  /**
   * Enabled only while the view's table model shows at least one row; source must be a DmDataSetView.
   */
  public void update( Object source ) {

    int nRows = ( (DmDataSetView) source ).tableModel.getRowCount();
    setEnabled( nRows > 0 );
  }

  public void actionPerformed( ActionEvent actionevent ) {

    ( (DmDataSetView) actionevent.getSource() ).showPropertyMenu( 200, 0 );
  }
}
