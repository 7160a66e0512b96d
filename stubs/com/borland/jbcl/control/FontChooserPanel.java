// Stand-in for the maker's jbcl font chooser (com.borland.jbcl.control.FontChooserPanel): family
// list, style and size choices, and a sample, over the JDK's font names.
package com.borland.jbcl.control;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class FontChooserPanel extends JPanel {
  private JList families = new JList(
      GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames());
  private JCheckBox bold = new JCheckBox("Bold");
  private JCheckBox italic = new JCheckBox("Italic");
  private JComboBox size = new JComboBox(new Object[] {"8", "9", "10", "11", "12", "14", "16",
      "18", "20", "24", "28", "36", "48", "72"});
  private JLabel sample = new JLabel("AaBbYyZz", JLabel.CENTER);
  private Font fontValue;
  private boolean updating;

  public FontChooserPanel() {
    super(new BorderLayout(6, 6));
    size.setEditable(true);
    JPanel options = new JPanel(new GridLayout(3, 1));
    options.add(bold);
    options.add(italic);
    options.add(size);
    add(new JScrollPane(families), BorderLayout.CENTER);
    add(options, BorderLayout.EAST);
    add(sample, BorderLayout.SOUTH);
    ActionListener al = new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        fromControls();
      }
    };
    bold.addActionListener(al);
    italic.addActionListener(al);
    size.addActionListener(al);
    families.addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        fromControls();
      }
    });
  }

  private void fromControls() {
    if (updating || families.getSelectedValue() == null)
      return;
    int style = (bold.isSelected() ? Font.BOLD : 0) | (italic.isSelected() ? Font.ITALIC : 0);
    int pt = fontValue != null ? fontValue.getSize() : 12;
    try {
      pt = Integer.parseInt(String.valueOf(size.getSelectedItem()).trim());
    }
    catch (NumberFormatException e) {
    }
    setFontValue(new Font((String) families.getSelectedValue(), style, pt));
  }

  public void setFontValue(Font font) {
    fontValue = font;
    updating = true;
    try {
      if (font != null) {
        families.setSelectedValue(font.getFamily(), true);
        bold.setSelected(font.isBold());
        italic.setSelected(font.isItalic());
        size.setSelectedItem(String.valueOf(font.getSize()));
        sample.setFont(font);
      }
    }
    finally {
      updating = false;
    }
  }
}
