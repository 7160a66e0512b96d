package com.borland.primetime.properties;

/**
 * A set of related settings registered with the PropertyManager: initialized after the settings
 * are read, and offering a page of the options or properties dialog for a context (null for the
 * IDE options).
 */
public interface PropertyGroup
{
    public void initializeProperties();

    /**
     * The factory of this group's page for the context, or null when it has none.
     */
    public PropertyPageFactory getPageFactory(Object context);
}
