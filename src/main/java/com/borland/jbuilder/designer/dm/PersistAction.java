package com.borland.jbuilder.designer.dm;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class PersistAction
  extends UpdateAction
{

  PersistAction( String s, char c, String s1, Icon icon ) {
    super( s, c, s1, icon );
  }

  public void update( Object obj ) {
    setEnabled( ( (DmDataSetView) obj ).table.getSelectedRow() >= 0 );
  }

  public void actionPerformed( ActionEvent actionevent ) {
    ( (DmDataSetView) actionevent.getSource() ).persist();
  }
}
