/*
 * Drop-down for a ColorCombo built around a ColorPanel. The constructor builds the panel once from
 * the combo's custom colors and grid height. show reloads both values from the combo each time it
 * opens. It then places the popup below the combo, may shift it to the left, and sets the
 * scroller's minimum, preferred and maximum sizes to the computed bounds. hide closes the popup
 * and then repaints the combo box.
 */
package com.borland.primetime.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JList;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.plaf.basic.ComboPopup;

class ColorComboPopup extends BasicComboPopup implements ComboPopup {
  final ColorCombo combo;
  JList list;
  ColorPanel panel;

  public void hide() {
    super.hide();
    setVisible(false);
    comboBox.repaint();
  }


  public void show() {
    Component component = combo;
    panel.setCustomColors(ColorCombo.customColorsOf(combo));
    panel.setPanelGridHeight(ColorCombo.panelGridHeightOf(combo));
    Dimension comboSize = component.getSize();
    Dimension popupSize = getPreferredSize();
    Rectangle rectangle = computePopupBounds(0, component.getBounds().height, comboSize.width, comboSize.height);
    // Alignment 2 moves the popup left by the amount it is wider than the combo. A 100-pixel combo
    // with a 160-pixel popup gives x = 0 - 60 = -60, so the popup ends at the combo's right edge.
    // Alignment 1 and any other value keep the computed x.
    switch (ColorCombo.popupAlignmentOf(combo)) {
      case 1:
        break;

      case 2:
        rectangle.x -= popupSize.width - comboSize.width;
        break;
    }
    scroller.setMaximumSize(rectangle.getSize());
    scroller.setPreferredSize(rectangle.getSize());
    scroller.setMinimumSize(rectangle.getSize());
    show(component, rectangle.x, rectangle.y);
  }

  public JList getList() {
    return list;
  }

  public boolean isVisible() {
    return super.isVisible();
  }

  public ColorComboPopup(ColorCombo colorCombo) {
    super(colorCombo);
    panel = new ColorPanel();
    list = new JList();

    combo = colorCombo;
    try {
      setLayout(new BorderLayout());
      setMinimumSize(new Dimension(20, 20));
      panel = new ColorPanel(ColorCombo.customColorsOf(colorCombo), ColorCombo.panelGridHeightOf(colorCombo));
      add(panel, "Center");
      panel.addActionListener(new ToolsMenuKeyListener(this));
      pack();
    } catch (Exception exception) {
      exception.printStackTrace();
    }
  }
}
