/*
 * Binds the four insight actions (members, parameters, symbol, class browser) to keystrokes that a
 * subclass supplies, in both the CUA and Emacs editor keymaps. Registering first unregisters
 * whatever this keymap bound before. It then remembers the keystrokes in registered, so that a
 * later unregister can take out exactly those. The editing hooks do nothing here, and the
 * information panel is built on first request and then reused.
 */
package com.borland.jbuilder.insight.java;

import com.borland.primetime.editor.EditorManager;

import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.text.Keymap;

/**
 * A keymap that binds the four JavaInsightActions into the CUA and Emacs editor keymaps, shown
 * read-only in the keystroke dialog. Each keymap registers itself with the manager.
 */
public abstract class AbstractJavaInsightKeymap implements JavaInsightKeymap {
  /**
   * Names looked up through EditorManager.getKeymap; each binding is made in every keymap listed
   * here.
   */
  private static final String[] editorKeymaps = {"CUA", "Emacs"};
  /**
   * Keystrokes bound by the last register call, indexed like getActions; null means nothing is
   * currently bound by this keymap.
   */
  private KeyStroke[] registered;
  private JPanel informationPanel;

  protected AbstractJavaInsightKeymap() {
    // Registration happens in this constructor, so a subclass instance reaches the manager before
    // the subclass's own field initializers and constructor body have run.
    JavaInsightKeymapManager.getInstance().registerKeymap(this);
  }

  private Action[] getActions() {
    // Paired by index with the keystroke array built in registerJavaInsightKeyStrokes: 0 members,
    // 1 parameters, 2 symbol, 3 package.
    return new Action[] {JavaInsightActions.ACTION_InsightInvokeMembers, JavaInsightActions.ACTION_InsightInvokeParameters,
      JavaInsightActions.ACTION_InsightInvokeSymbol, JavaInsightActions.ACTION_InsightInvokePackage};
  }

  public void registerJavaInsightKeyStrokes() {
    // Removes the previous bindings first, so changed keystrokes do not leave the old ones bound.
    unregisterJavaInsightKeyStrokes();
    registered = new KeyStroke[] {getMembersKeystroke(), getParametersKeystroke(), getSymbolKeystroke(), getPackageKeystroke()};
    Action[] actions = getActions();
    for (int k = 0; k < editorKeymaps.length; k++) {
      Keymap keymap = EditorManager.getKeymap(editorKeymaps[k]);
      // A keymap the editor does not have is skipped, and a null keystroke leaves that feature
      // unbound.
      for (int i = 0; keymap != null && i < registered.length; i++) {
        if (registered[i] != null)
          keymap.addActionForKeyStroke(registered[i], actions[i]);
      }
    }
  }

  public void unregisterJavaInsightKeyStrokes() {
    if (registered == null)
      return;
    Action[] actions = getActions();
    for (int k = 0; k < editorKeymaps.length; k++) {
      Keymap keymap = EditorManager.getKeymap(editorKeymaps[k]);
      for (int i = 0; keymap != null && i < registered.length; i++) {
        // only bindings still holding our action are taken out
        if (registered[i] != null && keymap.getAction(registered[i]) == actions[i])
          keymap.removeKeyStrokeBinding(registered[i]);
      }
    }
    // Cleared so that a second unregister with no register in between does nothing.
    registered = null;
  }

  public JPanel getInformationPanel() {
    if (informationPanel == null)
      informationPanel = new SimpleKeymapSettingsPanel(this);
    return informationPanel;
  }

  public void startEditing() {
  }

  public boolean stopEditing(boolean commit) {
    return true;
  }

  public void defaultButtonAction() {
  }
}
