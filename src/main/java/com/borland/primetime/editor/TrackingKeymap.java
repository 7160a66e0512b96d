package com.borland.primetime.editor;

import com.borland.primetime.editor.emacs.EmacsActions;
import com.borland.primetime.editor.emacs.KillRing;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;
import javax.swing.text.Keymap;

/**
 * Keymap that wraps every action bound to a key stroke in it in a TrackingAction, which records the
 * action as the pane's last action and ends a run of Emacs kills or yanks when another bound action
 * comes between. The default action, which gets every key typed event, is left as it is.
 */
public class TrackingKeymap extends ModalKeymap {
  private Map wrappers = new HashMap();

  public TrackingKeymap(String name, Keymap parent) {
    super(name, parent);
  }

  public void addActionForKeyStroke(KeyStroke key, Action a) {
    super.addActionForKeyStroke(key, wrap(a));
  }

  public KeyStroke[] getKeyStrokesForAction(Action a) {
    Action wrapper = (Action)wrappers.get(a);
    return super.getKeyStrokesForAction(wrapper != null ? wrapper : a);
  }

  private Action wrap(Action a) {
    if (a == null || a instanceof TrackingAction)
      return a;
    Action wrapper = (Action)wrappers.get(a);
    if (wrapper == null) {
      wrapper = new TrackingAction(a);
      wrappers.put(a, wrapper);
    }
    return wrapper;
  }

  /**
   * Runs the wrapped action, whose NAME it carries.
   */
  public static class TrackingAction extends AbstractAction {
    private Action action;

    public TrackingAction(Action action) {
      super((String)action.getValue(Action.NAME));
      this.action = action;
    }

    public Action getAction() {
      return action;
    }

    public boolean isEnabled() {
      return action.isEnabled();
    }

    public void actionPerformed(ActionEvent e) {
      if (!(action instanceof EditorActions.KeymapSwitchAction)) {
        if (!(action instanceof EmacsActions.EmacsKillAction))
          KillRing.activeKillPosition = -1;
        if (!(action instanceof EmacsActions.EmacsYankAction))
          KillRing.activeYank = false;
      }
      action.actionPerformed(e);
      if (e != null && e.getSource() instanceof EditorPane)
        ((EditorPane)e.getSource()).setLastAction(action);
    }
  }
}
