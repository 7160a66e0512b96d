/*
 * Draws font combo entries from the map each model returns, taking text from its "title" key and
 * an icon from its "image" key, with the look and feel's combo colors for selected and unselected
 * rows.
 */
package com.borland.primetime.printer;

import java.awt.Component;
import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;

class FontSizeCellRenderer extends JLabel implements ListCellRenderer
{
  JComboBox comboBox;
  public Component getListCellRendererComponent(JList list, Object value,
      // display value
      int index, // cell index
      boolean isSelected, // is the cell selected
      boolean cellHasFocus) // the list and the cell have the focus
  {
  // Casting null succeeds, so a null value gets past this line and reaches the empty-cell branch
  // below.
  HashMap h = (HashMap)value;
  // Under CDE/Motif only the closed combo's display cell, index -1, is drawn transparent; every
  // other case is opaque.
  if (UIManager.getLookAndFeel().getName().equals("CDE/Motif"))
    {
    if (index == -1)
      {
      setOpaque(false);
      }
    else
      {
      setOpaque(true);
      }
    }
  else
    setOpaque(true);

  if (value == null)
    {
    setText("");
    setIcon(null);
    }
  else
    {
    // Set the icon and text.
    setIconTextGap(1);
    setText((String)h.get("title"));
    setIcon((ImageIcon)h.get("image"));
    if (isSelected)
      {
      setBackground(UIManager.getColor("ComboBox.selectionBackground"));
      setForeground(UIManager.getColor("ComboBox.selectionForeground"));
      }
    else
      {
      setBackground(UIManager.getColor("ComboBox.background"));
      setForeground(UIManager.getColor("ComboBox.foreground"));
      }
    }
  // Rows follow the owning combo box's enabled state, so a disabled combo shows greyed entries.
  if (comboBox.isEnabled())
    {
    setEnabled(true);
    }
  else
    {
    setEnabled(false);
    }
  return this;
    }

    public FontSizeCellRenderer(PageLayoutDialog dialog, JComboBox cb)
    {
    this.comboBox = cb;
    setOpaque(true);
    }
  }
