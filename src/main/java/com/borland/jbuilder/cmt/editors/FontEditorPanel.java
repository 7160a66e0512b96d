package com.borland.jbuilder.cmt.editors;

import com.borland.jbcl.control.FontChooserPanel;

import java.awt.Font;

/**
 * The custom editor of FontEditor: once it exists, the font is held here and the editor's value
 * follows it.
 */
class FontEditorPanel extends FontChooserPanel {
  FontEditor editor;

  FontEditorPanel(FontEditor editor) {
    this.editor = editor;
    setFontValue(editor.getFontValue());
  }

  public void setFontValue(Font font) {
    super.setFontValue(font);
    if (editor != null) {
      editor.fontValue = font;
      editor.firePropertyChange();
    }
  }
}
