package com.borland.jbuilder.designer.dm;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class RestructureAction
  extends UpdateAction
{

  RestructureAction( String s, char c, String s1, Icon icon ) {
    super( s, c, s1, icon );
  }

  public void update( Object obj ) {
    DmDataSetView view = (DmDataSetView) obj;
    setEnabled( view.designerNode != null && !view.restructuring );
  }

  public void actionPerformed( ActionEvent actionevent ) {
    ( (DmDataSetView) actionevent.getSource() ).restructure();
  }
}
