/*
 * Stores CORBA ORB setups as global properties in the corba category. Each value has its own key,
 * formed from a field prefix, a dot and the ORB name, such as path.OrbixWeb. A semicolon-separated
 * list under the names key records which setups exist. saveConfiguration writes the four values
 * and appends the name when absent, while loadConfigurations and loadNames rebuild from that list.
 * getConfiguration and getConfigurations read the cached list, so loadConfigurations must run
 * before them.
 */
package com.borland.jbuilder.build;

import com.borland.primetime.properties.GlobalProperty;
import com.borland.primetime.properties.PropertyGroup;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.properties.PropertyPageFactory;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class CORBAPropertyGroup
                      implements PropertyGroup {
  /**
   * Cache filled by loadConfigurations. It is null until then, and saveConfiguration does not
   * update it.
   */
  private static ArrayList configurations;
  public static final GlobalProperty PROP_CORBA_ORBIX_LIBRARY;
  public static final GlobalProperty PROP_CORBA_ORBIX_PATH;
  public static final GlobalProperty PROP_CORBA_VISIBROKER_LIBRARY;
  public static final GlobalProperty PROP_CORBA_VISIBROKER_PATH;
  public static final GlobalProperty PROP_CORBA_DEFAULT_ORB;
  public static final GlobalProperty PROP_CORBA_ORB_NAMES;
  /**
   * Key prefixes and fixed names; each prefix is joined to an ORB name with a dot to form a
   * property key.
   */
  public static final String IDL_COMPILER_OUTDIR_OPTION = "outdir_option";
  public static final String IDL_COMPILER = "idl_compiler";
  public static final String LIBRARY = "library";
  public static final String PATH = "path";
  public static final  String ORB_ORBIX = "OrbixWeb";
  public static final String ORB_VISIBROKER = "VisiBroker";
  public static final String ORB_NONE = "None";
  public static final String ORB_NAMES = "names";
  public static final String CATEGORY = "corba";

  /**
   * Sets up no properties here, and getPageFactory offers no settings page by returning null.
   */
  public void initializeProperties() {
  }

  public PropertyPageFactory getPageFactory(Object context) {
    return null;
  }

  /**
   * Writes path, library, compiler and output option under keys built from the config's name. It
   * then scans the names list token by token and appends the name with a semicolon only if no
   * token matches exactly, so saving twice adds it once. For example, VisiBroker;OrbixWeb plus Foo
   * gives VisiBroker;OrbixWeb;Foo.
   */
  public static void saveConfiguration(CORBAConfig cfg){
    String orb = cfg.getName();
    String path = cfg.getPath();
    String lib = cfg.getLibrary();
    String idl = cfg.getIDLCompiler();
    String outdir = cfg.getOutDir();
    GlobalProperty gp;
    gp = new GlobalProperty(CATEGORY, PATH + "." + orb);
    gp.setValue(path);
    gp = new GlobalProperty(CATEGORY, LIBRARY + "." + orb);
    gp.setValue(lib);
    gp = new GlobalProperty(CATEGORY, IDL_COMPILER + "." + orb);
    gp.setValue(idl);
    gp = new GlobalProperty(CATEGORY, IDL_COMPILER_OUTDIR_OPTION + "." + orb);
    gp.setValue(outdir);
    String existingNames = PROP_CORBA_ORB_NAMES.getValue();
    StringTokenizer st = new StringTokenizer(existingNames, ";");
    boolean found = false;
    while (st.hasMoreTokens()) {
      if (orb.equals(st.nextToken())) {
        found = true;
        break;
      }
    }
    if (!found) {
      // An empty list becomes ;Foo here, which StringTokenizer still reads as the single name Foo.
      String appNames = existingNames + ";" + orb;
      PROP_CORBA_ORB_NAMES.setValue(appNames);
    }
  }

  /**
   * Each getter builds a property for the given name, passing an empty default, and returns its
   * current value.
   */
  public static String getOutDirOption(String orbName) {
    String option = new GlobalProperty(CATEGORY,
        IDL_COMPILER_OUTDIR_OPTION + "." + orbName, "").getValue();
    return option;
  }

  public static String getIDLCompiler(String orbName) {
    String idl = new GlobalProperty(CATEGORY,
        IDL_COMPILER + "." + orbName, "").getValue();
    return idl;
  }

  public static String getLibrary(String orbName) {
    String lib = new GlobalProperty(CATEGORY,
        LIBRARY + "." + orbName, "").getValue();
    return lib;
  }

  public static String getPath(String orbName) {
    String path = new GlobalProperty(CATEGORY,
        PATH + "." + orbName, "").getValue();
    return path;
  }

  /**
   * Linear search for an exact name in the cached list; returns null when nothing matches.
   * configurations must already be loaded, or size() is called on null.
   */
  public static CORBAConfig getConfiguration(String configName) {
    CORBAConfig result = null;
    CORBAConfig item = null;
    for (int i = 0; i < configurations.size(); ++i) {
      item = (CORBAConfig)configurations.get(i);
      if (item.getName().equals(configName)) {
        result = item;
        break;
      }
    }
    return result;
  }

  /**
   * Returns the cached list itself, so changes made by callers reach the cache.
   */
  public static ArrayList getConfigurations() {
    return configurations;
  }


  /**
   * Replaces the cache with a fresh list holding one CORBAConfig per name token, in list order.
   * These reads use the two-argument GlobalProperty, without the empty default that the
   * single-value getters pass.
   */
  public static void loadConfigurations() {
    configurations = new ArrayList();
    String names = PROP_CORBA_ORB_NAMES.getValue();
    StringTokenizer st = new StringTokenizer(names, ";");
    CORBAConfig config = null;
    String currName = null;
    while (st.hasMoreTokens()) {
      currName = st.nextToken();
      config = new CORBAConfig(currName);
      config.setPath(new GlobalProperty(CATEGORY,
                       PATH + "." + currName).getValue());
      config.setLibrary(new GlobalProperty(CATEGORY,
                       LIBRARY + "." + currName).getValue());
      config.setIDLCompiler(new GlobalProperty(CATEGORY,
                       IDL_COMPILER + "." + currName).getValue());
      config.setOutDir(new GlobalProperty(CATEGORY,
                       IDL_COMPILER_OUTDIR_OPTION + "." + currName).getValue());
      configurations.add(config);
   }
  }

  /**
   * Shared zero-length array passed to toArray so the result is typed as String[].
   */
  private static final String[] emptyNames = new String[0];
  /**
   * Splits the names property on semicolons. Empty tokens are dropped, so A;;B gives two names.
   */
  public static String[] loadNames() {
    String names = PROP_CORBA_ORB_NAMES.getValue();
    StringTokenizer st = new StringTokenizer(names, ";");
    ArrayList al = new ArrayList();
    while (st.hasMoreTokens()) {
      al.add(st.nextToken());
    }
    return (String[])al.toArray(emptyNames);
  }

  /**
   * Both checks are prefix tests, so VisiBroker4 counts as VisiBroker.
   */
  public static boolean isOrbix(String orbName){
    return orbName.startsWith("OrbixWeb");
  }

  public static boolean isVisiBroker(String orbName){
    return orbName.startsWith("VisiBroker");
  }

  /**
   * Registers one new instance of this group with PropertyManager; the version bytes are not read.
   */
  public static void initOpenTool(byte major, byte minor) {
    PropertyManager.registerPropertyGroup(new CORBAPropertyGroup());
  }

  static {
    // The default-ORB property gets no default value. The path and library properties default to
    // empty, and the names list starts with the two built-in ORBs.
    PROP_CORBA_DEFAULT_ORB = new GlobalProperty(
                           CATEGORY, "default");
    PROP_CORBA_VISIBROKER_PATH = new GlobalProperty(
                           CATEGORY, PATH + ".VisiBroker", "");
    PROP_CORBA_VISIBROKER_LIBRARY = new GlobalProperty(
                           CATEGORY, LIBRARY + ".VisiBroker", "");
    PROP_CORBA_ORBIX_PATH = new GlobalProperty(
                           CATEGORY, PATH + ".OrbixWeb", "");
    PROP_CORBA_ORBIX_LIBRARY = new GlobalProperty(
                           CATEGORY, LIBRARY + ".OrbixWeb", "");
    PROP_CORBA_ORB_NAMES = new GlobalProperty(
                           CATEGORY, ORB_NAMES, "VisiBroker;OrbixWeb");
  }



}
