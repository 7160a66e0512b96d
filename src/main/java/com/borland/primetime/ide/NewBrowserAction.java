/*
 * Builds and shows a further Browser window each time the action runs, apart from the browser it
 * was invoked from.
 */
package com.borland.primetime.ide;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

/**
 * Window|New Browser: opens another browser window.
 */
public class NewBrowserAction extends UpdateAction {
  public NewBrowserAction(String text, char mnemonic, String description, Icon icon) {
    super(text, mnemonic, description, icon);
  }

  public void actionPerformed(ActionEvent event) {
    new Browser().show();
  }
}
