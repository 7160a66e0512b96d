// Stand-in for the maker's jbcl base panel (com.borland.jbcl.view.BeanPanel): a lightweight
// Swing panel that sends ActionEvents to its listeners, hands each mouse event to the hook named
// for its kind, and can be kept out of focus traversal.
package com.borland.jbcl.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

public class BeanPanel extends JPanel {

  public BeanPanel() {
    super(null);
    enableEvents(java.awt.AWTEvent.MOUSE_EVENT_MASK);
  }

  protected void processMouseEvent(MouseEvent e) {
    switch (e.getID()) {
      case MouseEvent.MOUSE_PRESSED: processMousePressed(e); break;
      case MouseEvent.MOUSE_RELEASED: processMouseReleased(e); break;
      case MouseEvent.MOUSE_ENTERED: processMouseEntered(e); break;
      case MouseEvent.MOUSE_EXITED: processMouseExited(e); break;
    }
    super.processMouseEvent(e);
  }

  protected void processMousePressed(MouseEvent e) {
  }

  protected void processMouseReleased(MouseEvent e) {
  }

  protected void processMouseEntered(MouseEvent e) {
  }

  protected void processMouseExited(MouseEvent e) {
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
