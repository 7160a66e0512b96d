package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;
import javax.swing.text.JTextComponent;
import javax.swing.text.Keymap;
import javax.swing.text.TextAction;

/**
 * Base of every editor action. The target is the EditorPane the event came from, else the
 * focused text component, else the editor last recorded by setFocusedEditor; a null event is
 * allowed.
 */
public abstract class EditorAction extends TextAction {
  private static EditorPane focusedEditor;

  public EditorAction(String name) {
    super(name);
  }

  public static void setFocusedEditor(EditorPane editor) {
    focusedEditor = editor;
  }

  public static EditorPane getFocusedEditor() {
    return focusedEditor;
  }

  protected EditorPane getEditorTarget(ActionEvent e) {
    if (e != null && e.getSource() instanceof EditorPane)
      return (EditorPane) e.getSource();
    JTextComponent focused = getFocusedComponent();
    if (focused instanceof EditorPane)
      return (EditorPane) focused;
    return focusedEditor;
  }

  /**
   * Proxy action used inside a sub-keymap: it runs the wrapped action and
   * then puts the master keymap back on the target editor pane.<p>
   * For key strokes without modifiers the key press is marked as
   * processed on the editor pane.
   */
  public static class SubKeymapAction extends EditorAction {
      protected Action action;
      protected Keymap masterKeymap;
      protected boolean markProcessedKeyPressed = false;

      /**
       * The wrapped action runs before the master keymap is restored, so the sub-keymap applies to
       * one key stroke only.
       */
      public void actionPerformed(ActionEvent e) {
          action.actionPerformed(e);
          // switch back to the master keymap
          EditorPane target = getEditorTarget(e);
          target.setKeymap(masterKeymap);
          target.processedKeyPressed = markProcessedKeyPressed;
      }

      public SubKeymapAction(Action actionToExecute, Keymap masterKeymap,
                                   KeyStroke eventToUse) {
          // Named after the wrapped action; a wrapped action without a NAME value throws
          // NullPointerException.
          super(actionToExecute.getValue(Action.NAME).toString());
          this.action = actionToExecute;
          this.masterKeymap = masterKeymap;
          if (eventToUse.getModifiers() == 0) {
              markProcessedKeyPressed = true;
          }
      }
  }
}
