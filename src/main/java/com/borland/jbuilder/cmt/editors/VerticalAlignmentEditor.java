package com.borland.jbuilder.cmt.editors;

/**
 * Property editor for vertical alignments and text positions of Swing components.
 */
public class VerticalAlignmentEditor extends IntegerTagEditor {

  public VerticalAlignmentEditor() {
    super(new String[] {"TOP", "CENTER", "BOTTOM"},
          new int[] {javax.swing.SwingConstants.TOP, javax.swing.SwingConstants.CENTER, javax.swing.SwingConstants.BOTTOM},
          new String[] {"javax.swing.SwingConstants.TOP", "javax.swing.SwingConstants.CENTER", "javax.swing.SwingConstants.BOTTOM"});
  }
}
