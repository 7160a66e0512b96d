/*
 * Posts one numbered test message to the Log or Debug tab and echoes it in the status bar, with
 * MessageView.counter choosing the tab and the extras.
 */
package com.borland.primetime.ide;

import javax.swing.ImageIcon;
import javax.swing.tree.TreeCellRenderer;

class AddLogMessageAction
    extends BrowserAction {
  /**
   * Shared by every message that is given a custom renderer.
   */
  TreeCellRenderer cellRenderer = new RedLineCellRenderer(null);

  AddLogMessageAction(String shortText, char mnemonic, String longText) {
    super(shortText, mnemonic, longText);
  }

  public void actionPerformed(Browser browser) {
    // Read before the increment below: odd numbers go to Log, even numbers to Debug.
    boolean isLog = (MessageView.counter % 2) != 0;
    String text = isLog ? "This is a Log message, dude: " : "Yo! Debug message: ";
    text += MessageView.counter++;
    Message message = new TestMessage(text);

    // counter - 1 is this message's number; number 3 gets the tooltip and renderer only, number 0
    // gets all three extras.
    if (((MessageView.counter - 1) % 3) == 0) {
      message.setToolTipText("Only messages evenly divisble by 3 have" +
          " tooltips - and a custom CellRenderer");
      message.setCellRenderer(cellRenderer);
    }
    if (((MessageView.counter - 1) % 5) == 0) {
      message.setContextAction(Browser.GROUP_ToolBars);
    }
    if (((MessageView.counter - 1) % 7) == 0) {
      message.setIcon(new ImageIcon(getClass().getResource("image/warning.gif")));
    }
    browser.getMessageView().addMessage(isLog ? MessageView.CATEGORY_LOG :
                                        MessageView.CATEGORY_DEBUG, message);
    browser.getStatusView().setText("Added a message to the " + (isLog ? "Log" : "Debug") +
                                    " tab: \"" + text + "\"");
  }


}
