/*
 * Key handling for PropertyValueTextEditor's field. Only the key-press callback acts; the other
 * two are empty.
 */
package com.borland.jbuilder.designer.inspector;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * Passes F1 from the text editor on to the enclosing inspector table.
 */
class TextEditorKeyListener implements KeyListener {
  final PropertyValueTextEditor editor;
  TextEditorKeyListener(PropertyValueTextEditor editor1) {
    editor = editor1;
  }

  public void keyReleased (KeyEvent e) {
  }

  public void keyTyped (KeyEvent e) {
  }

  public void keyPressed (KeyEvent ev) {
    // F1 is forwarded only while the editor has a view.
    if (ev.getKeyCode() == KeyEvent.VK_F1 && editor.getView() != null) {
      Component tf = (Component) ev.getSource() ;
      Component comp = tf.getParent() ;
      // Walks up the parent chain until it finds an InspectorTable. If none encloses the field,
      // the loop ends at null and the key is dropped.
      while (!(comp instanceof InspectorTable) && comp != null) {
        comp = comp.getParent();
      }
      if (comp != null) {
        ((InspectorTable) comp).handleKeyPressed (ev) ;
      }
    }
  }
}
