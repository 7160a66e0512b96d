package com.borland.jbuilder.debugger;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

/**
 * A factory for handing out the debug pages on the "panel" of debug
 * property pages.
 */

class DebugPropertyPageFactory extends PropertyPageFactory {
    DebugPropertyPageFactory(Object proj, String cls) {
        super(cls);
        project = proj;
    }

    public PropertyPage createPropertyPage() {
        // The project is held as Object and must be a JBProject, or this cast throws
        // ClassCastException.
        return (new DebugPropertyPage((JBProject) project));
    }

    private final Object project;
}
