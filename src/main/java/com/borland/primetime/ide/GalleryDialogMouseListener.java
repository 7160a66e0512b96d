/*
 * Activates the gallery item under a double-click.
 */
package com.borland.primetime.ide;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/*package*/ class GalleryDialogMouseListener extends MouseAdapter 
{
  final GalleryDialog dialog;

  GalleryDialogMouseListener(GalleryDialog dialog)
  {
    this.dialog = dialog;
  }
  
  public void mouseClicked(MouseEvent event)
  {
    // Swing reports isMetaDown for a right-button press, so only non-right double-clicks count;
    // the list index is taken from the click point.
    if(!event.isMetaDown() && event.getClickCount() == 2)
    {
      int index = dialog.itemList.locationToIndex(event.getPoint());
      dialog.activateItem(index);
    }
  }

} //GalleryDialogMouseListener
