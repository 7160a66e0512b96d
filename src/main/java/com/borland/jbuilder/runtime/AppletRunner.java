/*
 * Runtime runner that launches an applet inside the AppletTestbed main class, passing width,
 * height, applet class and parameter pairs as program arguments. Settings live in the run
 * configuration map under the runtime category. initOpenTool registers the runner and the context
 * action provider built in the static block; runApplet turns an HTML file's applet tag into a
 * fresh run configuration and hands it to RuntimeActionPool.compileAndRun.
 */
package com.borland.jbuilder.runtime;

import com.borland.jbuilder.node.HTMLFileNode;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.ContextActionProvider;
import com.borland.primetime.ide.ProjectView;
import com.borland.primetime.node.Project;
import com.borland.primetime.properties.MapArrayProperty;
import com.borland.primetime.properties.MapProperty;
import com.borland.primetime.properties.PropertyPageFactory;
import com.borland.primetime.runtime.RunConfiguration;
import com.borland.primetime.runtime.RuntimeManager;
import com.borland.primetime.util.Strings;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

public class AppletRunner extends JavaRunner {
  /**
   * Cached Class object for this runner, loaded on first use by prepareAndRun.
   */
  static Class class$com$borland$jbuilder$runtime$AppletRunner;
  private static ContextActionProvider contextActionProvider;
  public static final MapProperty VM_PARAMETERS;
  public static final MapProperty CLASS;
  public static final MapArrayProperty PARAMETER_VALUES;
  public static final MapArrayProperty PARAMETERS;
  public static final MapProperty HEIGHT;
  /**
   * Width and height default to 300; class and VM parameters default to empty, and parameter names
   * and values are stored as parallel arrays.
   */
  public static final MapProperty WIDTH = new MapProperty("runtime", "applet.width", "300");
  public static final String CATEGORY = "runtime";
  private Strings.StringEncoding stringEncoder;

  static {
    HEIGHT = new MapProperty("runtime", "applet.height", "300");
    PARAMETERS = new MapArrayProperty("runtime", "applet.parameters");
    PARAMETER_VALUES = new MapArrayProperty("runtime", "applet.values");
    CLASS = new MapProperty("runtime", "applet.class", "");
    VM_PARAMETERS = new MapProperty("runtime", "applet.vmparameters", "");
    contextActionProvider = new HTMLContextActionProvider();
  }

  static void runApplet(Browser browser, HTMLFileNode node, boolean debug) {
    prepareAndRun(browser, node, debug);
  }

  static Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      // A missing class becomes an unchecked NoClassDefFoundError that keeps the exception's
      // message.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  public PropertyPageFactory getPageFactory(Project project, Map map) {
    // Only JBProject projects get a page factory; any other project gets null.
    if (project instanceof JBProject) {
      return new AppletPropertyPageFactory(project, map, ResourceStrings.lookupString(2));
    }
    return null;
  }

  public boolean isValid(Browser browser, Project project, Map map, boolean debug) {
    // An empty class name, the default, makes the configuration invalid.
    return CLASS.getValue(map).length() > 0;
  }

  public String getParameters(JBProject project, Map map) {
    // Example: width 300, height 200, class Foo and one pair who=world give 300 200 Foo "who"
    // "world", if the encoder leaves both strings unchanged. Pairs stop at the shorter of the two
    // arrays.
    String result = WIDTH.getValue(map) + ' ' + HEIGHT.getValue(map) + ' ' + CLASS.getValue(map);
    String[] parameterValues = PARAMETERS.getValues(map);
    String[] valueArray = PARAMETER_VALUES.getValues(map);
    for (int i = 0; i < parameterValues.length && i < valueArray.length; i++) {
      result += Strings.format(" \"{0}\" \"{1}\"", stringEncoder.encode(parameterValues[i]), stringEncoder.encode(valueArray[i]));
    }
    return result;
  }

  public String getInsertedVMParameters(JBProject project, Map map) {
    return getUserDirVMPrefix(project);
  }

  public String getUserVMParameters(JBProject project, Map map) {
    return VM_PARAMETERS.getValue(map);
  }

  public String getClassPath(JBProject project, Map map) {
    // Project entries come first, so on duplicate classes they win over the IDE's own class path;
    // the separator is ; on Windows and : elsewhere.
    return super.getClassPath(project, map) + File.pathSeparatorChar + System.getProperties().getProperty("java.class.path");
  }

  /**
   * The debugger is pointed at the applet class, while the launched main class is always the test
   * bed.
   */
  public String getDebugClassName(JBProject project, Map map) {
    return CLASS.getValue(map);
  }

  public String getMainClassName(JBProject project, Map map) {
    return "com.borland.jbuilder.runtime.AppletTestbed";
  }

  private static void prepareAndRun(Browser browser, HTMLFileNode node, boolean debug) {
    JBProject project = (JBProject)node.getProject();
    RunConfiguration configuration = new RunConfiguration(project, -2);
    Map map = configuration.getMap();
    Class aClass;
    // Loaded once through classForName and cached in the static field; later calls reuse it.
    if (class$com$borland$jbuilder$runtime$AppletRunner == null) {
      aClass = (class$com$borland$jbuilder$runtime$AppletRunner = classForName("com.borland.jbuilder.runtime.AppletRunner"));
    }
    else {
      aClass = class$com$borland$jbuilder$runtime$AppletRunner;
    }
    // Marks the configuration as belonging to this runner, by its fully qualified class name.
    RunConfiguration.RUNNABLE_TYPE.setValue(map, aClass.getName());
    ArrayList attributes = new ArrayList();
    ArrayList parameterValues = new ArrayList();
    ArrayList valueArray = new ArrayList();
    node.parseApplet(attributes, parameterValues, valueArray);
    // Attributes come back as flat name, value pairs, hence the step of 2; names are compared
    // exactly against upper-case WIDTH, HEIGHT and CODE, other attributes are ignored, and a
    // repeated name keeps its last value.
    for (int i = 0; i < attributes.size(); i += 2) {
      if (attributes.get(i).toString().equals("WIDTH"))
        WIDTH.setValue(map, attributes.get(i + 1).toString());
      else if (attributes.get(i).toString().equals("HEIGHT"))
        HEIGHT.setValue(map, attributes.get(i + 1).toString());
      else if (attributes.get(i).toString().equals("CODE")) {
        String className = attributes.get(i + 1).toString();
        // Quotes are stripped from a quoted value, then a trailing ".class": "Foo.class" in
        // quotes and an unquoted Foo.class both give Foo.
        if (className.startsWith("\"") && className.endsWith("\"")) {
          className = className.substring(1, className.length() - 1);
        }
        if (className.toLowerCase().endsWith(".class")) {
          className = className.substring(0, className.length() - 6);
        }
        CLASS.setValue(map, className);
      }
    }
    // Arrays of the exact size, so no empty slots reach the test bed's arguments.
    String[] values = (String[])parameterValues.toArray(new String[parameterValues.size()]);
    String[] valueArray1 = (String[])valueArray.toArray(new String[valueArray.size()]);
    // Names and values lose their quotes as CODE does ("who" gives who); each PARAM gives one of each.
    for (int i = 0; i < values.length; i++) {
      values[i] = values[i].replaceAll("^\"(.*)\"$", "$1");
      valueArray1[i] = valueArray1[i].replaceAll("^\"(.*)\"$", "$1");
    }
    PARAMETERS.setValues(map, values);
    PARAMETER_VALUES.setValues(map, valueArray1);
    // Compiles the project and then runs or debugs the filled configuration, depending on debug.
    RuntimeActionPool.compileAndRun(project, browser, configuration, null, debug, false);
  }

  public static void initOpenTool(byte majorVersion, byte minorVersion) {
    // Opentool entry point: adds this runner to the runtime manager and the static context action
    // provider to the project view.
    RuntimeManager.registerRunner(new AppletRunner());
    ProjectView.registerContextActionProvider(contextActionProvider);
  }

  public AppletRunner() {
    // Encoder applied to each parameter name and value in getParameters.
    stringEncoder = new Strings.StringEncoding("\"\"");
  }
}
