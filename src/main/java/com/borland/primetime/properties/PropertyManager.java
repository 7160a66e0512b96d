/*
 * Keeps a static registry of property groups and ties them to global property storage:
 * readProperties loads storage and initializes every group, and groups registered later are
 * initialized at once. For a given context it collects each group's page factory to build and show
 * a property dialog. It saves global properties only when their version has moved. It also
 * resolves settings files under a configured settings root, seeding a missing one from a defaults
 * folder beside the install root, which is found on the class path.
 */
package com.borland.primetime.properties;

import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;

public class PropertyManager
{
    // Fields
    // ------------------------------------------------------------------------

    private static boolean initialized = false;
    private static ArrayList registeredGroups;
    /**
     * Starts at -1, so the first writeProperties writes unless GlobalProperty.getVersion() also
     * returns -1.
     */
    private static long lastVersion = -1;
    private static Url cachedUrl;
    private static final String DEFAULTS_DIR = "defaults";

	// Property Access
    // ------------------------------------------------------------------------

    synchronized public static PropertyPageFactory[] getPageFactories(Object target)
    {
		java.util.ArrayList factories = new java.util.ArrayList();
		// Factories come back in registration order. Groups that return null for the target are
		// left out, so the array may be empty.
		for(Iterator it = registeredGroups.iterator(); it.hasNext();)
        {
			PropertyGroup group = (PropertyGroup)it.next();
            PropertyPageFactory factory = group.getPageFactory(target);
            if( factory != null )
                factories.add(factory);
        }
        return (PropertyPageFactory[])factories.toArray(new PropertyPageFactory[factories.size()]);
    }

	synchronized public static void registerPropertyGroup(PropertyGroup group)
    {
        registeredGroups.add(group);
        // Before the first readProperties a group is only recorded; readProperties then
        // initializes it along with the rest.
        if( initialized )
            group.initializeProperties();
    }

    synchronized public static void writeProperties()
    {
        // The write is skipped when the version equals the one recorded at the last read or write.
        if( GlobalProperty.getVersion() != lastVersion )
        {
            GlobalProperty.writeProperties();
            lastVersion = GlobalProperty.getVersion();
        }
    }

    synchronized public static void readProperties()
    {
		GlobalProperty.readProperties();
        // The version is recorded before the groups initialize, so any version change they make
        // causes the next writeProperties to write.
        lastVersion = GlobalProperty.getVersion();
        for(Iterator it = registeredGroups.iterator(); it.hasNext();)
        {
			PropertyGroup group = (PropertyGroup)it.next();
            group.initializeProperties();
        }
        initialized = true;
    }

    private static Url settingsRootUrl;

    public static void initializeProperties(Url settingsRoot)
    {
        settingsRootUrl = settingsRoot;
    }

    public static boolean showPropertyDialog(java.awt.Component parent, String title, Object context, String page)
    {
        PropertyPageFactory[] factories = getPageFactories(context);
        // With no applicable pages, no dialog is shown and the result is false.
        if( factories.length == 0 )
            return false;
        PropertyDialog dialog = new PropertyDialog(parent, title, context, factories, page);
        dialog.validate();
        dialog.setVisible(true);
        dialog.dispose();
        // getState returns the dialog's accepted flag, which commitChanges sets when OK writes all
        // pages.
        return dialog.getState();
    }

    public static boolean showPropertyDialog(java.awt.Component parent, String title, String page)
    {
        return showPropertyDialog(parent, title,null, page);
    }

    public static boolean showPropertyDialog(java.awt.Component parent, String title)
    {
        // Opens at the page selected when a dialog was last hidden; if that is null, the first tab
        // shows.
        String initialSheet = PropertyDialog.getLastSelectedPage();
        return showPropertyDialog(parent, title, null, initialSheet);
    }

    public static Url getSettingsUrl(String name)
    {
        // Null until initializeProperties has supplied a root.
        if(settingsRootUrl == null)
            return null;

        Url url = settingsRootUrl.getRelativeUrl(name);
        // The returned Url can still name a missing file when there is no install root, no default
        // file, or the copy fails.
        if(!VFS.exists(url))
        {
            if(getInstallRootUrl() != null)
            {
                Url defUrl = getInstallRootUrl().getRelativeUrl(DEFAULTS_DIR + "/" + name);
                if(VFS.exists(defUrl))
                {
                    try
                    {
                        VFS.copy(defUrl, url);
                    }
                    catch(IOException ex)
                    {
                        // The settings file is left missing if the copy fails.
                    }
                }
            }
        }
        return url;
    }

    static public Url getSettingsRootUrl()
    {
        return settingsRootUrl;
    }

    private static Url installRootUrl;
    static public Url getInstallRootUrl()
    {
        // The scan result is cached once found. If no class path entry holds this class, the root
        // stays null and the scan repeats on the next call.
        if(installRootUrl == null)
        {
            String cp = System.getProperties().getProperty("java.class.path");
            StringTokenizer st = new StringTokenizer(cp, File.pathSeparator);
            while(st.hasMoreTokens())
            {
                File path = new File(st.nextToken());
                Url baseUrl = new Url(path);
                // Directory entries and file entries use different relative forms to locate this
                // class inside them.
                Url testPropertiesClass = !path.isDirectory() ?
                    baseUrl.getRelativeUrl("]/com/borland/primetime/properties/PropertyManager.class") :
                    baseUrl.getRelativeUrl("com/borland/primetime/properties/PropertyManager.class");

                if(VFS.exists(testPropertiesClass))
                {
                    // The install root is the folder holding the matching entry, or that folder's
                    // parent when it is named lib. For example, a jar in /opt/app/lib gives
                    // /opt/app.
                    installRootUrl = baseUrl.getParent();
                    if(installRootUrl.getName().equals("lib"))
                        installRootUrl = installRootUrl.getParent();
                    break;
                }
            }
        }
        return installRootUrl;
    }

    // Setup
    // ------------------------------------------------------------------------

    private PropertyManager()
    {
    }

    static
    {
        registeredGroups = new java.util.ArrayList();
    }

}
