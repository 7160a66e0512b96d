package com.borland.jbuilder.designer.dm;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class GridAction
  extends UpdateAction
{

  GridAction( String s, char c, String s1, Icon icon ) {

    super( s, c, s1, icon );
  }

  /**
   * Enabled only while the view's table model shows at least one row; obj must be a DmDataSetView.
   */
  public void update( Object obj ) {

    int nRows = ( (DmDataSetView) obj ).tableModel.getRowCount();
    setEnabled( nRows > 0 );
  }

  public void actionPerformed( ActionEvent actionevent ) {

    ( (DmDataSetView) actionevent.getSource() ).showPropertyMenu( 200, 0 );
  }
}
