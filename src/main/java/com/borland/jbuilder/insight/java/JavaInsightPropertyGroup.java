/*
 * Registers the Java insight property group with PropertyManager. Initializing it loads
 * JavaInsightSettings. A property page factory is offered only for a null context or the "Editor"
 * context, and null is returned for any other.
 */
package com.borland.jbuilder.insight.java;

import com.borland.primetime.properties.PropertyGroup;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.properties.PropertyPageFactory;

public class JavaInsightPropertyGroup implements PropertyGroup {

    /**
     * Both strings are fetched once, when the class is initialized.
     */
    public final static String PAGE_DESC = Messages.getString(50);
    public final static String PAGE_NAME = Messages.getString(51);

    public void initializeProperties() {
        JavaInsightSettings.getInstance().readProperties();
    }

    public PropertyPageFactory getPageFactory(Object context) {
        if (context == null || (context != null && context.equals("Editor"))) {
            return new JavaInsightPropertyPageFactory(PAGE_NAME, PAGE_DESC);
        }
        else {
            return null;
        }
    }

    public static void initOpenTool( byte majorVer, byte minorVer ) {
        PropertyManager.registerPropertyGroup( new JavaInsightPropertyGroup() );
    }

}
