package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.Segment;

public
class EditorActions$BeginLineAction extends EditorAction {
  public EditorActions$BeginLineAction (String name, boolean extendSelection) {
    super (name);
    this.extendSelection = extendSelection;
  }
  public void actionPerformed (ActionEvent e) {
    EditorPane ed = (EditorPane)getEditorTarget (e);
    if (ed==null) return;

    try {
      int dot = ed.getCaretPosition();
      Document doc = ed.getDocument();
      Element map = doc.getDefaultRootElement();
      Element line = map.getElement (map.getElementIndex (dot));
      int startOfText = line.getStartOffset();
      // A line element includes its closing newline, so a blank line gives len 1 and passes the
      // check below.
      int len = line.getEndOffset() - startOfText;

      // if the line is empty, just return
      if (len<=0) return;

      // Toggle line start/beginning-of-text
      int newDot = startOfText;

      // The smartHome option is used to toggle the cursor between
      // the beginning of the actual text of the line, and the
      // beginning of the line.
      if (EditorManager.isBooleanOptionValue ("smartHome"))  {
         Segment seg = new Segment ();
         doc.getText (startOfText, len, seg);
         char c;
         // Segment text may sit inside a shared array, so indexing starts at seg.offset. The
         // newline counts as text, so a line holding only blanks lands at its end. For example,
         // with "    x" starting at 100, a caret at 103 goes to 104, and a caret at 104 goes back
         // to 100.
         for (int i=seg.offset; i<seg.offset+seg.count; i++) {
            c = seg.array[i];
            if (c!=' ' && c!='\t') {
               newDot = startOfText + i - seg.offset;
               if (dot==newDot) newDot = startOfText;
               break;
            }
         }
      }

      if (extendSelection) {
        ed.moveCaretPosition (newDot);
      } else {
        ed.setCaretPosition (newDot);
      }

    } catch (BadLocationException ex) {
      ed.getToolkit().beep();
    }

  }
  private boolean extendSelection;
}
