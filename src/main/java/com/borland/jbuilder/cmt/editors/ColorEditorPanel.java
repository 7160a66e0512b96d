package com.borland.jbuilder.cmt.editors;

import com.borland.jbcl.control.ColorChooserPanel;

import java.awt.Color;

/**
 * The custom editor of ColorEditor: a color chooser whose choice becomes the editor's value.
 */
class ColorEditorPanel extends ColorChooserPanel {
  ColorEditor editor;

  ColorEditorPanel(ColorEditor editor) {
    this.editor = editor;
    setColorValue(editor.getColorValue());
  }

  public void setColorValue(Color value) {
    super.setColorValue(value);
    if (editor != null && value != null && !value.equals(editor.color)) {
      editor.color = value;
      editor.firePropertyChange();
    }
  }
}
