/*
 * Cuts the selection from the test viewer's text area, and is enabled only while there is a
 * selection.
 */
package com.borland.primetime.ide.test;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

/*package*/ class CutTextAction extends UpdateAction {
  final TestViewerComponent viewer;
  
  CutTextAction(TestViewerComponent viewer)
  {
    this.viewer = viewer;
  }
  
  public void actionPerformed(ActionEvent arg)
  {
    viewer.textArea.cut();
  }
  
  public void update(Object context)
  {
    String selectedText = viewer.textArea.getSelectedText();
    if(selectedText != null && !"".equals(selectedText))
    {
      setEnabled(true);
      // The label quotes the selection, so selecting abc gives Cut "abc"; with no selection the
      // label is cleared to null.
      setShortText("Cut \""+selectedText+"\"");
    }
    else
    {
      setEnabled(false);
      setShortText(null);
    }
  }
}
