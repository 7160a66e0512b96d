/*
 * Forwards to whatever Action the focused component's DelegateHandler ancestors supply for it,
 * resolving that target afresh on every update and invocation. findFocusOwner climbs from the
 * source to its Window and takes that window's focus owner. findAction then walks up from the
 * focus owner and keeps the first non-null answer. The resolved target sets this action's enabled
 * state and supplies its values.
 */
package com.borland.primetime.actions;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.Icon;

public class DelegateAction extends UpdateAction {

  public void actionPerformed(ActionEvent event) {

    // Resolving again here means a target found by an earlier update is not run by mistake. The
    // target is updated first so its enabled check is current.
    findAction(event.getSource());

    if (action instanceof UpdateableAction)
      ((UpdateableAction)action).update(event.getSource());

    if (action instanceof Action) {

      if (action.isEnabled()) {
        action.actionPerformed(event);
      }
    }
  }

  public void update(Object source) {
    findAction(source);

    if (action instanceof UpdateableAction)
      ((UpdateableAction)action).update(source);

    // A null target leaves this action disabled.
    if (action instanceof Action)
      setEnabled(action.isEnabled());
    else
      setEnabled(false);
  }

  public boolean isEnabled() {
    // Reflects the target from the last findAction call rather than this action's stored enabled
    // flag.
    return (action != null)?action.isEnabled():false;
  }

  /**
   * The target's value wins; this action's own value fills the keys the target lacks. The NAME
   * of a target that is not an UpdateAction (an editor action) is its key binding's name, not a
   * menu text: this action's own NAME stays.
   */
  public Object getValue(String key) {
    if (action instanceof UpdateAction || action != null && !NAME.equals(key)) {
      Object value = action.getValue(key);
      if (value != null) return value;
    }

    return super.getValue(key);
  }

  protected void findAction(Object source) {
    // Cleared first so that action stays null when no handler answers.
    action = null;
    Component comp = findFocusOwner(source);
    while (comp != null) {
      if (comp instanceof DelegateHandler) {
        Action newAction = ((DelegateHandler)comp).getAction(this);

        if (newAction != null) {
          action = newAction;
          break;
        }
      }
      comp = comp.getParent();
    }
  }

  /**
   * Returns null when the source is not a Component or has no Window ancestor.
   */
  protected Component findFocusOwner(Object source) {
    if (source instanceof Component) {
      Component comp = (Component)source;

      while (comp != null) {
        if (comp instanceof Window) {
          return ((Window)comp).getFocusOwner();
        }
        comp = comp.getParent();
      }
    }

    return null;
  }

  public DelegateAction(String shortText, char mnemonic, String longText, Icon smallIcon)
  {
    super(shortText, mnemonic, longText, smallIcon);

  }

  public DelegateAction(String shortText, char mnemonic, String longText)
  {
    super(shortText, mnemonic, longText);

  }

  public DelegateAction(String shortText, char mnemonic)
  {
    super(shortText, mnemonic);

  }

  public DelegateAction(String shortText)
  {
    super(shortText);

  }

  public DelegateAction()
  {
  }

  /**
   * Target found by the most recent findAction call, or null when none was found.
   */
  protected Action action;
}
