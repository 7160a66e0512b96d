/*
 * Reads one quoted menu label from a StreamTokenizer, then builds and loads that menu's popup from
 * the same stream and lays out its items.
 */
package com.borland.jbuilder.designer.menu;

import java.io.StreamTokenizer;

public class EditMenu extends EditMenuItem {

  public MenuDesignerItem load(StreamTokenizer in, MenuDesignerContainer c) throws Exception {
     // The label must be the next token in double quotes; anything else fails with "Name
     // expected".
     if (in.nextToken() == '"') {
       label = in.sval;
       // The popup is attached to the inherited container field, while the loader receives the
       // container c that was passed in.
       popup = new EditPopupMenu(this, container);
       popup.load(in, c);
       popup.setPositions();


      return this;
    }
    else {
      throw new Exception("Name expected ");
    }

  }
  public EditMenu(EditMenu e)  {
     super(e);
   }

  public EditMenu(MenuDesignerItem p, MenuDesignerContainer c) {
    super(p, c);
  }
}
