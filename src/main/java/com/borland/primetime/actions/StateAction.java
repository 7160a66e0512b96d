package com.borland.primetime.actions;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

/**
 * An action with an on/off state per action source: a check box item in menus, a toggle button in
 * tool bars. Grouped state actions behave as one exclusive choice (radio items) and are only ever
 * switched on.
 */
public abstract class StateAction extends UpdateAction {

  public StateAction() {
  }

  public StateAction(String shortText) {
    super(shortText);
  }

  public StateAction(String shortText, char mnemonic) {
    super(shortText, mnemonic);
  }

  public StateAction(String shortText, char mnemonic, String longText) {
    super(shortText, mnemonic, longText);
  }

  public StateAction(String shortText, char mnemonic, String longText, Icon smallIcon) {
    super(shortText, mnemonic, longText, smallIcon);
  }

  public StateAction(String shortText, char mnemonic, String longText, Icon smallIcon, Icon largeIcon) {
    super(shortText, mnemonic, longText, smallIcon, largeIcon);
  }

  public StateAction(String shortText, char mnemonic, String longText, Icon smallIcon, boolean grouped) {
    super(shortText, mnemonic, longText, smallIcon);
    this.grouped = grouped;
  }

  public abstract boolean getState(Object source);

  public abstract void setState(Object source, boolean state);

  public boolean isGrouped() {
    return grouped;
  }

  public void setGrouped(boolean grouped) {
    this.grouped = grouped;
  }

  /**
   * Toggles the state for the event's source; a grouped action is switched on.
   */
  public void actionPerformed(ActionEvent event) {
    Object source = event.getSource();
    setState(source, grouped || !getState(source));
  }

  protected boolean grouped;
}
