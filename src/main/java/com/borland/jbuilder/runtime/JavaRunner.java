package com.borland.jbuilder.runtime;

import com.borland.jbuilder.debugger.DebugJavaProcessTracker;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Project;
import com.borland.primetime.properties.PropertyPageFactory;
import com.borland.primetime.runtime.Runner;
import com.borland.primetime.vfs.Url;

import java.io.File;
import java.util.Map;

/**
 * Base for runners that start a Java class through a JavaProcessTracker; subclasses supply the
 * class name and VM parameters.
 */
public abstract class JavaRunner implements Runner{

  /**
   * Returns true if this runner can be executed.
   *
   * @param browser active browser
   * @param project project to run
   * @param runnerState a State object used to hold the state common to all
   *   runners
   * @param runAgain flag passed by the caller
   */
  public abstract boolean isValid(Browser browser, Project project,
                                  Map runnerState,
                                  boolean runAgain);

  /**
   * Gets a page factory for creating a "Runner" property page for the project
   * runtime properties dialog.
   *
   * @param project project that we should pass to the page constructor
   * @param propertyMap map of properties that we should pass to the page
   *   constructor
   */
  public abstract PropertyPageFactory getPageFactory(Project project,
      Map propertyMap);

  /**
   * Runs or debugs the project.
   *
   * @param browser active browser, used as a parent for other dialogs
   * @param project owner of selected node
   * @param runnerState state defined by the various runner implementations
   *   for their own use
   * @param debug true to use a debug process tracker
   */
  public void run(Browser browser, Project p, Map runnerState,
                  boolean debug) {

    // Create a JavaProcess object.
    JBProject project = (JBProject) p;
    // Only the debug tracker is given runnerState.
    JavaProcessTracker proc;
    if (debug)
      proc = new DebugJavaProcessTracker(runnerState);
    else
      proc = new RunJavaProcessTracker();

    // This creates and shows the tab and stores the settings; startJavaProcess reads them, so it
    // must come after.
    proc.configureJavaProcess(browser, project,
                              getMainClassName(project, runnerState),
                              getDebugClassName(project, runnerState),
                              getClassPath(project, runnerState),
                              getInsertedVMParameters(project, runnerState),
                              getUserVMParameters(project, runnerState),
                              getParameters(project, runnerState));
    proc.startJavaProcess();
  }

  /**
   * Default method to gets class path for a project.
   */
  public String getClassPath(JBProject project, Map runnerState) {
    // Entries are joined with the platform path separator, e.g. "/a" and "/b" give "/a:/b" on
    // Unix. An empty class path gives "".
    Url[] urls = project.getPaths().getFullClassPath();

    String result = "";
    for (int i = 0; i < urls.length; ++i) {
      if (i > 0)
        result += File.pathSeparatorChar;
      result += urls[i].getFileObject().getAbsolutePath();
    }
    return result;
  }

  /**
   * Gets parameters of the main class.  Subclasses override
   * this method as appropriate.  Default method returns an empty parameters
   * string.
   */
  public String getParameters(JBProject project, Map runnerState) {
    return "";
  }

  /**
   * Gets VM parameters that are not edited by the user.
   */
  public abstract String getInsertedVMParameters(JBProject project,
                                                 Map runnerState);

  /**
   * Gets VM parameters that are specified by the user.
   */
  public abstract String getUserVMParameters(JBProject project,
                                             Map runnerState);

  /**
   * Gets user.dir parameter if user.dir is set to current project dir if it doesn't contain space characters
   */
  protected String getUserDirVMPrefix(JBProject project){
    // Returns "" when the project has no path or file.
    Url projectPath = project.getProjectPath();
    if (projectPath == null) return "";
    File projPathFile = projectPath.getFileObject();
    if (projPathFile == null) return "";
    String projPath = projPathFile.getAbsolutePath();
    // A path containing a space gives "", so no user.dir is set. Otherwise "/work/proj" gives
    // "-Duser.dir=/work/proj "; the trailing space lets more parameters follow directly.
    if (projPath.indexOf(' ') != -1){
      return "";
    }
    else {
      return "-Duser.dir="+projPath+" ";
    }
  }


  /**
   * Gets the class name corresponding to this JavaRunner.  Class name
   * is fully qualified.  Must be overridden.
   */
  public abstract String getMainClassName(JBProject project, Map runnerState);

  /**
   * Gets the class name corresponding to this JavaRunner.  Class name
   * is fully qualified.  The default implementation returns the
   * same thing as getMainClassName;
   */
  public String getDebugClassName(JBProject project, Map map) {
    // Override when the class handed to the process differs from the one shown.
    return getMainClassName(project, map);
  }

}
