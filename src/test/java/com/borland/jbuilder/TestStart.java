package com.borland.jbuilder;

import com.borland.primetime.PrimeTime;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.ProjectStorage;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;

/**
 * Starts the program behind the licence check, for tests. The test class folder's OpenTools list
 * (src/test/opentools.mf) blocks JBuilderCore, and this class does what JBuilderCore.initOpenTool
 * does once its check has passed: settings in a temporary user.home, the default project, the
 * commands. The rest is the program's own start.
 */
public class TestStart {
  private static boolean prepared;

  /**
   * Settings, default project and commands as JBuilderCore sets them, then the Core group.
   */
  public static void core() {
    prepare();
    // Without a key the file types' edition question opens the licence manager: it is closed.
    LicenceManagerCloser closer = new LicenceManagerCloser();
    try {
      PrimeTime.initializeOpenTools("Core");
    }
    finally {
      closer.interrupt();
    }
  }

  private static synchronized void prepare() {
    if (prepared)
      return;
    prepared = true;
    try {
      File home = Files.createTempDirectory("home").toFile();
      home.deleteOnExit();
      System.setProperty("user.home", home.getPath());
      PrimeTime.registerCommand("license", new InfoDialogCommand());
      PropertyManager.initializeProperties(new Url(new File(home, ".jbuilder")));
      Url defaultProject = PropertyManager.getSettingsUrl("Default.jpr");
      if (!VFS.exists(defaultProject)) {
        OutputStream out = VFS.getOutputStream(defaultProject);
        out.close();
      }
      ProjectStorage.setDefaultProjectUrl(defaultProject);
    }
    catch (Exception ex) {
      throw new RuntimeException(ex);
    }
    PrimeTime.registerCommand("flicker", new DisableDoubleBufferingCommand());
    PrimeTime.registerCommand("info", new SystemPropertiesCommand());
    PrimeTime.registerCommand("nosplash", new CoreCommand());
    PrimeTime.registerCommand(null, new StartupCommand());
  }

  /**
   * The whole start with these command-line arguments, as JBuilder.main runs it.
   */
  public static void start(String[] args) {
    core();
    PrimeTime.start("Core", args);
  }

  /**
   * The whole start, with the licence manager closed, and the main window once it shows.
   */
  public static Browser browser(String[] args) throws InterruptedException {
    LicenceManagerCloser closer = new LicenceManagerCloser();
    try {
      start(args);
      long end = System.currentTimeMillis() + 60000;
      while ((Browser.getActiveBrowser() == null || !Browser.getActiveBrowser().isShowing())
             && System.currentTimeMillis() < end) {
        Thread.sleep(100);
      }
    }
    finally {
      closer.interrupt();
    }
    return Browser.getActiveBrowser();
  }

  /**
   * For tests that run the start in a child JVM.
   */
  public static void main(String[] args) {
    start(args);
  }
}
