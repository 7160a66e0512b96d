package com.borland.primetime.editor;

import javax.swing.KeyStroke;
import javax.swing.text.JTextComponent;
import javax.swing.text.Keymap;

/**
 * CUA keymap: binds keystrokes to editor action names and registers the result with EditorManager
 * under the name "CUA".
 */
public class CUAKeyBinding {
  /**
   * Each char literal widens to int, so KeyStroke.getKeyStroke(int keyCode, int modifiers) is
   * chosen: the char is a virtual key code, not a typed character, and the second argument is an
   * InputEvent modifier mask. Adding 1 to a caret move's mask gives its selection-extending form,
   * e.g. caret-forward with 0 and selection-forward with 1, caret-next-word with 2 and
   * selection-next-word with 3. Several keystrokes may share one action, as undo, redo and the
   * clipboard actions do. Each keystroke should appear only once, since a keymap holds one action
   * per keystroke. Bindings name actions by string, so each name has to match an action name
   * supplied by CUAActions.
   */
  static final JTextComponent.KeyBinding[] keyBindings = {
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('\'', 0), "caret-forward"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('%', 0), "caret-backward"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('&', 0), "caret-up"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('(', 0), "caret-down"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('\343', 0), "caret-forward"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('\342', 0), "caret-backward"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('\340', 0), "caret-up"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('\341', 0), "caret-down"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('\'', 2), "caret-next-word"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('%', 2), "caret-previous-word"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('\343', 2), "caret-next-word"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('\342', 2), "caret-previous-word"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('$', 0), "caret-begin-line"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('#', 0), "caret-end-line"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('!', 2), "top-of-screen"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('\"', 2), "bottom-of-screen"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('!', 0), "page-up"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('\"', 0), "page-down"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('$', 2), "caret-begin"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('#', 2), "caret-end"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('\t', 0), "tab-key"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('\t', 1), "untab-key"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('&', 2), "scroll-up"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('(', 2), "scroll-down"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('\340', 2), "scroll-up"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('\341', 2), "scroll-down"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('G', 2), "goto-line-dialog"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('[', 8), "match-brace"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(']', 8), "match-brace"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('0', 3), "set-bookmark-0"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('1', 3), "set-bookmark-1"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('2', 3), "set-bookmark-2"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('3', 3), "set-bookmark-3"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('4', 3), "set-bookmark-4"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('5', 3), "set-bookmark-5"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('6', 3), "set-bookmark-6"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('7', 3), "set-bookmark-7"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('8', 3), "set-bookmark-8"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('9', 3), "set-bookmark-9"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('0', 2), "goto-bookmark-0"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('1', 2), "goto-bookmark-1"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('2', 2), "goto-bookmark-2"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('3', 2), "goto-bookmark-3"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('4', 2), "goto-bookmark-4"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('5', 2), "goto-bookmark-5"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('6', 2), "goto-bookmark-6"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('7', 2), "goto-bookmark-7"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('8', 2), "goto-bookmark-8"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('9', 2), "goto-bookmark-9"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('\'', 1), "selection-forward"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('%', 1), "selection-backward"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('&', 1), "selection-up"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('(', 1), "selection-down"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('\343', 1), "selection-forward"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('\342', 1), "selection-backward"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('\340', 1), "selection-up"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('\341', 1), "selection-down"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('%', 3), "selection-previous-word"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('\'', 3), "selection-next-word"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('$', 1), "selection-begin-line"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('#', 1), "selection-end-line"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('!', 3), "selection-top-of-screen"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('\"', 3), "selection-bottom-of-screen"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('!', 1), "selection-page-up"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('\"', 1), "selection-page-down"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('$', 3), "selection-begin"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('#', 3), "selection-end"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('W', 2), "select-word"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('L', 2), "select-line"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('A', 2), "select-all"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('\233', 0), "toggle-insert-mode"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('\177', 0), "delete-next"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('\010', 0), "smart-backspace"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('\010', 1), "smart-backspace"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('Y', 2), "delete-line"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('Y', 3), "delete-end-line"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('T', 2), "delete-word"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('\010', 2), "delete-begin-word"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('I', 3), "indent-block"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('U', 3), "outdent-block"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('\n', 0), "smart-indent"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('\n', 1), "smart-indent"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('N', 2), "open-line"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('/', 2), "comment-line"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('Z', 2), "undo"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('Z', 3), "redo"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('\010', 8), "undo"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('\010', 9), "redo"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('\uFFCB', 0), "undo"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('\uFFC9', 0), "redo"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('X', 2), "cut-to-clipboard"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('C', 2), "copy-to-clipboard"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('V', 2), "paste-from-clipboard"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('\177', 1), "cut-to-clipboard"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('\233', 2), "copy-to-clipboard"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('\233', 1), "paste-from-clipboard"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('\uFFD1', 0), "cut-to-clipboard"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('\uFFCD', 0), "copy-to-clipboard"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('\uFFCF', 0), "paste-from-clipboard"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('F', 2), "search-dialog"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('R', 2), "replace-dialog"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('r', 0), "search-again"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('E', 2), "incremental-search"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('\uFFD0', 0), "search-dialog"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('T', 3), "strip-trailing-spaces"), };

  /**
   * Both byte parameters are ignored; a new keymap is built from keyBindings on every call.
   */
  public static void initOpenTool(byte b0, byte b1) {
    Keymap keymap = EditorManager.createKeymap("CUA", keyBindings, CUAActions.getActions());

    // Keystrokes with no binding, such as ordinary typed characters, fall through to this default
    // action; without it they would do nothing.
    keymap.setDefaultAction(new EditorActions.DefaultKeyTypedAction());
    // Registered only after the default action is set, so the keymap is complete once
    // EditorManager holds it.
    EditorManager.registerKeymap(keymap);
  }
}
