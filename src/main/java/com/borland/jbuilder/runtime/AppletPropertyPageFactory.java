package com.borland.jbuilder.runtime;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.node.Project;
import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

import java.util.Map;

class AppletPropertyPageFactory extends PropertyPageFactory {
    private final Project project;
    private final Map properties;

    AppletPropertyPageFactory(Project project, Map properties, String name) {
        super(name);
        this.project = project;
        this.properties = properties;
    }

    public PropertyPage createPropertyPage() {
        // The project must be a JBProject or this cast throws ClassCastException. A new page is
        // made on each call.
        return new AppletPropertyPage((JBProject) project, properties);
    }
}
