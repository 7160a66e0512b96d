package com.borland.jbuilder.wizard.datamodeler;

import java.awt.Font;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JRootPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The SQL page's text: what the user types is handed to the statement page when the text loses
 * the focus.
 */
public class SqlEditor extends JTextArea implements DocumentListener {

  PanelStatement owner;
  boolean typed;
  boolean settingText;
  JRootPane rootPane;
  FocusAdapter focusListener = new FocusAdapter() {
    public void focusLost(FocusEvent e) {
      if (typed && owner != null) {
        typed = false;
        owner.applySql();
      }
    }
  };

  /**
   * The context argument is not used.
   */
  public SqlEditor(Object context, PanelStatement owner) {
    setFont(new Font("Monospaced", Font.PLAIN, 12));
    setLineWrap(true);
    attach(this, owner);
  }

  /**
   * Connects the editor to a statement page; null disconnects it.
   */
  public static void attach(SqlEditor editor, Object owner) {
    if (editor == null) {
      return;
    }
    editor.getDocument().removeDocumentListener(editor);
    editor.removeFocusListener(editor.focusListener);
    editor.owner = (PanelStatement) owner;
    if (owner != null) {
      editor.getDocument().addDocumentListener(editor);
      editor.addFocusListener(editor.focusListener);
    }
  }

  public void setText(String text) {
    settingText = true;
    try {
      super.setText(text);
    }
    finally {
      settingText = false;
    }
    typed = false;
  }

  public void setRootPane(JRootPane rootPane) {
    this.rootPane = rootPane;
  }

  public void insertUpdate(DocumentEvent e) {
    typed |= !settingText;
  }

  public void removeUpdate(DocumentEvent e) {
    typed |= !settingText;
  }

  public void changedUpdate(DocumentEvent e) {
  }
}
