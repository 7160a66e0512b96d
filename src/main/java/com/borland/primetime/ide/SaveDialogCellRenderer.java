/*
 * Renders each node row of the save dialog by reusing one panel that holds a check box and a
 * label. The check box reads the dialog's selectedFlags at the row index, so that array must match
 * the list in length and order.
 */
package com.borland.primetime.ide;

import com.borland.primetime.node.Node;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

/**
 * Draws one row of the save dialog: a check box showing the row's save flag, then the node's
 * icon and long name.
 */
class SaveDialogCellRenderer extends JPanel implements ListCellRenderer {
  final SaveDialog dialog;
  JCheckBox checkBox = new JCheckBox();
  JLabel label = new JLabel();

  SaveDialogCellRenderer(SaveDialog dialog) {
    super(new BorderLayout());
    this.dialog = dialog;
    checkBox.setOpaque(false);
    label.setBorder(SaveDialog.emptyBorder);
    add(checkBox, BorderLayout.WEST);
    add(label, BorderLayout.CENTER);
  }

  public Component getListCellRendererComponent(JList list, Object value, int index,
                                                boolean isSelected, boolean cellHasFocus) {
    Node node = (Node)value;
    checkBox.setSelected(dialog.selectedFlags[index]);
    label.setIcon(node.getDisplayIcon());
    label.setText(node.getLongDisplayName());
    // Only the panel background follows selection; the check box is transparent, so it shows that
    // background.
    setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
    label.setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
    return this;
  }
}
