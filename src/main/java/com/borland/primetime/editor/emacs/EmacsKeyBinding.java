/*
 * Defines an Emacs-style key layout for the editor and installs it. Three static tables pair
 * keystrokes with action names: one for the root keymap, one for keys that follow Escape, and one
 * for keys that follow C-x. initOpenTool builds the root keymap first, because both sub keymaps
 * are created from it. It gives the root map a default action for typed keys that have no binding,
 * then registers it. The Escape sub keymap is registered as built, while the C-x sub keymap first
 * gets extra bindings to IDE-wide commands from bindControlXActions and is registered afterwards.
 */
package com.borland.primetime.editor.emacs;

import com.borland.jbuilder.build.BuildActionPool;
import com.borland.primetime.editor.EditorAction;
import com.borland.primetime.editor.EditorActions;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.MessageView;
import com.borland.primetime.viewer.TextView;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import javax.swing.KeyStroke;
import javax.swing.text.JTextComponent;
import javax.swing.text.Keymap;

/**
 * Has only static members: the three binding tables plus the two methods that turn them into
 * registered keymaps.
 */
public class EmacsKeyBinding {

  /**
   * Root table, passed once to EditorManager.createKeymap together with EmacsActions.getActions().
   * Each entry pairs a KEY_PRESSED stroke (virtual key plus modifier mask) with an action name,
   * and many strokes share one name: the arrow keys, keypad arrows and C-f/C-b/C-p/C-n overlap.
   * Most Meta commands are listed twice, with ALT_MASK and META_MASK, so Alt-F and Meta-F both
   * give forward-word. Some entries add SHIFT_MASK to reach a shifted symbol by its base key: on a
   * US layout M-< arrives as Alt+Shift+comma and C-@ as Ctrl+Shift+2, so those are listed beside
   * VK_LESS and VK_AT.
   */
  static final JTextComponent.KeyBinding[] defaultBindings = {
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_X, KeyEvent.CTRL_MASK),"control-x"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),"escape"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_G, KeyEvent.CTRL_MASK),"keyboard-quit"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, KeyEvent.CTRL_MASK),"set-mark"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_AT, KeyEvent.CTRL_MASK),"set-mark"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_AT, KeyEvent.ALT_MASK),"set-mark"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_AT, KeyEvent.META_MASK),"set-mark"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_2, KeyEvent.CTRL_MASK),"set-mark"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_2, KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK),"set-mark"),

      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0),"foward-char"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F, KeyEvent.CTRL_MASK),"foward-char"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0),"backward-char"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_B, KeyEvent.CTRL_MASK),"backward-char"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0),"previous-line"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_P, KeyEvent.CTRL_MASK),"previous-line"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0),"next-line"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_N, KeyEvent.CTRL_MASK),"next-line"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_KP_RIGHT, 0),"foward-char"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_KP_LEFT, 0),"backward-char"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_KP_UP, 0),"previous-line"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_KP_DOWN, 0),"next-line"),

      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F, KeyEvent.ALT_MASK),"forward-word"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F, KeyEvent.META_MASK),"forward-word"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, KeyEvent.CTRL_MASK),"forward-word"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, KeyEvent.ALT_MASK),"forward-word"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, KeyEvent.META_MASK),"forward-word"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_B, KeyEvent.ALT_MASK),"backward-word"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_B, KeyEvent.META_MASK),"backward-word"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, KeyEvent.CTRL_MASK),"backward-word"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, KeyEvent.ALT_MASK),"backward-word"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, KeyEvent.META_MASK),"backward-word"),

      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_A, KeyEvent.CTRL_MASK),"beginning-of-line"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_E, KeyEvent.CTRL_MASK),"end-of-line"),

      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0),"scroll-up"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_V, KeyEvent.ALT_MASK),"scroll-up"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_V, KeyEvent.META_MASK),"scroll-up"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0),"scroll-down"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_V, KeyEvent.CTRL_MASK),"scroll-down"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, KeyEvent.CTRL_MASK),"scroll-left"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, KeyEvent.CTRL_MASK),"scroll-right"),

      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_HOME, 0),"beginning-of-buffer"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_LESS, KeyEvent.ALT_MASK),"beginning-of-buffer"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_LESS, KeyEvent.META_MASK),"beginning-of-buffer"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_HOME, KeyEvent.CTRL_MASK),"beginning-of-buffer"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_COMMA, KeyEvent.ALT_MASK | KeyEvent.SHIFT_MASK),"beginning-of-buffer"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_COMMA, KeyEvent.META_MASK | KeyEvent.SHIFT_MASK),"beginning-of-buffer"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_END, 0),"end-of-buffer"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_GREATER, KeyEvent.ALT_MASK),"end-of-buffer"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_GREATER, KeyEvent.META_MASK),"end-of-buffer"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_END, KeyEvent.CTRL_MASK),"end-of-buffer"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_PERIOD, KeyEvent.ALT_MASK | KeyEvent.SHIFT_MASK),"end-of-buffer"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_PERIOD, KeyEvent.META_MASK | KeyEvent.SHIFT_MASK),"end-of-buffer"),

      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0),"indent-for-tab-command"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, KeyEvent.SHIFT_MASK),"untab-key"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_L, KeyEvent.CTRL_MASK),"recenter"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_CLOSE_BRACKET, KeyEvent.CTRL_MASK),"match-brace"),

      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_B, KeyEvent.CTRL_MASK | KeyEvent.ALT_MASK),"match-brace"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F, KeyEvent.CTRL_MASK | KeyEvent.ALT_MASK),"match-brace"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_B, KeyEvent.CTRL_MASK | KeyEvent.META_MASK),"match-brace"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F, KeyEvent.CTRL_MASK | KeyEvent.META_MASK),"match-brace"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_M, KeyEvent.ALT_MASK),"back-to-indentation"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_M, KeyEvent.META_MASK),"back-to-indentation"),

      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, KeyEvent.SHIFT_MASK),"selection-forward"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, KeyEvent.SHIFT_MASK),"selection-backward"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_UP, KeyEvent.SHIFT_MASK),"selection-up"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, KeyEvent.SHIFT_MASK),"selection-down"),

      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0),"toggle-insert-mode"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, 0),"delete-backward-char"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, KeyEvent.SHIFT_MASK),"delete-backward-char"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0),"delete-char"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_D, KeyEvent.CTRL_MASK),"delete-char"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_K, KeyEvent.CTRL_MASK),"kill-line"),

      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_D, KeyEvent.ALT_MASK),"kill-word"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_D, KeyEvent.META_MASK),"kill-word"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, KeyEvent.CTRL_MASK),"backward-kill-word"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, KeyEvent.ALT_MASK),"backward-kill-word"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, KeyEvent.META_MASK),"backward-kill-word"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, KeyEvent.ALT_MASK),"backward-kill-word"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, KeyEvent.META_MASK),"backward-kill-word"),

      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),"newline"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, KeyEvent.SHIFT_MASK),"newline"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_M, KeyEvent.CTRL_MASK),"newline"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_O, KeyEvent.CTRL_MASK),"open-line"),

      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SLASH, KeyEvent.ALT_MASK),"delete-horizontal-space"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SLASH, KeyEvent.META_MASK),"delete-horizontal-space"),

      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_L, KeyEvent.ALT_MASK),"downcase-word"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_L, KeyEvent.META_MASK),"downcase-word"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_U, KeyEvent.ALT_MASK),"upcase-word"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_U, KeyEvent.META_MASK),"upcase-word"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.ALT_MASK),"capitalize-word"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.META_MASK),"capitalize-word"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_T, KeyEvent.CTRL_MASK),"transpose-chars"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_T, KeyEvent.ALT_MASK),"transpose-words"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_T, KeyEvent.META_MASK),"transpose-words"),

      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_UNDERSCORE, KeyEvent.CTRL_MASK),"undo"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_MINUS, KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK),"undo"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_SLASH, KeyEvent.CTRL_MASK),"undo"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_UNDO, 0),"undo"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_AGAIN, 0),"redo"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0),"undo"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F9, KeyEvent.SHIFT_MASK),"redo"),

      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_W, KeyEvent.CTRL_MASK),"kill-region"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_W, KeyEvent.ALT_MASK),"kill-ring-save"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_W, KeyEvent.META_MASK),"kill-ring-save"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F20, 0),"clipboard-kill-region"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F16, 0),"clipboard-kill-ring-save"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_CUT, 0),"clipboard-kill-region"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_COPY, 0),"clipboard-kill-ring-save"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_PASTE, 0),"clipboard-yank"),

      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_Y, KeyEvent.CTRL_MASK),"yank"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_Y, KeyEvent.ALT_MASK),"yank-pop"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_Y, KeyEvent.META_MASK),"yank-pop"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F18, 0),"clipboard-yank"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_FIND, 0),"search-dialog"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_5, KeyEvent.ALT_MASK | KeyEvent.SHIFT_MASK),"replace-dialog"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_5, KeyEvent.META_MASK | KeyEvent.SHIFT_MASK),"replace-dialog"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.CTRL_MASK),"incremental-search"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_R, KeyEvent.CTRL_MASK),"reverse-incremental-search"),

  };

  /**
   * Follow-up keys for the Escape sub keymap. Apart from C-g, Backspace, Delete and backslash,
   * these come from getKeyStroke(char), which Swing makes KEY_TYPED strokes, so they match the
   * typed character rather than a physical key: an uppercase 'V' does not match 'v', and '<'
   * matches however the layout produces it. The table repeats most Alt/Meta commands of
   * defaultBindings as plain keys, for example Alt-F there and plain 'f' here both name
   * forward-word.
   */
  static final JTextComponent.KeyBinding[] escapeBindings = {
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_G, KeyEvent.CTRL_MASK),"keyboard-quit"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('v'),"scroll-up"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('f'),"forward-word"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('b'),"backward-word"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('m'),"back-to-indentation"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('<'),"beginning-of-buffer"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('>'),"end-of-buffer"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('d'),"kill-word"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, 0),"backward-kill-word"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0),"backward-kill-word"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('w'),"kill-ring-save"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('y'),"yank-pop"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SLASH, 0),"delete-horizontal-space"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('l'),"downcase-word"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('u'),"upcase-word"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('c'),"capitalize-word"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('t'),"transpose-words"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('%'),"replace-dialog"),
  };

  /**
   * Follow-up keys for the Control-X sub keymap, mixing pressed Ctrl strokes with typed characters
   * as escapeBindings does. bindControlXActions later adds more strokes to the keymap built from
   * this table, so check both places before rebinding a C-x key.
   */
  static final JTextComponent.KeyBinding[] controlXBindings = {
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_G, KeyEvent.CTRL_MASK),"keyboard-quit"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('g'),"goto-line-dialog"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_X, KeyEvent.CTRL_MASK),"exchange-point-and-mark"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('<'),"scroll-left"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('>'),"scroll-right"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_P, KeyEvent.CTRL_MASK),"mark-page"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('h'),"mark-whole-buffer"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0),"indent-block"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_O, KeyEvent.CTRL_MASK),"delete-blank-lines"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_T, KeyEvent.CTRL_MASK),"transpose-lines"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_L, KeyEvent.CTRL_MASK),"downcase-region"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_U, KeyEvent.CTRL_MASK),"upcase-region"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('u'),"undo"),
  };

  /**
   * Binds IDE-level commands into the C-x sub keymap instead of editor actions named in a table.
   * Each stroke is wrapped, with an action constant and the root keymap, in an
   * EditorAction.SubKeymapAction and added through addActionForKeyStroke. Strokes built with
   * InputEvent.CTRL_MASK are key presses; those from a plain char such as 'k' or '0' are typed
   * characters. initOpenTool calls this after creating the sub keymap and before registering it.
   */
  private static void bindControlXActions(Keymap controlXMap, Keymap rootMap) {
    // One stroke variable is reassigned for each binding and passed both as the key and into the
    // action, so within each pair the key and the stroke the action carries are the same object.
    KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK); // C-x C-c
    // The Browser bindings that follow share this pattern; only the stroke and the action constant
    // change from pair to pair.
    controlXMap.addActionForKeyStroke(stroke, new EditorAction.SubKeymapAction(Browser.ACTION_BrowserExit, rootMap, stroke));
    stroke = KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_MASK); // C-x C-f
    controlXMap.addActionForKeyStroke(stroke, new EditorAction.SubKeymapAction(Browser.ACTION_FileOpen, rootMap, stroke));
    // Char form, so this matches a typed lowercase 'k' only; C-x followed by an uppercase K does
    // not reach it.
    stroke = KeyStroke.getKeyStroke('k'); // C-x k
    controlXMap.addActionForKeyStroke(stroke, new EditorAction.SubKeymapAction(Browser.ACTION_NodeClose, rootMap, stroke));
    stroke = KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK); // C-x C-s
    // C-x C-s and C-x C-w go to Browser's node save commands, not to an action from EmacsActions.
    controlXMap.addActionForKeyStroke(stroke, new EditorAction.SubKeymapAction(Browser.ACTION_NodeSave, rootMap, stroke));
    stroke = KeyStroke.getKeyStroke(KeyEvent.VK_W, InputEvent.CTRL_MASK); // C-x C-w
    controlXMap.addActionForKeyStroke(stroke, new EditorAction.SubKeymapAction(Browser.ACTION_NodeSaveAs, rootMap, stroke));

    // From here the constants come from other IDE classes: BuildActionPool for make and
    // MessageView for stepping through messages.
    stroke = KeyStroke.getKeyStroke('m'); // C-x m
    controlXMap.addActionForKeyStroke(stroke, new EditorAction.SubKeymapAction(BuildActionPool.ACTION_ProjectNodeMake, rootMap, stroke));
    stroke = KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_MASK); // C-x C-n
    controlXMap.addActionForKeyStroke(stroke, new EditorAction.SubKeymapAction(MessageView.ACTION_NextMessage, rootMap, stroke));
    // controlXBindings also lists Ctrl+P, as mark-page, and that table is loaded into this map
    // before this line runs, so both entries land in the same keymap for the same stroke.
    stroke = KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_MASK); // C-x C-p
    controlXMap.addActionForKeyStroke(stroke, new EditorAction.SubKeymapAction(MessageView.ACTION_PriorMessage, rootMap, stroke));

    // Digit keys and 'o' go to TextView commands: 0 to ACTION_CloseView, 1 to
    // ACTION_CloseOtherViews, 2 to ACTION_SplitVertical, 3 to ACTION_SplitHorizontal and o to
    // ACTION_NextView. All five are typed-character strokes.
    stroke = KeyStroke.getKeyStroke('0');
    controlXMap.addActionForKeyStroke(stroke, new EditorAction.SubKeymapAction(TextView.ACTION_CloseView, rootMap, stroke));
    stroke = KeyStroke.getKeyStroke('1');
    controlXMap.addActionForKeyStroke(stroke, new EditorAction.SubKeymapAction(TextView.ACTION_CloseOtherViews, rootMap, stroke));
    stroke = KeyStroke.getKeyStroke('2');
    controlXMap.addActionForKeyStroke(stroke, new EditorAction.SubKeymapAction(TextView.ACTION_SplitVertical, rootMap, stroke));
    stroke = KeyStroke.getKeyStroke('3');
    controlXMap.addActionForKeyStroke(stroke, new EditorAction.SubKeymapAction(TextView.ACTION_SplitHorizontal, rootMap, stroke));
    stroke = KeyStroke.getKeyStroke('o');
    controlXMap.addActionForKeyStroke(stroke, new EditorAction.SubKeymapAction(TextView.ACTION_NextView, rootMap, stroke));
  }

  /**
   * Builds the root keymap, then the two sub keymaps that take it as their parent argument, and
   * registers each with EditorManager.
   */
  public static void initOpenTool(byte majorNumber, byte minorNumber)
  {
    // Every defaultBindings entry goes into the root map, paired with the action array from
    // EmacsActions.getActions(); each of the three create calls fetches that array again.
    Keymap rootMap = EditorManager.createKeymap("Emacs", defaultBindings, EmacsActions.getActions());
    // Swing's Keymap fires its default action for typed keys that have no binding, so ordinary
    // characters reach EditorActions.DefaultKeyTypedAction; this method sets it on the root map
    // only.
    rootMap.setDefaultAction(new EditorActions.DefaultKeyTypedAction());
    // The root map is registered before either sub keymap is created, and both of those take
    // rootMap.
    EditorManager.registerKeymap(rootMap);
    // The Escape sub keymap is created and registered in one step because it gets nothing beyond
    // escapeBindings.
    EditorManager.registerKeymap(EditorManager.createSubKeymap("Escape", rootMap, escapeBindings, EmacsActions.getActions()));

    // Kept in a variable because the extra IDE bindings must be added between creation and
    // registration.
    Keymap controlX = EditorManager.createSubKeymap("Control-X", rootMap, controlXBindings, EmacsActions.getActions());
    // Puts the exit, open, close, save, make, message and view commands in the same map as the
    // controlXBindings strokes.
    bindControlXActions(controlX, rootMap);
    EditorManager.registerKeymap(controlX);
  }
}
