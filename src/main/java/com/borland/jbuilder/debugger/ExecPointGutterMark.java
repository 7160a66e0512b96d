/*
 * Editor gutter mark for the execution point. Setting it clears any earlier placement, puts the
 * mark on one line and moves the editor to that line. Clearing it removes the mark only while it
 * is attached to a document.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.editor.EditorDocument;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.GutterMark;

import javax.swing.Icon;
import javax.swing.text.Document;
import javax.swing.text.Style;

class ExecPointGutterMark extends GutterMark {
  public Document getMarkedDocument() {
    return getDocument();
  }
  
  public int getDisplayPriority() {
    return 800;
  }
  
  public void setExecPoint(EditorPane pane, int line) {
    clearExecPoint();
    if (line < 0) line = 1; 
    // line marks are zero-based, editor lines are one-based
    ((EditorDocument)pane.getDocument()).setLineMark(line - 1, this);
    pane.gotoLine(line, false);
  }
  
  public void clearExecPoint() {
    if (getDocument() != null)
      getDocument().removeLineMark(this); 
  }
  
  public ExecPointGutterMark(Icon icon, Style style) {
    super(icon, style);
  }
}
