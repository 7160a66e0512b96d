/*
 * Toggles a node's selected flag in the save dialog when a mouse press and its release land on the
 * same list row.
 */
package com.borland.primetime.ide;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/*package*/ class SaveDialogMouseListener extends MouseAdapter
{
  final SaveDialog dialog;

  SaveDialogMouseListener(SaveDialog dialog)
  {
    this.dialog = dialog;
  }
  
  public void mouseReleased(MouseEvent event)
  {
    int index = dialog.nodeList.locationToIndex(event.getPoint());
    // A release on another row, or an index of -1, leaves the flags alone; resetting selectedIndex
    // stops a second release from toggling again.
    if(index != -1 && index == dialog.selectedIndex)
    {
      dialog.selectedFlags[index] = !dialog.selectedFlags[index];
      dialog.selectedIndex = -1;
      dialog.nodeList.repaint();
    }
  }

  public void mousePressed(MouseEvent event)
  {
    dialog.selectedIndex = dialog.nodeList.locationToIndex(event.getPoint());
  }

} //SaveDialogMouseListener
