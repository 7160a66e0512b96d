package com.borland.primetime.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;

/**
 * An AbstractAction with a short text (menu and button label), a long text (tool tip and status
 * text), a mnemonic and icons, brought up to date through update(Object) before it is shown.
 */
public class UpdateAction extends AbstractAction implements UpdateableAction {

  public static final Action[] EMPTY_ARRAY = new Action[0];

  /**
   * Key of the large icon, used by palette buttons in place of the small one.
   */
  public static final String LARGE_ICON = "LargeIcon";

  public UpdateAction() {
  }

  public UpdateAction(String shortText) {
    setShortText(shortText);
  }

  public UpdateAction(String shortText, char mnemonic) {
    this(shortText);
    setMnemonic(mnemonic);
  }

  public UpdateAction(String shortText, char mnemonic, String longText) {
    this(shortText, mnemonic);
    setLongText(longText);
  }

  public UpdateAction(String shortText, char mnemonic, String longText, Icon smallIcon) {
    this(shortText, mnemonic, longText);
    setSmallIcon(smallIcon);
  }

  public UpdateAction(String shortText, char mnemonic, String longText, Icon smallIcon, Icon largeIcon) {
    this(shortText, mnemonic, longText, smallIcon);
    putValue(LARGE_ICON, largeIcon);
  }

  public String getShortText() {
    return (String)getValue(NAME);
  }

  public void setShortText(String text) {
    putValue(NAME, text);
  }

  public String getLongText() {
    return (String)getValue(SHORT_DESCRIPTION);
  }

  public void setLongText(String text) {
    putValue(SHORT_DESCRIPTION, text);
  }

  public Icon getSmallIcon() {
    return (Icon)getValue(SMALL_ICON);
  }

  public void setSmallIcon(Icon icon) {
    putValue(SMALL_ICON, icon);
  }

  /**
   * The mnemonic as given, or 0 when none is set.
   */
  public char getMnemonic() {
    Object value = getValue(MNEMONIC_KEY);
    return (value instanceof Integer) ? (char)((Integer)value).intValue() : (char)0;
  }

  /**
   * Stored under Action.MNEMONIC_KEY as the key code of the character (letters upper case).
   */
  public void setMnemonic(char mnemonic) {
    putValue(MNEMONIC_KEY, new Integer(Character.toUpperCase(mnemonic)));
  }

  public void actionPerformed(ActionEvent event) {
  }

  public void update(Object source) {
  }
}
