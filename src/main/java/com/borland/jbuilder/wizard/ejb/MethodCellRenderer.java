package com.borland.jbuilder.wizard.ejb;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;

/**
 * Shows each method signature of the methods page as a check box, checked when the method is
 * selected for the remote interface.
 */
class MethodCellRenderer extends JCheckBox implements ListCellRenderer {
  EJBMethodsPage page;

  MethodCellRenderer(EJBMethodsPage page) {
    this.page = page;
  }

  public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
    boolean[] selected = page.getSelectedMethods();
    setText(value != null ? value.toString() : "");
    setSelected(selected != null && index >= 0 && index < selected.length && selected[index]);
    setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
    setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
    setFont(list.getFont());
    setEnabled(list.isEnabled());
    setBorderPainted(cellHasFocus);
    setBorder(cellHasFocus ? UIManager.getBorder("List.focusCellHighlightBorder") : null);
    return this;
  }
}
