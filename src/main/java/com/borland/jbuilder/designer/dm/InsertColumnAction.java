/*
 * Toolbar action enabled whenever the data set view has a designer node; performing it asks the
 * view that is the event source to insert an item.
 */
package com.borland.jbuilder.designer.dm;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class InsertColumnAction
  extends UpdateAction
{

  InsertColumnAction( String shortText, char mnemonic, String longText, Icon icon ) {

    super( shortText, mnemonic, longText, icon );
  }

  public void update( Object source ) {

    setEnabled( ( (DmDataSetView) source ).designerNode != null );
  }

  public void actionPerformed( ActionEvent actionevent ) {

    ( (DmDataSetView) actionevent.getSource() ).insertItem();
  }
}
