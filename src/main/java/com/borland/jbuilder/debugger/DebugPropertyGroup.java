/*
 * Declares the debugger's stored settings as static property objects and registers them as a
 * property group. Most are per-project node properties in the "jbuilder.debug" category, with
 * string defaults such as "0" and "1". One global boolean lives in "debugger.remote", and the
 * array properties hold breakpoints, watches, evaluate expressions and no-tracing classes.
 * initOpenTool registers a new instance with PropertyManager, and that instance supplies a
 * property page only for projects.
 */
package com.borland.jbuilder.debugger;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.properties.GlobalBooleanProperty;
import com.borland.primetime.properties.NodeArrayProperty;
import com.borland.primetime.properties.NodeProperty;
import com.borland.primetime.properties.PropertyGroup;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.properties.PropertyPageFactory;

public class DebugPropertyGroup implements PropertyGroup {
  public static final GlobalBooleanProperty REMOTE_ALTERNATE_METHOD;
  public static final NodeArrayProperty WATCHES;
  public static final DefaultValuesProperty NO_TRACING_CLASSES;
  public static final NodeArrayProperty BREAKPOINTS;
  public static final NodeProperty DEBUGGER_MODIFIED_PROJECT;
  public static final NodeArrayProperty EVALUATE_EXPRESSIONS;
  public static final NodeProperty SHOW_BREAKPOINT_WARNING_IN_NO_TRACING_CLASS;
  public static final NodeProperty SHOW_CURRENT_THREAD_ONLY;
  public static final NodeProperty SMART_STEP_SKIP_STATIC_INITIALIZERS;
  public static final NodeProperty SMART_STEP_SKIP_SYNTHETICS;
  public static final NodeProperty SMART_STEP_SKIP_CONSTRUCTORS;
  public static final NodeProperty SMART_STEP;
  public static final NodeProperty REMOTE_ATTACH_TRANSPORT;
  public static final NodeProperty TRANSLATE_REMOTE_CLASSPATH;
  public static final NodeProperty REMOTE_CLASSPATH;
  public static final NodeProperty REMOTE_ATTACH_HOST;
  public static final NodeProperty REMOTE_LAUNCH_HOST;
  public static final NodeProperty REMOTE_ATTACH_ADDRESS;
  public static final NodeProperty REMOTE_PORT;
  public static final NodeProperty REMOTE_NEW;
  public static final NodeProperty REMOTE_DEBUG;

  public static final String GLOBAL_CATEGORY_REMOTE = "debugger.remote";
  public static final String CATEGORY = "jbuilder.debug";
  public static final String PAGE_NAME = DebuggerStrings.getString(89);

  public PropertyPageFactory getPageFactory(Object key) {
    // Only a JBProject key gets the debug page; any other key gets null.
    if (key instanceof JBProject) {
      return new DebugPropertyPageFactory(key, PAGE_NAME);
    }
    return null;
  }

  public void initializeProperties() {
  }

  public static void projectModified(JBProject project) {
    // Each call flips the project's stored value between "0" and "1", so any value other than "1",
    // including the default "0", becomes "1".
    String val = DEBUGGER_MODIFIED_PROJECT.getValue(project);
    DEBUGGER_MODIFIED_PROJECT.setValue(project,
                                       ("1".equals(val)) ? "0" : "1");
  }

  public static void initOpenTool(byte major, byte minor) {
    PropertyManager.registerPropertyGroup(new DebugPropertyGroup());
  }
  static {
    // The static block assigns each final property once, when the class loads. Defaults are kept
    // as strings: RemoteLaunchPort is "18699", both hosts are "localHost", and the attach
    // transport is JDWP's "dt_socket".
    REMOTE_DEBUG = new NodeProperty(CATEGORY, "RemoteDebug", "0");
    REMOTE_NEW = new NodeProperty(CATEGORY, "NewRemoteDebug", "1");
    REMOTE_PORT = new NodeProperty(CATEGORY, "RemoteLaunchPort", "18699");
    REMOTE_ATTACH_ADDRESS = new NodeProperty(CATEGORY, "RemoteAttachAddress", "");
    REMOTE_LAUNCH_HOST = new NodeProperty(CATEGORY, "RemoteLaunchHost",
                                          "localHost");
    REMOTE_ATTACH_HOST = new NodeProperty(CATEGORY, "RemoteAttachHost",
                                          "localHost");
    REMOTE_CLASSPATH = new NodeProperty(CATEGORY, "RemoteClasspath", "");
    TRANSLATE_REMOTE_CLASSPATH =
        new NodeProperty(CATEGORY, "TranslateRemoteClasspath", "0");
    REMOTE_ATTACH_TRANSPORT = new NodeProperty(CATEGORY, "RemoteAttachTransport",
                                               "dt_socket");
    REMOTE_ALTERNATE_METHOD = new GlobalBooleanProperty(GLOBAL_CATEGORY_REMOTE,"alternate_method",false);
    // The smart-step default is "1" only when JBuilderInfo.isProEnabled() returns true at class
    // load; otherwise it is "0".
    SMART_STEP = new NodeProperty(CATEGORY, "SmartStep",
                                  JBuilderInfo.isProEnabled() ? "1" : "0");
    SMART_STEP_SKIP_CONSTRUCTORS =
        new NodeProperty(CATEGORY, "SmartStepSkipConstructors", "0");
    SMART_STEP_SKIP_SYNTHETICS =
        new NodeProperty(CATEGORY, "SmartStepSkipSynthetics", "1");
    SMART_STEP_SKIP_STATIC_INITIALIZERS =
        new NodeProperty(CATEGORY, "SmartStepSkipStaticInitializers", "1");
    SHOW_CURRENT_THREAD_ONLY =
        new NodeProperty(CATEGORY, "ShowCurrentThreadOnly", "0");
    SHOW_BREAKPOINT_WARNING_IN_NO_TRACING_CLASS =
        new NodeProperty(CATEGORY, "ShowBreakpointInNoTracingClass", "1");
    DEBUGGER_MODIFIED_PROJECT =
        new NodeProperty(CATEGORY, "DebuggerModifiedProject", "0");
    // Array properties
    BREAKPOINTS = new NodeArrayProperty(CATEGORY, "Breakpoints");
    // Each default entry is a comma-separated string with an empty first field, a class or package
    // name, and "1". Some names end in "*" and others give a bare package name.
    NO_TRACING_CLASSES = new DefaultValuesProperty
        (CATEGORY, "NoTracingClasses",
         new String[] {
         ",java.*,1",
         ",javax.*,1",
         ",sun.*,1", ",com.sun.*,1",
         // the JDK's own classes since Java 9, e.g. jdk.internal.misc.Unsafe under string concatenation
         ",jdk.*,1",
         ",com.borland.jbcl,1", ",com.borland.sql,1",
         ",com.borland.dbswing,1",
         ",com.borland.datastore,1",
         ",com.borland.dx,1",
         ",com.borland.jbuilder.runtime,1",
         ",com.inprise.vbroker,1",
         ",com.visigenic,1",
         ",org.omg,1"
    });
    // Watches and evaluate expressions are array properties with no defaults given here.
    WATCHES = new NodeArrayProperty(CATEGORY, "Watches");
    EVALUATE_EXPRESSIONS = new NodeArrayProperty(CATEGORY,
        "EvaluateExpressions");
  }
}
