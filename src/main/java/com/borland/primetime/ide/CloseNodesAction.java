/*
 * Closes the nodes removable from the project view's active selection after a confirmation dialog,
 * detaching each closed node from its parent. The dialog depends on the count: a generic text for
 * several nodes, a text naming the node for one, and an information dialog when there are none.
 */
package com.borland.primetime.ide;

import com.borland.primetime.node.Node;
import com.borland.primetime.util.Strings;

import javax.swing.Icon;
import javax.swing.JOptionPane;

class CloseNodesAction
    extends BrowserAction {
  CloseNodesAction(String shortText, char mnemonic, String longText, Icon defaultIcon) {
    super(shortText, mnemonic, longText, defaultIcon);
  }

  public void actionPerformed(Browser browser) {
    Node[] nodes = browser.getProjectView().getActiveRemovableNodes();
    Node node;
    if (nodes.length > 1) {
      String text = ResourceStrings.getString(236);
      switch (JOptionPane.showConfirmDialog(browser, text, ResourceStrings.getString(232), JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE)) {
        // YES_OPTION equals OK_OPTION in JOptionPane, so this case is the OK button; Cancel or
        // closing the dialog falls to default and does nothing.
        case JOptionPane.YES_OPTION: {
          for (int i = 0; i < nodes.length; i++) {
            node = nodes[i];
            try {
              browser.closeNode(node);
              // Runs only if closeNode did not throw; a failure shows the node's name in the
              // status bar and the loop goes on to the next node.
              node.setParent(null);
            } catch (Exception e) {
              browser.getStatusView().setText(Strings.format(ResourceStrings.getString(60), node.getDisplayName()));
            }
          }
          break;
        }
        default: {
          break;
        }
      }
    }
    else if (nodes.length == 1) {
      node = nodes[0];
      String text = Strings.format(ResourceStrings.getString(235), node.getDisplayName());
      switch (JOptionPane.showConfirmDialog(browser, text, ResourceStrings.getString(232), JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE)) {
        case JOptionPane.YES_OPTION: {
          try {
            browser.closeNode(node);
            node.setParent(null);
          }
          catch (Exception e) {
            browser.getStatusView().setText(Strings.format(ResourceStrings.getString(60), node.getDisplayName()));
          }
          break;
        }
        default: {
          break;
        }
      }
    }
    else {
      JOptionPane.showMessageDialog(browser, ResourceStrings.getString(167), ResourceStrings.getString(26), JOptionPane.INFORMATION_MESSAGE);
    }
  }

  public void update(Browser browser) {
    setEnabled(browser.getProjectView().canRemoveActiveSelection());
  }
}
