/*
 * Edits a horizontal alignment int by the five SwingConstants names through IntegerTagEditor, so
 * each value shows as its name and is written as its full constant.
 */
package com.borland.jbuilder.cmt.editors;

/**
 * Property editor for horizontal alignments and text positions of Swing components.
 */
public class HorizontalAlignmentEditor extends IntegerTagEditor {

  public HorizontalAlignmentEditor() {
    // The three arrays are parallel: index i gives the tag, its value and its source text, so
    // their orders must match.
    super(new String[] {"LEFT", "CENTER", "RIGHT", "LEADING", "TRAILING"},
          new int[] {javax.swing.SwingConstants.LEFT, javax.swing.SwingConstants.CENTER, javax.swing.SwingConstants.RIGHT, javax.swing.SwingConstants.LEADING, javax.swing.SwingConstants.TRAILING},
          new String[] {"javax.swing.SwingConstants.LEFT", "javax.swing.SwingConstants.CENTER", "javax.swing.SwingConstants.RIGHT", "javax.swing.SwingConstants.LEADING", "javax.swing.SwingConstants.TRAILING"});
  }
}
