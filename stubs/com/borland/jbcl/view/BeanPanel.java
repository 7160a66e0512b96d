// Stand-in for the maker's jbcl base panel (com.borland.jbcl.view.BeanPanel): a lightweight
// Swing panel that sends ActionEvents to its listeners and can be kept out of focus traversal.
package com.borland.jbcl.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

public class BeanPanel extends JPanel {

  public BeanPanel() {
    super(null);
  }

  public void addActionListener(ActionListener l) {
    listenerList.add(ActionListener.class, l);
  }

  public void removeActionListener(ActionListener l) {
    listenerList.remove(ActionListener.class, l);
  }

  protected void processActionEvent(ActionEvent e) {
    Object[] l = listenerList.getListenerList();
    for (int i = l.length - 2; i >= 0; i -= 2)
      if (l[i] == ActionListener.class)
        ((ActionListener) l[i + 1]).actionPerformed(e);
  }

  public void setFocusAware(boolean focusAware) {
    setFocusable(focusAware);
  }
}
