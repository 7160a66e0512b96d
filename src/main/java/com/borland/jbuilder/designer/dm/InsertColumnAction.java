package com.borland.jbuilder.designer.dm;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class InsertColumnAction
  extends UpdateAction
{

  InsertColumnAction( String s, char c, String s1, Icon icon ) {

    super( s, c, s1, icon );
  }

  public void update( Object obj ) {

    // Needs only a designer node, so inserting stays available even when the table is empty.
    setEnabled( ( (DmDataSetView) obj ).designerNode != null );
  }

  public void actionPerformed( ActionEvent actionevent ) {

    ( (DmDataSetView) actionevent.getSource() ).insertItem();
  }
}
