package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Document;

public
class EditorActions$ChangeWordCaseAction extends EditorAction {
  public EditorActions$ChangeWordCaseAction (String name, boolean toUpperCase) {
	super (name);
	this.toUpperCase = toUpperCase;

  }
  public void actionPerformed (ActionEvent e) {
	EditorPane ed = (EditorPane)getEditorTarget (e);
	if (ed==null) return;

	try {
      Caret caret = ed.getCaret();
      int dot = caret.getDot ();
      int mark = caret.getMark ();
	  int start = TextUtilities.getPreviousWord (ed, dot);
	  int end = TextUtilities.getWordEnd (ed, start);

	  Document doc = ed.getDocument ();
	  // The word is read before it is removed. Removing and then inserting at the same start
	  // replaces it in place, and the undo group calls bracket both steps.
	  String str = ed.getText(start, end-start);
	  ed.startUndoGroup ();
	  doc.remove (start, end-start);
	  doc.insertString (start, toUpperCase ? str.toUpperCase() : str.toLowerCase(), null);
      // Setting the mark first and then moving to dot restores the selection with its original
      // direction. For example, mark 10 with dot 4 stays anchored at 10.
      if (dot != mark) {
        ed.setCaretPosition (mark);
        ed.moveCaretPosition (dot);
      } else {
	    ed.setCaretPosition (dot);
      }
	  ed.endUndoGroup ();
	} catch (BadLocationException ex) {
	  ed.getToolkit().beep();
	}
  }
  private boolean toUpperCase;
}
