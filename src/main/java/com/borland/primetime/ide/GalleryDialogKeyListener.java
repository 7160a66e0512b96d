/*
 * Lets the Enter key activate whatever the gallery dialog has selected; every other key is passed
 * over.
 */
package com.borland.primetime.ide;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/*package*/ class GalleryDialogKeyListener extends KeyAdapter
{
  final GalleryDialog dialog;

  GalleryDialogKeyListener(GalleryDialog dialog)
  {
    this.dialog = dialog;
  }
  
  public void keyPressed(KeyEvent event)
  {
    if(event.getKeyCode() == KeyEvent.VK_ENTER)
      dialog.activateSelected();
  }

} //GalleryDialogKeyListener
