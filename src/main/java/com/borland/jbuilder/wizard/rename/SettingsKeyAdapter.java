/*
 * Handles keys for the new-settings dialog. OK stays enabled only while the trimmed name is
 * non-empty, and Tab in the description area moves focus. Enter closes with true, and Escape
 * closes with false.
 */
package com.borland.jbuilder.wizard.rename;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class SettingsKeyAdapter
  extends KeyAdapter
{
  final NewSettingsDialog dialog;

  public void keyReleased(KeyEvent ev)
  {
    int keyCode = ev.getKeyCode();

    if (ev.getSource() == dialog.nameField)
    {
      String settingsName = dialog.nameField.getText().trim();
      // Checked on key release, when the field's text already holds the typed key; for example, a
      // name of three spaces trims to empty and disables OK.
      dialog.okButton.setEnabled(settingsName.length() != 0);
    }

    // consume the key if it's Alt+F6
    if (keyCode == KeyEvent.VK_F6 && ev.isAltDown())
      ev.consume();
  }

  public void keyPressed(KeyEvent ev)
  {
    Object source = ev.getSource();
    int keyCode = ev.getKeyCode();
    if (source == dialog.descriptionArea && keyCode == KeyEvent.VK_TAB)
    {
      // Shift+Tab goes back to the name field, and plain Tab goes forward to OK.
      if (ev.isShiftDown())
        dialog.nameField.requestFocus();
      else
        dialog.okButton.requestFocus();
      // Consuming the Tab keeps the text area from inserting a tab character.
      ev.consume();
    }
    else if (keyCode == KeyEvent.VK_ENTER)
    {
      // Enter from any source, the description area included, closes with true; the name is not
      // checked here.
      dialog.doClose(true);
    }
    else if (keyCode == KeyEvent.VK_ESCAPE)
    {
      dialog.doClose(false);
    }
  }

  SettingsKeyAdapter(NewSettingsDialog dialog)
  {
    this.dialog = dialog;
  }


}
