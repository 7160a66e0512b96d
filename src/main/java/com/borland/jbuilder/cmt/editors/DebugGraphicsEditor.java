/*
 * Gives IntegerTagEditor the four DebugGraphics option names, their int constants, and the fully
 * qualified source text for each one.
 */
package com.borland.jbuilder.cmt.editors;

/**
 * Property editor for the debug graphics options of Swing components.
 */
public class DebugGraphicsEditor extends IntegerTagEditor {

  public DebugGraphicsEditor() {
    // The three arrays match by index, so entry 0 pairs the name NONE_OPTION with
    // DebugGraphics.NONE_OPTION and its qualified text.
    super(new String[] {"NONE_OPTION", "LOG_OPTION", "FLASH_OPTION", "BUFFERED_OPTION"},
          new int[] {javax.swing.DebugGraphics.NONE_OPTION, javax.swing.DebugGraphics.LOG_OPTION, javax.swing.DebugGraphics.FLASH_OPTION, javax.swing.DebugGraphics.BUFFERED_OPTION},
          new String[] {"javax.swing.DebugGraphics.NONE_OPTION", "javax.swing.DebugGraphics.LOG_OPTION", "javax.swing.DebugGraphics.FLASH_OPTION", "javax.swing.DebugGraphics.BUFFERED_OPTION"});
  }
}
