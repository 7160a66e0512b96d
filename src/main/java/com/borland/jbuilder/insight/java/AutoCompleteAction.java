/*
 * Calls JavaInsight.invoke on an editor. setContext supplies the editor and the action kind, and
 * setCharacter supplies the typed key; both must be called before actionPerformed runs. Action 1
 * and action 2 each invoke insight with their own kind, and any other action value does nothing.
 */
package com.borland.jbuilder.insight.java;

import com.borland.primetime.editor.EditorPane;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AutoCompleteAction implements ActionListener {
  int character;
  int action;
  EditorPane editor;
  final JavaInsight insight;

  public void actionPerformed(ActionEvent e) {
    switch(action) {
    case 1: // '\001'
      insight.invoke(editor, 1, 1, null);
      break;

    case 2: // '\002'
      boolean showMembers = true;
      // For a typed space (32), the flag depends on the caret's line and the settings. "import" is
      // tested first, then "new", "implements" or "extends". indexOf matches substrings, so a line
      // such as "renew" also counts as containing "new".
      if(character == 32) {
        String line = editor.getTextLine(editor.getLineNumber(editor.getCaretPosition()));
        JavaInsightSettings settings = JavaInsightSettings.getInstance();
        if(line.indexOf("import") >= 0 && settings.AUTO_MEMBERS_IMPORT.getBoolean())
          showMembers = true;
        else
        if((line.indexOf("new") >= 0 || line.indexOf("implements") >= 0 || line.indexOf("extends") >= 0) && settings.AUTO_MEMBERS_NEW.getBoolean())
          showMembers = true;
        else
          showMembers = false;
      }
      insight.invoke(editor, 2, 1, null);
      break;
    }
  }

  public void setCharacter(int keyChar) {
    character = keyChar;
  }

  public void setContext(EditorPane editorPane, int actionKind) {
    editor = editorPane;
    action = actionKind;
  }

  AutoCompleteAction(JavaInsight javaInsight) {
    insight = javaInsight;
  }
}
