package com.borland.primetime.actions;

import java.util.ArrayList;

import javax.swing.Action;
import javax.swing.Icon;

/**
 * An ordered list of Actions (and nested groups). A popup group shows as a submenu or a drop-down
 * button; a group that is not a popup is laid out inline, between separators. Every change of the
 * list is announced as property "List".
 */
public class ActionGroup extends UpdateAction {

  public ActionGroup() {
  }

  public ActionGroup(String shortText) {
    super(shortText);
  }

  public ActionGroup(String shortText, char mnemonic) {
    super(shortText, mnemonic);
  }

  public ActionGroup(String shortText, char mnemonic, boolean popup) {
    super(shortText, mnemonic);
    this.popup = popup;
  }

  public ActionGroup(String shortText, char mnemonic, String longText) {
    super(shortText, mnemonic, longText);
  }

  public ActionGroup(String shortText, char mnemonic, String longText, Icon icon) {
    super(shortText, mnemonic, longText, icon);
  }

  public ActionGroup(String shortText, char mnemonic, String longText, Icon icon, boolean popup) {
    super(shortText, mnemonic, longText, icon);
    this.popup = popup;
  }

  public void add(Action action) {
    actions.add(action);
    fireListChanged();
  }

  public void remove(Action action) {
    if (actions.remove(action))
      fireListChanged();
  }

  public void removeAll() {
    if (actions.size() > 0) {
      actions.clear();
      fireListChanged();
    }
  }

  public Action[] getActions() {
    return (actions.size() > 0) ? (Action[])actions.toArray(new Action[actions.size()]) : EMPTY_ARRAY;
  }

  public int getActionCount() {
    return actions.size();
  }

  public Action getAction(int index) {
    return (Action)actions.get(index);
  }

  public boolean isPopup() {
    return popup;
  }

  public void setPopup(boolean popup) {
    this.popup = popup;
  }

  /**
   * The index of the action that a click on the group's button runs, -1 for none.
   */
  public void setDefaultAction(int index) {
    defaultAction = index;
  }

  /**
   * The default action, or null when none is set or its index is out of range.
   */
  public Action getDefaultAction() {
    return (defaultAction >= 0 && defaultAction < getActionCount()) ? getAction(defaultAction) : null;
  }

  protected void fireListChanged() {
    firePropertyChange("List", null, null);
  }

  protected ArrayList actions = new ArrayList();
  protected boolean popup;
  protected int defaultAction = -1;
}
