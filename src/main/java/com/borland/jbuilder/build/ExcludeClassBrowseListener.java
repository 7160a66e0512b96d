/*
 * Lets the user pick a class from the project's package tree, starting from the name already in
 * the exclude field. The chosen name is written back to the field.
 */
package com.borland.jbuilder.build;

import com.borland.jbuilder.ide.PackageBrowserTree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExcludeClassBrowseListener
    implements ActionListener
{

    public void actionPerformed(ActionEvent e)
    {
        ExcludeClassPanel.getExcludeField(panel).getText();
        String className = PackageBrowserTree.browseClass(ExcludeClassPanel.getProject(panel), panel, ResourceStrings.getString(91), ExcludeClassPanel.getExcludeField(panel).getText());
        // A null result means nothing was chosen, and the field keeps its text.
        if(className != null)
            ExcludeClassPanel.getExcludeField(panel).setText(className);
    }

    final ExcludeClassPanel panel;

    ExcludeClassBrowseListener(ExcludeClassPanel panel)
    {
        this.panel = panel;
    }
}
