/*
 * Reacts to tab selection in the message view: the selected tab's icon is cast to a
 * MessageCategory, that tab is shown, and categoryActivated is then called on the category read
 * before showTab.
 */
package com.borland.primetime.ide;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/*package*/ class MessageViewTabListener implements ChangeListener
{
  final MessageView messageView;

  MessageViewTabListener(MessageView messageView)
  {
    this.messageView = messageView;
  }
  
  public void stateChanged(ChangeEvent event)
  {
    int selectedIndex = messageView.tabbedPane.getSelectedIndex();
    // An index of -1 means no tab is selected, so nothing happens; the bounds check keeps
    // getIconAt within the tab count.
    if(selectedIndex > -1)
    {
      MessageCategory oldCategory;
      if(selectedIndex < messageView.tabbedPane.getTabCount())
        oldCategory = (MessageCategory)messageView.tabbedPane.getIconAt(selectedIndex);
      else
        oldCategory = null;
        
      messageView.showTab((MessageCategory)messageView.tabbedPane.getIconAt(selectedIndex));

      if(oldCategory != null)
        oldCategory.categoryActivated();
    }
  }

} //MessageViewTabListener
