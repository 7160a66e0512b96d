package com.borland.jbuilder.designer;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.jbuilder.jot.JotNames;
import com.borland.primetime.properties.GlobalBooleanProperty;
import com.borland.primetime.properties.GlobalProperty;
import com.borland.primetime.properties.PropertyGroup;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.properties.PropertyPageFactory;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.beans.PropertyEditorManager;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Properties;

/**
 * property (option) settings keyed by this PropertyGroup
 */

public class DesignerPropertyGroup implements PropertyGroup {

  /**
   * the global design-time class path
   */
  public static final GlobalProperty DESIGN_TIME_CLASS_PATH;

  /**
   * the designer's preferred resource state setting
   */
  public static final GlobalBooleanProperty PREFERRED_RESOURCE_STATE =
      new GlobalBooleanProperty("designer", "preferredResourceState", false);

  /** the PME class stub control property (write mode) */
  public static final GlobalProperty PME_WRITE;

  /** the PME class stub control property (read mode) */
  public static final GlobalProperty PME_READ;

  /**
   * the designer's instantiateThis setting
   */
  public static final GlobalBooleanProperty INSTANTIATE_THIS;

  /** flag indicating whether to write a PME stub class (never) */
  public static final int PME_NEVER = 1;

  /** flag indicating whether to write a PME stub class (if any file beaninfo) */
  public static final int PME_IFBEANINFO = 2;

  /** flag indicating whether to write a PME stub class (if no beaninfo) */
  public static final int PME_IFNOBEANINFO = 3;

  /** flag indicating whether to write a PME stub class (always) */
  public static final int PME_ALWAYS = 4;

  /** option string indicating that the PME library stub be generated for the Designer never */
  public static final String PME_OPT_NEVER = "never";

  /**
   * option string indicating that the PME library stub be generated for the Designer (if any file
   * BeanInfo)
   */
  public static final String PME_OPT_IFBEANINFO = "ifBeanInfo";

  /**
   * option string indicating that the PME library stub be generated for the Designer (has no associated
   * beaninfo)
   */
  public static final String PME_OPT_IFNOBEANINFO = "ifNoBeanInfo";

  /** option string indicating that the PME library stub be generated for the Designer (always) */
  public static final String PME_OPT_ALWAYS = "always";

  /** designer category key for options/settings */
  public static final String CATEGORY = "designer";

  /**
   * the property editors file in the settings folder
   *
   * @return the url of propertyEditors.properties in the settings folder
   */
  private static Url getPropertyEditorsUrl() {
    return PropertyManager.getSettingsUrl("propertyEditors.properties");
  }

  /**
   * convert a PME option to a PME constant (if it exists)
   *
   * @param pme the PME option
   * @return associated option (if it has one, else PME_ALWAYS)
   */
  public static int pmeOption(String pme) {
    // Matching ignores case, so "NEVER" gives PME_NEVER; null or an unknown value such as
    // "sometimes" falls back to PME_ALWAYS.
    if (pme != null) {
      if (pme.equalsIgnoreCase(PME_OPT_NEVER)) {
        return PME_NEVER;
      }
      else if (pme.equalsIgnoreCase(PME_OPT_IFBEANINFO)) {
        return PME_IFBEANINFO;
      }
      else if (pme.equalsIgnoreCase(PME_OPT_IFNOBEANINFO)) {
        return PME_IFNOBEANINFO;
      }
      else if (pme.equalsIgnoreCase(PME_OPT_ALWAYS)) {
        return PME_ALWAYS;
      }
    }
    return PME_ALWAYS;
  }

  /**
   * register the property editors listed in the settings file
   *
   */
  public static void registerPropertyEditors() {
    try {
      Properties props = new Properties();
      InputStream in = VFS.getInputStream(getPropertyEditorsUrl());
      try {
        props.load(in);
      }
      finally {
        in.close();
      }
      // Each key is a bean class name and its value is the editor class name for that bean.
      for (Iterator i = props.keySet().iterator(); i.hasNext(); ) {
        String beanClassName = (String) i.next();
        String propertyEditorClassName = (String) props.get(beanClassName);

        try {
          // Entries for disabled components are skipped without a message.
          if (JBuilderInfo.isComponentEnabled(beanClassName)) {
            PropertyEditorManager.registerEditor(JotNames.classForName(beanClassName),
                                                 JotNames.classForName(propertyEditorClassName));
          }

        }
        //...if key+PropertyEditor not found, complain, but keep going
        catch (NoClassDefFoundError x) {
          // A bad entry is reported and skipped, so the remaining entries are still registered.
          System.err.println("PropertyEditor for " + beanClassName + " could not be registered: " +
                             propertyEditorClassName);
        }
        catch (ClassNotFoundException x) {
          System.err.println("PropertyEditor for " + beanClassName + " could not be registered: " +
                             propertyEditorClassName);
        }
        catch (Throwable x) {
          // Any other failure is printed and the loop moves on to the next entry.
          x.printStackTrace();
        }
      }

    }
    catch (FileNotFoundException x) {
      // no settings file: nothing to register
    }
    catch (Exception x) {
      // Errors reading the file itself abort the whole registration after printing.
      x.printStackTrace(System.err);
    }
  }

  /**
   * get the design-time classpath
   *
   *
   * @return the design-time class path
   */
  public static Url[] getDesignTimeClassPath() {
    // The default "[lib/jbuilderdt.jar]" is resolved against the install root.
    String uriPath = DESIGN_TIME_CLASS_PATH.getValue();
    try {
      return Url.parseRelativePath(PropertyManager.getInstallRootUrl(),uriPath);
    } catch (Exception e) {
      // An unparsable path yields an empty array rather than an exception.
      return new Url[0];
    }
  }

  /**
   * returns the name of the proxy class for the given target
   *
   * @param target the target class to proxy
   */
  public static String getProxy(String target) {
    // For example target "a.B" reads key "proxy.a.B" in the "designer" category.
    GlobalProperty p = new GlobalProperty(CATEGORY, "proxy." + target);
    return p.getValue();
  }

  static {
    // The defaults "always" for read and "ifBeanInfo" for write map through pmeOption to
    // PME_ALWAYS and PME_IFBEANINFO.
    INSTANTIATE_THIS = new GlobalBooleanProperty(CATEGORY, "instantiateThis", false);
    PME_READ = new GlobalProperty(CATEGORY, "pmeRead", PME_OPT_ALWAYS);
    PME_WRITE = new GlobalProperty(CATEGORY, "pmeWrite", PME_OPT_IFBEANINFO);
    DESIGN_TIME_CLASS_PATH =
        new GlobalProperty("designer", "design.time.classpath", "[lib/jbuilderdt.jar]");
  }

  public static void initOpenTool(byte major, byte minor) {
    PropertyManager.registerPropertyGroup(new DesignerPropertyGroup());
  }

  public void initializeProperties() {
    // Editors are registered before the manager singleton is created.
    registerPropertyEditors();
    DesignerManager.getInstance();
  }

  /**
   * No options page is supplied for this group.
   */
  public PropertyPageFactory getPageFactory(Object owner) {return null;}
}
