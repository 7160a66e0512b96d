/*
 * Handles the button commands of a PropertyValueOutEditor dialog. It stores the command in
 * commitMode, then commits, discards or shows help. The event source is cast to PropertyDialog
 * after a failed commit and to JDialog for help, so the source must be the dialog.
 */
package com.borland.jbuilder.designer.inspector;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.cmt.CmtPropertyChangeException;
import com.borland.primetime.help.ZipHelpTopic;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

class OutEditorActionListener implements ActionListener {
  final PropertyValueOutEditor editor;

  OutEditorActionListener(PropertyValueOutEditor editor1) {
    editor = editor1;
  }

  public void actionPerformed (ActionEvent ev) throws CmtPropertyChangeException {
    // commitMode is set before commitEdit runs, so it holds the current command throughout the
    // commit.
    editor.commitMode = ev.getActionCommand ();
    if (editor.commitMode == "ok") {
      // Both ok and apply commit with true. When commitEdit returns false, the dialog result is
      // set to 0.
      if (! PropertyValueOutEditor.commitEdit (editor, true)) {
        ((PropertyDialog) ev.getSource()).setResult(0);
      }
    }
    if (editor.commitMode == "apply") {
      if (! PropertyValueOutEditor.commitEdit (editor, true)) {
        ((PropertyDialog) ev.getSource()).setResult(0);
      }
    }
    else if (editor.commitMode == "cancel") {
      // Cancel calls commitEdit with false and ignores its result.
      PropertyValueOutEditor.commitEdit (editor, false);
    }
    else if (editor.commitMode == "help") {
      // Help opens a User Guide page under ui/ named after the class of pe.
      ZipHelpTopic topic = new ZipHelpTopic(JBuilderHelp.BOOK_UserGuide, "ui/" + editor.pe.getClass().getName() + ".html");
      topic.show((JDialog)ev.getSource());
    }

  }
}
