/*
 * Shows the message view's popup menu over the tabbed pane at the click point, but only while at
 * least one tab exists.
 */
package com.borland.primetime.ide;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/*package*/ class MessageViewPopupListener extends MouseAdapter
{
  final MessageView messageView;

  MessageViewPopupListener(MessageView messageView)
  {
    this.messageView = messageView;
  }
  
  /**
   * Some platforms raise the popup trigger on release and others on press, so both handlers run
   * the same check.
   */
  public void mouseReleased(MouseEvent event)
  {
    if(event.isPopupTrigger() && messageView.tabbedPane.getTabCount() > 0)
    {
      // Re-applies the current look and feel to the menu each time before it is shown.
      SwingUtilities.updateComponentTreeUI(messageView.popupMenu);
      messageView.popupMenu.show(messageView.tabbedPane,event.getX(),event.getY());
    }
  }

  public void mousePressed(MouseEvent event)
  {
    if(event.isPopupTrigger() && messageView.tabbedPane.getTabCount() > 0)
    {
      SwingUtilities.updateComponentTreeUI(messageView.popupMenu);
      messageView.popupMenu.show(messageView.tabbedPane,event.getX(),event.getY());
    }
  }

} //MessageViewPopupListener
