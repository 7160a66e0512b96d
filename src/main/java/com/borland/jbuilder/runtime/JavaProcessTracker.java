package com.borland.jbuilder.runtime;

import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.paths.JDKPathSet;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAdapter;
import com.borland.primetime.ide.MessageCategory;
import com.borland.primetime.ide.MessageView;
import com.borland.primetime.node.Project;
import com.borland.primetime.util.Strings;
import com.borland.primetime.util.VetoException;
import java.io.File;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JOptionPane;

/**
 * Base for a tracker that runs one Java process and shows it in its own message view tab.
 * configureJavaProcess must run before startJavaProcess, since starting uses the browser, project
 * and category set there.
 */
public abstract class JavaProcessTracker extends BrowserAdapter
    implements JavaProcessListener{
  private JavaProcess process;
  private JBProject project;
  private Browser browser;
  private String mainClassName;
  private String parameters;
  private String userVmParameters;
  private String insertedVmParameters;
  private String debugClassName;
  private String classPath;
  private MessageCategory messageCategory;

  public JavaProcess getJavaProcess() {
    return process;
  }

  public JBProject getProject() {
    return project;
  }

  public Browser getBrowser() {
    return browser;
  }

  public String getMainClassName() {
    return mainClassName;
  }

  public MessageCategory getMessageCategory() {
    return messageCategory;
  }

  /**
   * Invoked when the tracker is closed.
   */
  public void trackerClosing() {
  }

  /**
   * Invoked when the tracker is deactivated.
   */
  public void trackerDeactivated() {
  }

  /**
   * Invoked when the tracker is activated.
   */
  public void trackerActivated() {
  }

  /**
   * Terminates the java process. Subclasses may override this method to add
   * more functionality.
   */
  public void terminate() {
    if (process != null) {
      try {
        process.stop();
      }
      catch (NullPointerException ex) {
      }
    }
  }

  /**
   * Asks the user whether the running process should be terminated.
   */
  public boolean confirmTerminate() {
    int answer = JOptionPane.showConfirmDialog(
        browser, ResourceStrings.lookupString(76) +
        mainClassName + '\'' + '?',
        ResourceStrings.lookupString(51),
        JOptionPane.OK_CANCEL_OPTION);

    // Only OK confirms; Cancel or closing the dialog returns false.
    return answer == JOptionPane.OK_OPTION;

  }

  /**
   * Starts the process tracker.
   */
  public void startJavaProcess() {

    // A non-null icon marks the tab as live. javaProcessStopped sets it back to null, and
    // configureJavaProcess only reuses tabs without an icon, so a running tracker's tab is not
    // picked for reuse.
    messageCategory.setIcon(getIcon());

    process = createJavaProcess();
    // Both listeners are added before the start so that a stop reaches javaProcessStopped, which
    // removes the browser listener again.
    browser.addBrowserListener(this);
    process.addJavaProcessListener(this);
    // A project without a JDK set runs on the JDK the IDE itself runs on.
    JDKPathSet jdk = project.getPaths().getJDKPathSet();
    File jdkHome = jdk != null && jdk.getHomePath() != null ? jdk.getHomePath().getFileObject() :
        new File(System.getProperty("java.home"));
    process.start(jdkHome,
                  debugClassName, classPath, insertedVmParameters,
                  userVmParameters, parameters);
  }

  /**
   * Configures a java process with these parameters.
   *
   * @param browser browser whose message view shows the tracker
   * @param project project whose JDK is used
   * @param debugClassName fully qualified class name passed to the process
   * @param mainClassName fully qualified class name shown in the tab
   * @param classPath class paths, separated by the path separator character
   * @param insertedVmParameters VM parameters that should not be directly
   *   edited by the user
   * @param userVmParameters some VM parameters the user can edit
   * @param parameters arguments to the class
   */
  public void configureJavaProcess(Browser browser, JBProject project,
                                   String debugClassName,
                                   String mainClassName, String classPath,
                                   String insertedVmParameters,
                                   String userVmParameters,
                                   String parameters) {

    this.browser = browser;
    this.project = project;
    this.debugClassName = debugClassName;
    this.mainClassName = mainClassName;
    this.classPath = classPath;
    this.userVmParameters = userVmParameters;
    this.insertedVmParameters = insertedVmParameters;
    this.parameters = parameters;

    String displayName;

    // A URL keeps its full text as the tab name. For a class, only the part after the last dot is
    // shown, e.g. "a.b.Main" becomes "Main"; with no dot lastIndexOf gives -1 and the whole name
    // is kept.
    if (mainClassName.startsWith("http://")) {
      displayName = mainClassName;
    }
    else {
      displayName = mainClassName.substring(mainClassName.lastIndexOf('.') + 1);
    }

    MessageCategory reuseCat = null;
    String toolTip = Strings.format(ResourceStrings.lookupString(52), mainClassName);
    MessageCategory[] cats = browser.getMessageView().getTabs();
    int i = 0;
    int ncats = cats.length;
    // Picks the first finished tab for the same class and arguments: equal tooltip, no icon and
    // equal params.
    while (i < ncats && reuseCat == null){
      if (cats[i].getToolTip() != null && cats[i].getIcon() == null &&
          cats[i].getToolTip().equals(toolTip) && cats[i].getParams().equals(parameters))
        reuseCat = cats[i];
      i++;
    }

    // Remove the existing tab we found to reuse
    if (reuseCat != null){
      // A veto is ignored; the old tab then stays and the new one is added beside it.
      try{
        browser.getMessageView().removeTab(reuseCat);
      }
      catch (VetoException exc){}
      reuseCat = null;
    }

    messageCategory = new JavaProcessTrackerCategory(this, displayName, toolTip,
        getIcon(), parameters);
    MessageView view = browser.getMessageView();
    view.addCustomTab(messageCategory, createTrackerComponent());
    view.showTab(messageCategory);
  }

  abstract public JavaProcess createJavaProcess();

  abstract public JComponent createTrackerComponent();

  abstract public Icon getIcon();

  public void javaProcessStarted(JavaProcess proc) {
  }

  public void javaProcessPaused(JavaProcess proc) {
  }

  public void javaProcessResumed(JavaProcess proc) {
  }

  /**
   * Invoked if a process is stopped.
   */
  public void javaProcessStopped(JavaProcess proc, int exitReason) {
    // Clearing the icon lets a later run with the same class and arguments reuse this tab.
    // Dropping the process makes a later terminate do nothing.
    messageCategory.setIcon(null);
    browser.removeBrowserListener(this);
    process = null;
  }

  /**
   * Tells client that something is sent to the process.
   */
  abstract public void javaProcessSent(JavaProcess proc, String send,
                                       boolean fromUser);

  /**
   * Called when a project is closing.
   */
  public void browserProjectClosing(Browser browser, Project project) throws
      VetoException {
    // Find the tabs associated for the project
    MessageCategory[] cats = browser.getMessageView().getTabs();

    // Only tracker tabs tied to the closing project are removed. A veto from any tab is rethrown,
    // so later tabs stay and the project close is vetoed.
    for (int i = 0, ncats = cats.length; i < ncats; i++) {
      if (!(cats[i] instanceof JavaProcessTrackerCategory))
        continue;

      JavaProcessTrackerCategory cat = (JavaProcessTrackerCategory) cats[i];
      if (!cat.usesProject(project))
        continue;

      try {
        browser.getMessageView().removeTab(cat);
      }
      catch (VetoException exc) {
        throw exc;
      }
    }
  }

  /**
   * Invoked when the Browser is closing. Vetoes the closing unless the user
   * confirms termination; otherwise the java process is terminated.
   */
  public void browserClosing(Browser browser) throws VetoException {
    // This listener is only registered from startJavaProcess until the process stops, so the
    // question is only asked while a process is live.
    if (!confirmTerminate())
      throw new VetoException();
    terminate();
  }

}
