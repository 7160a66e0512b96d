/*
 * Creates a Java build property page for a project held as a plain Object. The cast to JBProject
 * happens on each createPropertyPage call, so a project of any other type fails there with a
 * ClassCastException.
 */
package com.borland.jbuilder.build;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

class JavaBuildPropertyPageFactory extends PropertyPageFactory
{

    JavaBuildPropertyPageFactory(Object project, String title)
    {
        super(title);
        this.project = project;
    }

    public PropertyPage createPropertyPage()
    {
        return new JavaBuildPropertyPage((JBProject)project);
    }

    private final Object project;
}
