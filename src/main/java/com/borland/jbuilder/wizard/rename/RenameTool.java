/*
 * Hooks the rename action into the host environment. initOpenTool registers a RenameTool as a
 * property group, a static initializer builds the action from resource strings for its label,
 * mnemonic and tooltip, and initializeProperties uses a global boolean property to decide whether
 * that action joins the Tools menu group.
 */
package com.borland.jbuilder.wizard.rename;

import com.borland.jbuilder.JBuilderMenu;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.properties.GlobalBooleanProperty;
import com.borland.primetime.properties.PropertyGroup;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.properties.PropertyPageFactory;

public class RenameTool implements PropertyGroup {
    
    public RenameTool() {
    }
    
    public static BrowserAction ACTION_PackageMigrationTool;
    
    static {
        ACTION_PackageMigrationTool =
        new RenameAction(ResourceStrings.getString(40), // label
        ResourceStrings.getString(41).charAt(0),                // mnemonic
        ResourceStrings.getString(42));                      // tooltip

        
    }
    
    /**
     * It is keyed by category packagemigration and name enable with a default of false, so the
     * action stays off the menu until that setting is switched on.
     */
    public static GlobalBooleanProperty ENABLE_PACKAGE_MIGRATION_TOOL = new GlobalBooleanProperty( "packagemigration", "enable", false );

	/**
	 * Adds the Package Migration action to the Tools menu when the
	 * enable property is set.
	 */
	public void initializeProperties() {
		if( ENABLE_PACKAGE_MIGRATION_TOOL.getBoolean() ) JBuilderMenu.GROUP_ToolsList.add(ACTION_PackageMigrationTool );
	}

	public PropertyPageFactory getPageFactory(Object obj) {
		return null;
	}    
    
    public static void initOpenTool( byte level, byte major ) {
        PropertyManager.registerPropertyGroup( new RenameTool() );
    }
}
