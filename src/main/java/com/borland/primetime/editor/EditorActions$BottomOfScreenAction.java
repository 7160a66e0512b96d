package com.borland.primetime.editor;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.text.BadLocationException;

public
class EditorActions$BottomOfScreenAction extends EditorAction {
  public EditorActions$BottomOfScreenAction (String name, boolean extendSelection) {
    super (name);
    this.extendSelection = extendSelection;
  }
  public void actionPerformed (ActionEvent e) {
    EditorPane ed = (EditorPane)getEditorTarget (e);
    if (ed==null) return;
    Rectangle visible = new Rectangle ();
    ed.computeVisibleRect (visible);
    int dot = ed.getCaretPosition();
    try {
      if (dot==-1) return;
      Rectangle caret = ed.modelToView (dot);
      // adjust so we don't cut off half a line
      int adjust = ed.getHeight() % ed.getFontHeight ();
      // Example: visible y 200, visible height 300, pane height 1000, font height 16. Then adjust
      // is 8 and the target y is 200+300-8-8 = 484. Half a font height aims at the middle of the
      // last full line, and caret.x keeps the column.
      dot = ed.viewToModel
            (new Point (caret.x,
                        (int)visible.y + (int)visible.height -
                        adjust - ed.getFontHeight()/2));
      if (extendSelection) {
        ed.moveCaretPosition (dot);
      } else {
        ed.setCaretPosition (dot);
      }
    } catch (BadLocationException ex) {
      ed.getToolkit().beep();
    }
  }
  private boolean extendSelection;
}
