package com.borland.primetime.insight.template;

import com.borland.primetime.editor.EditorAction;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.EditorPane;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;
import javax.swing.text.Keymap;

/**
 * This class contains the editor actions used by the Code Template OpenTool.
 */
public class TemplateActions {

  /**
   *  Name of the expand-template editor action.
   */
  static public final String expandTemplateAction = "expand-template";

  /**
   *  Expands the code tempate if its valid, otherwise displays the template
   *  popup.
   */
  static public EditorAction ACTION_ExpandTemplate = new
      ExpandTemplateAction(expandTemplateAction);

  /**
   *  Initialize the keymap of the IDE to enable the 'expand-template' action
   *  within the editor document windows.
   *
   *  @param majorVersion The major version number of the IDE.
   *  @param minorVersion The minor version number of the IDE.
   */
  static public void initOpenTool(byte majorVersion, byte minorVersion) {
    // Binds Ctrl+J to template expansion in both the CUA and Emacs keymaps; a keymap that does not
    // exist is skipped.
    Keymap keymap = EditorManager.getKeymap("CUA");
    if (keymap != null) {
      keymap.addActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_J,
          InputEvent.CTRL_MASK), ACTION_ExpandTemplate);
    }
    keymap = EditorManager.getKeymap("Emacs");
    if (keymap != null) {
      keymap.addActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_J,
          InputEvent.CTRL_MASK), ACTION_ExpandTemplate);
    }
  }

  public static class ExpandTemplateAction
      extends EditorAction {
    public void actionPerformed(ActionEvent e) {
      EditorPane editorPane = getEditorTarget(e);
      // isPopupEnabled is false while a template popup is open, so Ctrl+J does nothing then.
      if ( (editorPane != null) && editorPane.isPopupEnabled()) {
        TemplateManager.invoke(editorPane);
      }
    }

    public ExpandTemplateAction(String id) {
      super(id);
    }

  }

}
