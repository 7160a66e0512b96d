/*
 * Action that opens the property dialog for the editor topic. The dialog is titled with resource
 * string 21 and placed on the browser that contains the event's source.
 */
package com.borland.primetime.viewer;

import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.properties.PropertyManager;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

/**
 * Opens the editor options (the pages of the "Editor" context).
 */
class EditPropertiesAction extends UpdateAction {
  EditPropertiesAction(String name, char mnemonic, String description, Icon icon) {
    super(name, mnemonic, description, icon);
  }

  public void actionPerformed(ActionEvent event) {
    // Browser.findBrowser works from the event source, so the dialog goes to the browser the
    // command came from; the last argument is passed through as null.
    PropertyManager.showPropertyDialog(Browser.findBrowser(event.getSource()), ResourceStrings.getString(21),
                                       EditorManager.EDITOR_TOPIC, null);
  }
}
