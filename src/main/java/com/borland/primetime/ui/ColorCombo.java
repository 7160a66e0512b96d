package com.borland.primetime.ui;

import java.awt.Color;
import java.util.StringTokenizer;

import javax.swing.JComboBox;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.ComboPopup;

/**
 * A combo box choosing a colour: it shows the selected colour and drops down a ColorPanel
 * (standard and custom colours). The popup's alignment: 2 lines up the right edges, any other
 * value the left ones.
 */
public class ColorCombo extends JComboBox {

  public ColorCombo(Color[] customColors, int panelGridHeight) {
    this(customColors, panelGridHeight, 0);
  }

  public ColorCombo(Color[] customColors, int panelGridHeight, int popupAlignment) {
    this.customColors = customColors;
    this.panelGridHeight = panelGridHeight;
    this.popupAlignment = popupAlignment;
    setRenderer(new ColorComboRenderer(this));
    setSelectedColor(Color.black);
  }

  /**
   * Gives the combo the colour panel as its popup, also after a look and feel change.
   */
  public void updateUI() {
    setUI(new ColorComboUI());
  }

  class ColorComboUI extends BasicComboBoxUI {
    protected ComboPopup createPopup() {
      return new ColorComboPopup(ColorCombo.this);
    }
  }

  public Color getSelectedColor() {
    Object item = getSelectedItem();
    return (item instanceof Color) ? (Color)item : null;
  }

  public void setSelectedColor(Color color) {
    setSelectedItem(color);
  }

  /**
   * Any colour may be selected, listed or not.
   */
  public void setSelectedItem(Object item) {
    if (item instanceof Color && getIndexOf(item) < 0) {
      removeAllItems();
      addItem(item);
    }
    super.setSelectedItem(item);
  }

  int getIndexOf(Object item) {
    for (int i = 0; i < getItemCount(); i++) {
      if (item.equals(getItemAt(i)))
        return i;
    }
    return -1;
  }

  public Color[] getCustomColors() {
    return customColors;
  }

  public void setCustomColors(Color[] colors) {
    customColors = colors;
  }

  static Color[] customColorsOf(ColorCombo combo) {
    return combo.customColors;
  }

  static int panelGridHeightOf(ColorCombo combo) {
    return combo.panelGridHeight;
  }

  static int popupAlignmentOf(ColorCombo combo) {
    return combo.popupAlignment;
  }

  /**
   * The colours as text: their RGB values, separated by commas (null entries empty).
   */
  public static String encodeColors(Color[] colors) {
    if (colors == null)
      return "";
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < colors.length; i++) {
      if (i > 0)
        sb.append(',');
      if (colors[i] != null)
        sb.append(Integer.toString(colors[i].getRGB() & 0xffffff, 16));
    }
    return sb.toString();
  }

  /**
   * Reads what encodeColors wrote; entries that are not colours become null.
   */
  public static Color[] decodeColors(String text) {
    if (text == null || text.length() == 0)
      return null;
    StringTokenizer st = new StringTokenizer(text, ",", true);
    java.util.ArrayList colors = new java.util.ArrayList();
    boolean pending = true;
    while (st.hasMoreTokens()) {
      String token = st.nextToken();
      if (token.equals(",")) {
        if (pending)
          colors.add(null);
        pending = true;
        continue;
      }
      try {
        colors.add(new Color(Integer.parseInt(token.trim(), 16)));
      }
      catch (NumberFormatException e) {
        colors.add(null);
      }
      pending = false;
    }
    if (pending)
      colors.add(null);
    return (Color[])colors.toArray(new Color[colors.size()]);
  }

  private Color[] customColors;
  private int panelGridHeight;
  private int popupAlignment;
}
