package com.borland.primetime.properties;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;

import javax.swing.Icon;

/**
 * Tools|IDE Options: the property dialog of the IDE as a whole (context null).
 */
class EditPropertiesAction extends BrowserAction
{
    public void actionPerformed(Browser browser)
    {
        PropertyManager.showPropertyDialog(browser, StringResources.get(3));
    }

    EditPropertiesAction(String text, char mnemonic, String description, Icon icon)
    {
        super(text, mnemonic, description, icon);
    }
}
