package com.borland.primetime.editor.emacs;

import com.borland.primetime.editor.EditorActions$KeymapSwitchAction;
import com.borland.primetime.editor.EditorManager;

import java.awt.event.ActionEvent;

import javax.swing.text.JTextComponent;

/**
 * Switches the pane to the "Escape" keymap, so the next keystroke is looked up there.
 */
public class EmacsActions$SetEscKeyAction extends EmacsAction implements EditorActions$KeymapSwitchAction {

  public void actionPerformed(ActionEvent e) {
    JTextComponent t = getEditorTarget(e);
    if (t != null) {
      t.setKeymap(EditorManager.getKeymap("Escape"));
    }
  }

  public EmacsActions$SetEscKeyAction(String actionName) {
    super(actionName);
  }
}
