/*
 * Key handling for PropertyValueChoiceEditor. It reads the editor's savedSelection and comboBox
 * fields and ends the edit through the static cancelEdit.
 */
package com.borland.jbuilder.designer.inspector;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * On Escape, restores the saved selection and cancels the choice edit.
 */
class ChoiceEditorKeyListener extends KeyAdapter {
  final PropertyValueChoiceEditor editor;
  ChoiceEditorKeyListener(PropertyValueChoiceEditor editor1) {
    editor = editor1;
  }
    public void keyPressed(KeyEvent e) {
      if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
        try {
          // Without a saved selection the combo box keeps its current item. An exception while
          // restoring is swallowed, so cancelEdit still runs.
          if (editor.savedSelection != null) {
            editor.comboBox.setSelectedItem(editor.savedSelection);
            editor.comboBox.revalidate() ;
            editor.comboBox.repaint();
          }
        }
        catch (Exception ee) {
        }
        PropertyValueChoiceEditor.cancelEdit(editor);
      }
    }
  }
