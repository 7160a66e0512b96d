/*
 * Combo box whose preferred width is capped at 360 pixels, so 500 becomes 360; height is left
 * unchanged.
 */
package com.borland.primetime.editor;

import java.awt.Dimension;

import javax.swing.JComboBox;

class ReplaceComboBox extends JComboBox {
   public Dimension getPreferredSize() {
      Dimension superSize = super.getPreferredSize();
      if (superSize.width > 360) {
         superSize.width = 360;
      }

      return superSize;
   }

   ReplaceComboBox(SearchDialog dialog) {

   }
}
