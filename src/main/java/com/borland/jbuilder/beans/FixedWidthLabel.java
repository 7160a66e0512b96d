package com.borland.jbuilder.beans;

import java.awt.Dimension;

import javax.swing.JLabel;

/**
 A label with a fixed width
 */

class FixedWidthLabel extends JLabel {
  /**
   * The same Dimension is returned by every label, so callers must not modify it.
   */
  private static Dimension fixedSize = new Dimension(160, 10);

  /**
          <p>Gets the preferredSize attribute of the FixedWidthLabel object</p>

   @return  The preferredSize value
   */
  public Dimension getPreferredSize() {
    return fixedSize;
  }

  protected FixedWidthLabel() {
    super();
  }

}
