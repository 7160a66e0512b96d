package com.borland.jbuilder.runtime;

import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JspFileNode;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.ContextActionProvider;
import com.borland.primetime.ide.ProjectView;
import com.borland.primetime.node.Project;
import com.borland.primetime.properties.MapProperty;
import com.borland.primetime.properties.PropertyPageFactory;
import com.borland.primetime.runtime.RunConfiguration;
import com.borland.primetime.runtime.RuntimeManager;

import java.io.File;
import java.net.Socket;
import java.net.URI;
import java.util.Map;

/**
 * Runs a JSP or SHTML file: starts a web server on the project's class path with the file's
 * document base, waits until its port answers and shows the page. The server is the JSP 1.1
 * server when its classes are present, else the JSP 1.0 one.
 */
public class JspRunner extends JavaRunner {

  public static final String CATEGORY = "runtime";
  public static final MapProperty VM_PARAMETERS = new MapProperty(CATEGORY, "jsp.vmparameters", "");
  /** The JSP file, relative to the document base. */
  public static final MapProperty JSPFILE = new MapProperty(CATEGORY, "jsp.file", "");
  public static final MapProperty PORTNO = new MapProperty(CATEGORY, "jsp.port", "8080");
  public static final MapProperty HOST = new MapProperty(CATEGORY, "jsp.host", "localhost");
  public static final MapProperty DOCBASE = new MapProperty(CATEGORY, "jsp.docbase", "");
  // The flags are "true" or "" (see JspPropertyPage).
  public static final MapProperty ECHOHTTP = new MapProperty(CATEGORY, "jsp.echohttp", "");
  public static final MapProperty SEARCHPORT = new MapProperty(CATEGORY, "jsp.searchport", "");
  public static final MapProperty KEEPGENERATED = new MapProperty(CATEGORY, "jsp.keepgenerated", "");
  public static final MapProperty QUERYSTRING = new MapProperty(CATEGORY, "jsp.querystring", "");

  static final String JSP10_SERVER = "com.sun.web.shell.Startup";
  static final String JSP11_SERVER = "org.apache.tomcat.server.HttpServer";
  static final String JSP11_STARTUP = "org.apache.tomcat.startup.Tomcat";
  static final String JSP10_ENGINE = "com.sun.jsp.runtime.JspServlet";

  /** How long to wait for the server's port to answer, in milliseconds. */
  private static final int SERVER_WAIT = 30000;

  private static ContextActionProvider contextActionProvider;

  private static boolean isPresent(String className) {
    try {
      Class.forName(className);
      return true;
    }
    catch (Throwable ex) {
      return false;
    }
  }

  /**
   * True when a JSP 1.1 server is on the class path.
   */
  public static boolean haveJspV11() {
    return isPresent(JSP11_SERVER);
  }

  /**
   * True when a JSP server (1.1, or 1.0 with its JSP engine) is on the class path.
   */
  public static boolean haveJspClasses() {
    return haveJspV11() || (isPresent(JSP10_SERVER) && isPresent(JSP10_ENGINE));
  }

  /**
   * Runs or debugs the JSP file with the settings of the project's default configuration; the
   * file and, when none is set, the document base come from the node.
   */
  public static void runJsp(Browser browser, JspFileNode node, boolean debug) {
    JBProject project = (JBProject)node.getProject();
    RunConfiguration cfg = new RunConfiguration(project, 0);
    cfg.readProperties();
    Map map = cfg.getMap();
    RunConfiguration.RUNNABLE_TYPE.setValue(map, JspRunner.class.getName());
    // The stored document base is relative to the project folder; empty means that folder.
    String docBase = JspPropertyPage.toDocBaseUrlFile(DOCBASE.getValue(map), project);
    String file = node.getLongDisplayName();
    if (file.startsWith(docBase)) {
      file = file.substring(docBase.length());
    }
    JSPFILE.setValue(map, file.replace(File.separatorChar, '/'));
    RuntimeActionPool.compileAndRun(project, browser, cfg, null, debug, false);
  }

  public String getName() {
    return ResourceStrings.lookupString(36);
  }

  public boolean isValid(Browser browser, Project project, Map map, boolean runAgain) {
    return project instanceof JBProject && JSPFILE.getValue(map).length() > 0 && haveJspClasses();
  }

  public PropertyPageFactory getPageFactory(Project project, Map map) {
    if (project instanceof JBProject) {
      return new JspPropertyPageFactory(project, map, ResourceStrings.lookupString(36));
    }
    return null;
  }

  public String getMainClassName(JBProject project, Map map) {
    return haveJspV11() ? JSP11_STARTUP : JSP10_SERVER;
  }

  /**
   * The project's class path, then the program's own, which holds the server stand-in and the
   * servlet API.
   */
  public String getClassPath(JBProject project, Map map) {
    return super.getClassPath(project, map) + File.pathSeparatorChar + System.getProperty("java.class.path");
  }

  public String getUserVMParameters(JBProject project, Map map) {
    return VM_PARAMETERS.getValue(map);
  }

  public String getInsertedVMParameters(JBProject project, Map map) {
    return getUserDirVMPrefix(project);
  }

  /**
   * The server's own options: port and document base.
   */
  public String getParameters(JBProject project, Map map) {
    String docBase = JspPropertyPage.toDocBaseUrlFile(DOCBASE.getValue(map), project);
    return "-port " + getPort(map) + " -docbase " + docBase;
  }

  private static int getPort(Map map) {
    try {
      return Integer.parseInt(PORTNO.getValue(map).trim());
    }
    catch (NumberFormatException ex) {
      return 8080;
    }
  }

  private static String getHost(Map map) {
    String host = HOST.getValue(map);
    return host.length() == 0 ? "localhost" : host;
  }

  /**
   * Starts the server, under the JSP debug tracker when debugging, then shows the page once the
   * server answers.
   */
  public void run(Browser browser, Project p, Map map, boolean debug) {
    JBProject project = (JBProject)p;
    JavaProcessTracker proc;
    if (debug) {
      JspDebugJavaProcessTracker tracker = new JspDebugJavaProcessTracker(map);
      tracker.setProject(project);
      tracker.setDocBase(JspPropertyPage.toDocBaseUrlFile(DOCBASE.getValue(map), project));
      proc = tracker;
    }
    else {
      proc = new RunJavaProcessTracker();
    }
    proc.configureJavaProcess(browser, project,
                              getMainClassName(project, map),
                              getDebugClassName(project, map),
                              getClassPath(project, map),
                              getInsertedVMParameters(project, map),
                              getUserVMParameters(project, map),
                              getParameters(project, map));
    proc.startJavaProcess();
    String query = QUERYSTRING.getValue(map);
    final String host = getHost(map);
    final int port = getPort(map);
    final String page = "http://" + host + ":" + port + "/" + JSPFILE.getValue(map) +
        (query.length() > 0 ? "?" + query : "");
    Thread waiter = new Thread("JSP server wait") {
      public void run() {
        if (waitForServer(host, port)) {
          showPage(page);
        }
      }
    };
    waiter.setDaemon(true);
    waiter.start();
  }

  /**
   * Polls the server's port until it accepts a connection or the wait expires.
   */
  boolean waitForServer(String host, int port) {
    ExpiryTimer timer = new ExpiryTimer(this, SERVER_WAIT);
    while (!timer.done()) {
      try {
        new Socket(host, port).close();
        return true;
      }
      catch (Exception ex) {
      }
      try {
        Thread.sleep(500);
      }
      catch (InterruptedException ex) {
        return false;
      }
    }
    return false;
  }

  private static void showPage(String page) {
    try {
      if (java.awt.Desktop.isDesktopSupported()) {
        java.awt.Desktop.getDesktop().browse(new URI(page));
      }
    }
    catch (Exception ex) {
      System.err.println(page + ": " + ex);
    }
  }

  public static void initOpenTool(byte majorVersion, byte minorVersion) {
    RuntimeManager.registerRunner(new JspRunner());
    contextActionProvider = new JspContextActionProvider();
    ProjectView.registerContextActionProvider(contextActionProvider);
  }
}
