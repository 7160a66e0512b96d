/*
 * Builds one browser action from resource strings (a label, a mnemonic taken from the first
 * character of a second string, and a third string) and adds it to a shared action group when the
 * class loads. On tool initialisation it registers a JavaFileContextActionProvider with the
 * project view.
 */
package com.borland.jbuilder.build;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.ide.ProjectView;

public class OpenWithDataModelerAction {

    public static BrowserAction ACTION_ProjectViewOpen = new DataModelerAction(ResourceStrings.getString(184),
        ResourceStrings.getString(186).charAt(0),
        ResourceStrings.getString(185));

    public static ActionGroup ACTION_ProjectViewGroup = new ActionGroup();

    static {
        ACTION_ProjectViewGroup.add(ACTION_ProjectViewOpen);
    }

    public static void initOpenTool(byte majorVersion, byte minorVersion) {
        // register the context action provider with the project view
        ProjectView.registerContextActionProvider(new JavaFileContextActionProvider());
    }

}
