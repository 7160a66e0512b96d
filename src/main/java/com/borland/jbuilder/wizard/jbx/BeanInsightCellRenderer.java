/*
 * Restyles each result line by the entry's kind, after the default list renderer has set its text
 * and colours.
 */
package com.borland.jbuilder.wizard.jbx;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Renders ResultEntry lines: headers bold, found classes blue, problems red.
 */
class BeanInsightCellRenderer extends DefaultListCellRenderer {
  BeanInsightDetailsDialog dialog;

  BeanInsightCellRenderer(BeanInsightDetailsDialog dialog, Object unused) {
    this.dialog = dialog;
  }

  public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
    super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
    if (value instanceof ResultEntry) {
      ResultEntry entry = (ResultEntry)value;
      Font font = list.getFont();
      // Kind 3 rows get a bold copy of the list font. Every other row is set back to the plain
      // font, since one renderer paints all the rows.
      setFont(entry.getKind() == 3 ? font.deriveFont(Font.BOLD) : font);
      // Selected rows keep the selection foreground set by super; only unselected kind 1 and kind
      // 2 rows turn blue or red.
      if (!isSelected) {
        if (entry.getKind() == 1)
          setForeground(Color.blue);
        else if (entry.getKind() == 2)
          setForeground(Color.red);
      }
    }
    return this;
  }
}
