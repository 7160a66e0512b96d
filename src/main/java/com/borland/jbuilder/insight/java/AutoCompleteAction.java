package com.borland.jbuilder.insight.java;

import com.borland.primetime.editor.EditorPane;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AutoCompleteAction implements ActionListener {
  int character;
  int action;
  EditorPane editor;
  final JavaInsight insight;

  /**
   * setContext must have run first, or editor is null. Only action values 1 and 2 do anything; any
   * other value is ignored.
   */
  public void actionPerformed(ActionEvent actionevent) {
    switch(action) {
    case 1: // '\001'
      // Action 1 passes 1 as the second argument to invoke; action 2 below passes 2.
      insight.invoke(editor, 1, 1, null);
      break;

    case 2: // '\002'
      boolean flag = true;
      if(character == 32) {
        String s = editor.getTextLine(editor.getLineNumber(editor.getCaretPosition()));
        JavaInsightSettings javainsightsettings = JavaInsightSettings.getInstance();
        if(s.indexOf("import") >= 0 && javainsightsettings.AUTO_MEMBERS_IMPORT.getBoolean())
          flag = true;
        else
        if((s.indexOf("new") >= 0 || s.indexOf("implements") >= 0 || s.indexOf("extends") >= 0) && javainsightsettings.AUTO_MEMBERS_NEW.getBoolean())
          flag = true;
        else
          flag = false;
      }
      insight.invoke(editor, 2, 1, null);
      break;
    }
  }

  /**
   * Holds the typed character; it is only read when the action is 2.
   */
  public void setCharacter(int i) {
    character = i;
  }

  public void setContext(EditorPane editorpane, int i) {
    editor = editorpane;
    action = i;
  }

  AutoCompleteAction(JavaInsight javainsight) {
    insight = javainsight;
  }
}
