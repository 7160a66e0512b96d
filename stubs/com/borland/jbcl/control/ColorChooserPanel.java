// Stand-in for the maker's jbcl color chooser (com.borland.jbcl.control.ColorChooserPanel), handed
// on to JColorChooser. colorNames[0] are the display names of the named colors, colorNames[1] the
// matching Java expressions.
package com.borland.jbcl.control;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.SystemColor;

import javax.swing.JColorChooser;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ColorChooserPanel extends JPanel {
  public static final String CUSTOM_TAG = "Custom";

  static final Color[] COLORS = {
    Color.black, Color.blue, Color.cyan, Color.darkGray, Color.gray, Color.green,
    Color.lightGray, Color.magenta, Color.orange, Color.pink, Color.red, Color.white,
    Color.yellow, SystemColor.activeCaption, SystemColor.activeCaptionBorder,
    SystemColor.activeCaptionText, SystemColor.control, SystemColor.controlDkShadow,
    SystemColor.controlHighlight, SystemColor.controlLtHighlight, SystemColor.controlShadow,
    SystemColor.controlText, SystemColor.desktop, SystemColor.inactiveCaption,
    SystemColor.inactiveCaptionBorder, SystemColor.inactiveCaptionText, SystemColor.info,
    SystemColor.infoText, SystemColor.menu, SystemColor.menuText, SystemColor.scrollbar,
    SystemColor.text, SystemColor.textHighlight, SystemColor.textHighlightText,
    SystemColor.textInactiveText, SystemColor.textText, SystemColor.window,
    SystemColor.windowBorder, SystemColor.windowText,
  };

  public static final String[][] colorNames = {
    {"black", "blue", "cyan", "darkGray", "gray", "green", "lightGray", "magenta", "orange",
      "pink", "red", "white", "yellow", "activeCaption", "activeCaptionBorder",
      "activeCaptionText", "control", "controlDkShadow", "controlHighlight",
      "controlLtHighlight", "controlShadow", "controlText", "desktop", "inactiveCaption",
      "inactiveCaptionBorder", "inactiveCaptionText", "info", "infoText", "menu", "menuText",
      "scrollbar", "text", "textHighlight", "textHighlightText", "textInactiveText", "textText",
      "window", "windowBorder", "windowText"},
    new String[COLORS.length],
  };

  static {
    for (int i = 0; i < COLORS.length; i++)
      colorNames[1][i] = (COLORS[i] instanceof SystemColor ? "SystemColor." : "Color.")
          + colorNames[0][i];
  }

  /**
   * The name (asTag) or expression of a named color; CUSTOM_TAG for any other color, null for
   * null. System colors match only themselves.
   */
  public static String valueToText(Color value, boolean asTag) {
    if (value == null)
      return null;
    for (int i = 0; i < COLORS.length; i++) {
      boolean match = value instanceof SystemColor || COLORS[i] instanceof SystemColor
          ? value == COLORS[i] : value.equals(COLORS[i]);
      if (match)
        return colorNames[asTag ? 0 : 1][i];
    }
    return CUSTOM_TAG;
  }

  /** The named color for a name (asTag) or expression, else null. */
  public static Color textToValue(String text, boolean asTag) {
    if (text == null)
      return null;
    String t = text.trim();
    String[] names = colorNames[asTag ? 0 : 1];
    for (int i = 0; i < names.length; i++)
      if (names[i].equals(t))
        return COLORS[i];
    return null;
  }

  private JColorChooser chooser = new JColorChooser();
  private Color colorValue;

  public ColorChooserPanel() {
    super(new BorderLayout());
    add(chooser, BorderLayout.CENTER);
    chooser.getSelectionModel().addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        Color c = chooser.getColor();
        if (c != null && !c.equals(colorValue))
          setColorValue(c);
      }
    });
  }

  public void setColorValue(Color value) {
    colorValue = value;
    if (value != null && !value.equals(chooser.getColor()))
      chooser.setColor(value);
  }
}
