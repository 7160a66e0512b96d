/*
 * Defines three tables of keystroke-to-action bindings and, when the IDE starts this open tool,
 * turns them into named keymaps registered with KeymapManager. The CUA table becomes a top-level
 * keymap named "CUA". The Emacs table becomes a top-level keymap named "Emacs", and the second
 * Emacs table becomes a sub-keymap named "Emacs_C-X" built on it. The keymaps are built from the
 * static arrays inside initOpenTool, so a binding must be in its array before that method runs.
 * The bound actions come from shared pools in the browser, build, runtime, debugger, help and
 * message-view classes.
 */
package com.borland.jbuilder;

import com.borland.jbuilder.build.BuildActionPool;
import com.borland.jbuilder.debugger.DebuggerActions;
import com.borland.jbuilder.runtime.RuntimeActionPool;
import com.borland.primetime.help.HelpManagerActions;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.GalleryDialog;
import com.borland.primetime.ide.KeymapManager;
import com.borland.primetime.ide.MessageView;

import java.awt.event.KeyEvent;
import javax.swing.KeyStroke;
import javax.swing.text.Keymap;

/**
 * Holds only static tables and the single entry point initOpenTool, so nothing here needs an
 * instance.
 */
public class JBuilderKeymap {
  /**
   * Top-level bindings for the "Emacs" keymap. Ctrl+X is bound to an action rather than an editing
   * command, and emacsCxBindings is the table turned into the sub-keymap made from this keymap.
   * Ctrl+Z iconifies the browser here, where CUA uses it for undo. F11 and F12 cycle through open
   * nodes, in place of CUA's Ctrl+Shift+F6 and Ctrl+F6. The debugger keys F7, F8, Ctrl+F2, F5 and
   * F4 match the CUA table. No keystroke appears twice in this table.
   */
  static KeymapManager.KeyActionBinding emacsBindings[] = {
      new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_X,KeyEvent.CTRL_MASK), JBuilderActions.ACTION_SetEmacsC_XKeymap),
      new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_Z,KeyEvent.CTRL_MASK), Browser.ACTION_BrowserIconify),
      new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F7,0), DebuggerActions.ACTION_StepInto),
      new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F8,0), DebuggerActions.ACTION_StepOver),
      new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F2,KeyEvent.CTRL_MASK), DebuggerActions.ACTION_Reset),
      new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F5,0), DebuggerActions.ACTION_EditorToggleLineBreakpoint),
      new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F4,0), DebuggerActions.ACTION_RunToCursor),
      new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F11,0), Browser.ACTION_PreviousOpenNode),
      new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F12,0), Browser.ACTION_NextOpenNode),
      new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_FIND,0), Browser.DELEGATE_SearchFind),
  };


  /**
   * Bindings for the "Emacs_C-X" sub-keymap. Plain letters and Ctrl+letter are separate
   * keystrokes, so F opens a file while Ctrl+S saves and Ctrl+W saves as. A stroke built with
   * modifier 0 carries no modifier bits. Ctrl+N and Ctrl+P step through messages here, where CUA
   * needs Ctrl+Shift+N and Ctrl+Shift+P because its Ctrl+N opens the gallery and its Ctrl+P
   * searches the source path. Each keystroke in this table is distinct.
   */
  static KeymapManager.KeyActionBinding emacsCxBindings[] = {
      new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_C,KeyEvent.CTRL_MASK), Browser.ACTION_BrowserExit),
      new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F,0), Browser.ACTION_FileOpen),
      new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_K,0), Browser.ACTION_NodeClose),
      new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_S,KeyEvent.CTRL_MASK), Browser.ACTION_NodeSave),
      new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_W,KeyEvent.CTRL_MASK), Browser.ACTION_NodeSaveAs),
      new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_M,0), BuildActionPool.ACTION_ProjectNodeMake),
      new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_N,KeyEvent.CTRL_MASK), MessageView.ACTION_NextMessage),
      new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_P,KeyEvent.CTRL_MASK), MessageView.ACTION_PriorMessage),
  };

  /**
   * Default CUA bindings. Some actions have more than one key: Find is on Ctrl+F and the Find key,
   * and Help is on F1 and the Help key. Rows differ only by modifier, so Ctrl+F9 makes the
   * project, Ctrl+Shift+F9 makes the node, F9 runs and Shift+F9 debugs. Shift+F5 refreshes and
   * plain F5 toggles the line breakpoint.
   */
  static KeymapManager.KeyActionBinding cuaBindings[] = {
      new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_O,KeyEvent.CTRL_MASK), Browser.ACTION_FileOpen),
      new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_A,KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK), Browser.ACTION_NodeSaveAll),
      new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_N,KeyEvent.CTRL_MASK), GalleryDialog.ACTION_Gallery),
      new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F4,KeyEvent.CTRL_MASK), Browser.ACTION_NodeClose),
      new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_S,KeyEvent.CTRL_MASK), Browser.ACTION_NodeSave),
      new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_X,KeyEvent.CTRL_MASK), Browser.DELEGATE_Cut),
      new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_C,KeyEvent.CTRL_MASK), Browser.DELEGATE_Copy),
      new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_V,KeyEvent.CTRL_MASK), Browser.DELEGATE_Paste),
      new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_Z,KeyEvent.CTRL_MASK), Browser.DELEGATE_Undo),
      new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_Z,KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK), Browser.DELEGATE_Redo),
      new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F,KeyEvent.CTRL_MASK), Browser.DELEGATE_SearchFind),
      new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_P,KeyEvent.CTRL_MASK), JBuilderActions.ACTION_SearchSourcePath),
      new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_R,KeyEvent.CTRL_MASK), Browser.DELEGATE_SearchReplace),
      new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F3,0), Browser.DELEGATE_SearchAgain),
      new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_G,KeyEvent.CTRL_MASK), JBuilderActions.ACTION_SearchGoToLine),
      new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_MINUS,KeyEvent.CTRL_MASK), JBuilderActions.ACTION_SearchBrowseSymbol),
      new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_FIND,0), Browser.DELEGATE_SearchFind),
      new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F9,KeyEvent.CTRL_MASK), BuildActionPool.ACTION_ProjectMake),
      new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F9,KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK), BuildActionPool.ACTION_ProjectNodeMake),
      new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F9,0), RuntimeActionPool.ACTION_DummyRunOrResumeProject),
      new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F9,KeyEvent.SHIFT_MASK), RuntimeActionPool.ACTION_ProjectDebug),
      new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT,KeyEvent.CTRL_MASK | KeyEvent.ALT_MASK), Browser.ACTION_NavigateBack),
      new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT,KeyEvent.CTRL_MASK | KeyEvent.ALT_MASK), Browser.ACTION_NavigateForward),
      new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F6,KeyEvent.CTRL_MASK), Browser.ACTION_NextOpenNode),
      new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F6,KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK), Browser.ACTION_PreviousOpenNode),
      new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F5,KeyEvent.SHIFT_MASK), Browser.DELEGATE_Refresh),
      new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_P,KeyEvent.CTRL_MASK | KeyEvent.ALT_MASK), Browser.STATE_ProjectPaneVisible),
      new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_S,KeyEvent.CTRL_MASK | KeyEvent.ALT_MASK), Browser.STATE_StructurePaneVisible),
      new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_Z,KeyEvent.CTRL_MASK | KeyEvent.ALT_MASK), Browser.ACTION_ToggleCurtain),
      new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_C,KeyEvent.CTRL_MASK | KeyEvent.ALT_MASK), Browser.STATE_ContentPaneVisible),
      new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_M,KeyEvent.CTRL_MASK | KeyEvent.ALT_MASK), Browser.STATE_MessagePaneVisible),
      new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F7,0), DebuggerActions.ACTION_StepInto),
      new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F8,0), DebuggerActions.ACTION_StepOver),
      new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F2,KeyEvent.CTRL_MASK), DebuggerActions.ACTION_Reset),
      new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F5,0), DebuggerActions.ACTION_EditorToggleLineBreakpoint),
      new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F4,0), DebuggerActions.ACTION_RunToCursor),
      new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_HELP,0), HelpManagerActions.DELEGATE_Help),
      new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F1,0), HelpManagerActions.DELEGATE_Help),
      new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F1,KeyEvent.SHIFT_MASK), HelpManagerActions.ACTION_HelpContext),

      new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_N,KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK), MessageView.ACTION_NextMessage),
      new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_P,KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK), MessageView.ACTION_PriorMessage),
  };

  /**
   * Builds and registers each keymap once, in a fixed order. The Emacs keymap must exist before
   * its sub-keymap, because createSubKeymap takes it as the parent argument. The version bytes are
   * not read by this body.
   */
  public static void initOpenTool(byte majorVersion, byte minorVersion) {
    // The CUA keymap is built and registered in one expression because nothing later refers to it.
    // Its table uses Ctrl+Alt plus a letter for pane visibility: P for project, S for structure, C
    // for content and M for message. Ctrl+Alt+Z toggles the curtain. These entries bind STATE_
    // values as well as actions.
    KeymapManager.registerKeymap(KeymapManager.createKeymap("CUA", cuaBindings));
    // The Emacs keymap is kept in a local variable because the sub-keymap call below needs the
    // same Keymap object as its parent.
    Keymap emacsKeymap = KeymapManager.createKeymap("Emacs", emacsBindings);
    KeymapManager.registerKeymap(emacsKeymap);
    // The sub-keymap is registered through the two-argument registerKeymap with false, while both
    // top-level keymaps use the one-argument form. A new Emacs prefix table would follow this
    // pattern: build it with createSubKeymap against emacsKeymap, and register it after
    // emacsKeymap has been registered.
    KeymapManager.registerKeymap(KeymapManager.createSubKeymap("Emacs_C-X",
                                                               emacsKeymap, 
                                                               emacsCxBindings)
                                 , false);
  }
}
