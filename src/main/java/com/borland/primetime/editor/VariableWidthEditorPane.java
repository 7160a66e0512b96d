package com.borland.primetime.editor;

import java.awt.Font;
import java.awt.FontMetrics;

/**
 * Editor pane whose text may use a proportional font: it hands out the metrics of its font in
 * plain, bold and italic, selected by Font style bits.
 */
public class VariableWidthEditorPane extends EditorPane {
  public FontMetrics getFontMetrics(int styleBits) {
    Font font = getFont();
    return getFontMetrics(font.deriveFont(styleBits));
  }
}
