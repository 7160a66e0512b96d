/*
 * Holds the three structure-sort preferences as global boolean properties under "java.structure",
 * each defaulting to true, and caches their values in static fields. readProperties refreshes the
 * cache, and the static getters return the cached values, which JavaStructure.computeSortFlags
 * combines into bits. initOpenTool registers an instance with PropertyManager. getPageFactory
 * supplies the sort page only when the dialog owner is this class's own Class object, which is the
 * owner JavaStructure passes.
 */
package com.borland.jbuilder.node.java;

import com.borland.primetime.properties.GlobalBooleanProperty;
import com.borland.primetime.properties.PropertyGroup;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.properties.PropertyPageFactory;

public class JavaStructurePropertyGroup implements PropertyGroup {

	
    /**
     * The cached flags stay false until readProperties first runs.
     */
    private static boolean separatedByKind;
    private static boolean sortedAlphabetically;
    static Class propertyGroupClass;
    private static boolean groupedByVisibility;
        public static final GlobalBooleanProperty SORT_ALPHABETICALLY = new GlobalBooleanProperty("java.structure", "SortAlphabetically", true);
        public static final GlobalBooleanProperty SEPARATE_BY_KIND = new GlobalBooleanProperty("java.structure", "SeparateByKind", true);
        public static final GlobalBooleanProperty GROUP_BY_VISIBILITY = new GlobalBooleanProperty("java.structure", "GroupByVisibility", true);

    static Class loadClass(String class_name)
    {
        try
        {
            return Class.forName(class_name);
        }
        catch(ClassNotFoundException ex)
        {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
	
    public JavaStructurePropertyGroup() {        
    }    

    /**
     * Reloads the cache from the stored properties.
     */
    public void initializeProperties()
    {
        readProperties();
    }

    public PropertyPageFactory getPageFactory(Object owner)
    {
    	
        // The Class object is loaded lazily and cached, then compared by identity with the owner.
        Class groupClass = propertyGroupClass == null ?
                (propertyGroupClass = loadClass("com.borland.jbuilder.node.java.JavaStructurePropertyGroup")) : 
                propertyGroupClass;
        if(owner != groupClass)
            return null;
        else
            return new SortPropertyPageFactory(ResourceStrings.getString(6));
    }

    public static void readProperties()
    {
    	// The getters see new values only after this method runs.
    	groupedByVisibility = GROUP_BY_VISIBILITY.getBoolean();
        separatedByKind = SEPARATE_BY_KIND.getBoolean();
        sortedAlphabetically = SORT_ALPHABETICALLY.getBoolean();
    }

    public static boolean isSeparatedByKind()
    {
        return separatedByKind;
    }

    public static boolean isSortedAlphabetically()
    {
        return sortedAlphabetically;
    }
    	
    public static boolean isGroupedByVisibility() {
		return groupedByVisibility;
	}
	
	  
	/**
	 * Registering the group makes PropertyManager able to call initializeProperties and
	 * getPageFactory on it.
	 */
	public static void initOpenTool(byte major, byte minor) {
		PropertyManager.registerPropertyGroup(new JavaStructurePropertyGroup());	
	}
}  // JavaStructurePropertyGroup
