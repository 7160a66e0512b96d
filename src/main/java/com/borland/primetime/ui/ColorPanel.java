/*
 * Builds a vertical stack of two swatch grids and a button: the 16 standard colours, then exactly
 * eight custom colours padded with white. Pressing a swatch, or picking a colour in a
 * JColorChooser dialog, makes it the selected colour and sends an ActionEvent to every listener. A
 * picked colour is pushed onto the front of the custom colours, dropping the last one, and the
 * whole panel is rebuilt.
 */
package com.borland.primetime.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JPanel;

/**
 * A grid of colour swatches (standard colours, then the custom colours) and a button that picks
 * any colour into the custom colours. Choosing a colour fires an ActionEvent.
 */
public class ColorPanel extends JPanel {

  /**
   * Sixteen entries; with the default grid height of 4 they fill a 4 by 4 grid.
   */
  static final Color[] STANDARD_COLORS = {
    Color.black, Color.darkGray, Color.gray, Color.lightGray, Color.white,
    Color.red, Color.orange, Color.yellow, Color.green, Color.cyan,
    Color.blue, Color.magenta, Color.pink, new Color(128, 0, 0), new Color(0, 128, 0), new Color(0, 0, 128)
  };

  static final int CUSTOM_COLOR_COUNT = 8;

  public ColorPanel() {
    this(null, 4);
  }

  public ColorPanel(Color[] customColors, int gridHeight) {
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
    // A height of zero or less becomes 1, which also keeps the column division in rebuild from
    // dividing by zero.
    this.gridHeight = Math.max(1, gridHeight);
    setCustomColors(customColors);
  }

  public void setCustomColors(Color[] colors) {
    customColors = new Color[CUSTOM_COLOR_COUNT];
    // Always makes a new array of eight: missing, null or short entries become white, and extra
    // entries are dropped.
    for (int i = 0; i < CUSTOM_COLOR_COUNT; i++)
      customColors[i] = (colors != null && i < colors.length && colors[i] != null) ? colors[i] : Color.white;
    rebuild();
  }

  public Color[] getCustomColors() {
    // Returns a copy, so a caller cannot change the swatches without going through
    // setCustomColors.
    return (Color[])customColors.clone();
  }

  public void setPanelGridHeight(int gridHeight) {
    // A height of zero or less is ignored here, not raised to 1 as in the constructor.
    if (gridHeight > 0 && gridHeight != this.gridHeight) {
      this.gridHeight = gridHeight;
      rebuild();
    }
  }

  public Color getSelectedColor() {
    return selectedColor;
  }

  public void addActionListener(ActionListener listener) {
    listeners.add(listener);
  }

  void fireActionPerformed() {
    ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "color");
    // Iterating over a snapshot lets a listener add listeners while the event is being sent.
    Object[] copy = listeners.toArray();
    for (int i = 0; i < copy.length; i++)
      ((ActionListener)copy[i]).actionPerformed(event);
  }

  void choose(Color color) {
    selectedColor = color;
    fireActionPerformed();
  }

  void rebuild() {
    removeAll();
    // The ceiling of 16 / gridHeight: a height of 4 gives 4 columns, and a height of 3 gives 6
    // columns with 2 cells left empty.
    int columns = (STANDARD_COLORS.length + gridHeight - 1) / gridHeight;
    add(createGrid(STANDARD_COLORS, gridHeight, columns));
    // The custom grid has the same column count and the ceiling of 8 / columns as its rows: 4
    // columns give 2 rows, and 6 columns also give 2.
    add(createGrid(customColors, (CUSTOM_COLOR_COUNT + columns - 1) / columns, columns));
    JButton more = new JButton(ResourceStrings.getString(39));
    more.setAlignmentX(0.5f);
    more.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        Color color = JColorChooser.showDialog(ColorPanel.this, ResourceStrings.getString(39), selectedColor);
        if (color != null) {
          // arraycopy handles the overlap, shifting every entry one place right and dropping the
          // last, so the newest pick comes first.
          System.arraycopy(customColors, 0, customColors, 1, customColors.length - 1);
          customColors[0] = color;
          // Rebuilding first means the new swatch is already on screen when the listeners hear of
          // the choice.
          rebuild();
          choose(color);
        }
      }
    });
    add(more);
    revalidate();
    repaint();
  }

  JPanel createGrid(Color[] colors, int rows, int columns) {
    JPanel grid = new JPanel(new GridLayout(rows, columns, 2, 2));
    grid.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
    for (int i = 0; i < colors.length; i++) {
      final Color color = colors[i];
      JButton swatch = new JButton();
      swatch.setBackground(color);
      swatch.setPreferredSize(new Dimension(16, 16));
      swatch.setBorder(BorderFactory.createLineBorder(Color.darkGray));
      swatch.setFocusable(false);
      // The tooltip lists the colour's red, green and blue components in decimal.
      swatch.setToolTipText(color.getRed() + ", " + color.getGreen() + ", " + color.getBlue());
      swatch.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          choose(color);
        }
      });
      grid.add(swatch);
    }
    return grid;
  }

  private Color[] customColors;
  private int gridHeight;
  private Color selectedColor;
  private ArrayList listeners = new ArrayList();
}
