package com.borland.primetime.help;

import com.borland.primetime.actions.DelegateAction;
import com.borland.primetime.actions.UpdateAction;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;

/**
 * The help actions of the menus, tool bars and keymaps: Help topics (the default topic), Context
 * help (the topic registered for the focused component or its parents) and the help delegate,
 * answered by the focused DelegateHandler (F1).
 */
public class HelpManagerActions {

  public static UpdateAction ACTION_HelpTopics = new UpdateAction(
      ResourceStrings.getString(1),
      ResourceStrings.getString(3).charAt(0),
      ResourceStrings.getString(2)) {
    public void actionPerformed(ActionEvent e) {
      HelpManager.showHelp(null, e.getSource() instanceof Component ? (Component)e.getSource() : null);
    }
  };

  public static UpdateAction ACTION_HelpContext = new UpdateAction(
      ResourceStrings.getString(4),
      ResourceStrings.getString(6).charAt(0),
      ResourceStrings.getString(5)) {
    public void actionPerformed(ActionEvent e) {
      Component focus = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
      if (focus == null && e.getSource() instanceof Component)
        focus = (Component)e.getSource();
      HelpManager.showHelp(HelpManager.getHelpContext(focus), focus);
    }
  };

  public static DelegateAction DELEGATE_Help = new DelegateAction(
      ResourceStrings.getString(7),
      ResourceStrings.getString(9).charAt(0),
      ResourceStrings.getString(8));
}
