/*
 * Drives a full IDE instance opened on a temporary project through its run features. The class
 * setup writes a console program, an applet with its HTML page, and a project file, then starts
 * the browser once for all tests. The tests share that browser and project, so each reads and
 * rewrites run configuration 0 before acting. They find results by polling the UI, that is text
 * areas in any message tab, or for the JSP case an HTTP port, each with a time limit. GUI work
 * goes through invokeAndWait while waiting stays on the test thread, so the event thread remains
 * free to show the output.
 */
package com.borland.jbuilder.runtime;

import com.borland.jbuilder.TestStart;
import com.borland.jbuilder.node.JspFileNode;
import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.ide.MessageCategory;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.runtime.RunConfiguration;
import com.borland.primetime.vfs.Url;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.tools.ToolProvider;

import org.junit.BeforeClass;
import org.junit.Test;
import static org.junit.Assert.*;

/**
 * A .jpr project opened on the command line: its Run page in the project properties dialog, kept in
 * the project file, and Run project on its application, with the output in the run tab of the
 * message pane and typed input reaching the program; Run on an applet page, the runtime test frame,
 * and Run on a JSP page, served over HTTP until stopped.
 */
public class RunProjectTest {
  /**
   * Shared by every test and set once in start.
   */
  static Browser browser;
  static File jpr;

  @BeforeClass
  public static void start() throws Exception {
    File dir = Files.createTempDirectory("run").toFile();
    File source = new File(dir, "src/hello/Hello.java");
    source.getParentFile().mkdirs();
    // The program echoes its first argument, then blocks reading one line of standard input, so it
    // finishes only after the test types a line; args[0] must come from the run parameters.
    Files.write(source.toPath(), ("package hello;\npublic class Hello {\n"
        + "  public static void main(String[] args) throws Exception {\n"
        + "    System.out.println(\"Hello \" + args[0]);\n"
        + "    System.out.println(\"Read: \" + new java.io.BufferedReader(new java.io.InputStreamReader(System.in)).readLine());\n"
        + "  }\n}\n").getBytes("ISO-8859-1"));
    // The applet prints its who parameter and exits the VM at once, so its run ends without the
    // frame being closed.
    Files.write(new File(dir, "src/hello/Greet.java").toPath(), ("package hello;\npublic class Greet extends java.applet.Applet {\n"
        + "  public void init() { System.out.println(\"who=\" + getParameter(\"who\")); System.exit(0); }\n}\n").getBytes("ISO-8859-1"));
    // CODE is quoted here and keeps its .class suffix; bare.html later covers the unquoted form.
    Files.write(new File(dir, "page.html").toPath(), ("<HTML><BODY>\n<APPLET\n  CODEBASE = \".\"\n  CODE     = \"hello.Greet.class\"\n"
        + "  WIDTH    = 200\n  HEIGHT   = 100\n>\n<PARAM NAME = \"who\" VALUE = \"World\">\n</APPLET>\n</BODY></HTML>\n").getBytes("ISO-8859-1"));
    jpr = new File(dir, "app.jpr");
    // Project file in the line-based form the IDE reads: numbered file entries, output and source
    // paths on entry 0, and the other three entries parented to it.
    Files.write(jpr.toPath(), (";JBuilder -- PROJECT FILE VERSION {2.00} - do not alter this line!\n"
                               + "#0=app.jpr\n#1=src/hello/Hello.java\n#2=src/hello/Greet.java\n#3=page.html\nsys[0].OutPath=classes\nsys[0].SourcePath=src\n"
                               + "sys[1].Parent=0\nsys[2].Parent=0\nsys[3].Parent=0\n").getBytes("ISO-8859-1"));
    // The project is passed on the command line, so getActiveProject answers it in every test.
    browser = TestStart.browser(new String[] {"-nosplash", jpr.getPath()});
  }

  /** The first component of the type that passes the test, shown or not (a run's tab may be behind another). */
  static <T extends Component> T find(Container c, Class<T> type, java.util.function.Predicate<T> test) {
    // Visits all children whether shown or not; the first match in component order wins.
    for (Component child : c.getComponents()) {
      if (type.isInstance(child) && test.test(type.cast(child)))
        return type.cast(child);
      if (child instanceof Container) {
        T found = find((Container)child, type, test);
        if (found != null)
          return found;
      }
    }
    return null;
  }

  /** The output area holding the text, of the several runs' tabs. */
  static JTextArea waitForArea(Container c, String text) throws Exception {
    // Polls every 200 ms for up to 60 seconds, then searches once more, so a null result means the
    // text never appeared.
    long end = System.currentTimeMillis() + 60000;
    while (System.currentTimeMillis() < end && find(c, JTextArea.class, a -> a.getText().contains(text)) == null)
      Thread.sleep(200);
    return find(c, JTextArea.class, a -> a.getText().contains(text));
  }

  @Test
  public void runPageValuesAreKeptInTheProjectFile() throws Exception {
    // Showing the properties dialog blocks the invokeAndWait below until the dialog closes. This
    // timer, firing on the event thread every 300 ms, finds the shown dialog holding the Run page,
    // fills it, and presses the default button to close it.
    Timer timer = new Timer(300, e -> {
      for (Window w : Window.getWindows()) {
        ApplicationPropertyPage page = w instanceof JDialog && w.isShowing() ? find(w, ApplicationPropertyPage.class, p -> true) : null;
        if (page != null) {
          ((Timer)e.getSource()).stop();
          // The fields are set directly; their values are expected back under the runtime.0[0]
          // keys.
          page.classLabel.setText("hello.Hello");
          page.vmField.setText("-Dset.in=dialog");
          ((JDialog)w).getRootPane().getDefaultButton().doClick();
        }
      }
    });
    timer.start();
    SwingUtilities.invokeAndWait(() -> {
      Browser.ACTION_EditProjectProperties.actionPerformed(browser);
      try {
        // Saving writes the accepted values into app.jpr, which is read back as raw text below.
        browser.getActiveProject().save();
      }
      catch (Exception ex) {
        throw new RuntimeException(ex);
      }
    });
    // Stopped here too in case no page was ever found, so the timer does not keep firing into
    // later tests.
    timer.stop();
    String text = new String(Files.readAllBytes(jpr.toPath()), "ISO-8859-1");
    // The trailing newline makes the match require the whole value.
    assertTrue(text, text.contains("runtime.0[0].application.class=hello.Hello\n"));
    assertTrue(text, text.contains("runtime.0[0].application.vmparameters=-Dset.in=dialog\n"));
  }

  @Test
  public void runProjectShowsTheOutputAndTakesTypedInput() throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      Project project = browser.getActiveProject();
      // Configuration 0 is the same one the dialog test fills; reading it first keeps its other
      // entries when it is written back.
      RunConfiguration cfg = new RunConfiguration(project, 0);
      cfg.readProperties();
      // Runner type and class are set explicitly, so this test does not depend on whether the
      // dialog test ran first.
      RunConfiguration.RUNNABLE_TYPE.setValue(cfg.getMap(), ApplicationRunner.class.getName());
      ApplicationRunner.CLASS.setValue(cfg.getMap(), "hello.Hello");
      ApplicationRunner.PARAMETERS.setValue(cfg.getMap(), "World");
      cfg.writeProperties();
      // The output is awaited by polling afterwards rather than checked here.
      RuntimeActionPool.ACTION_RunProject.actionPerformed(browser);
    });
    // "World" is echoed as args[0]; at this point the program is waiting on its input.
    final JTextArea area = waitForArea(browser, "Hello World\n");
    assertNotNull(area);
    SwingUtilities.invokeAndWait(() -> {
      // Each character goes to the output area as a KEY_PRESSED event carrying its key char, with
      // VK_ENTER for the newline, so the line reaches the program the way typing would.
      for (char c : "typed\n".toCharArray())
        area.dispatchEvent(new KeyEvent(area, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0,
                                        c == '\n' ? KeyEvent.VK_ENTER : KeyEvent.VK_UNDEFINED, c));
    });
    // Waits up to 60 seconds for the program to echo the typed line.
    for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end && !area.getText().contains("Read: typed");)
      Thread.sleep(200);
    assertTrue(area.getText(), area.getText().contains("Read: typed\n"));
  }

  @Test
  public void appletRunFromItsPageGetsItsParameter() throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      Node page = browser.getActiveProject().getNode(new Url(new File(jpr.getParentFile(), "page.html")));
      // The first entry of the menu that the HTML provider builds for the page is invoked as the
      // run.
      ActionGroup menu = (ActionGroup)new HTMLContextActionProvider().getContextAction(browser, new Node[] {page});
      ((BrowserAction)menu.getAction(0)).actionPerformed(browser);
    });
    // Waiting on "who=" finds the area first, so a wrong value fails with the full output shown.
    String text = waitForArea(browser, "who=").getText();
    assertTrue(text, text.contains("who=World\n"));
    // An unquoted CODE keeps its ".class" in the page, not in the class name run.
    File bare = new File(jpr.getParentFile(), "bare.html");
    // Second page with an unquoted CODE and a different value, so output from the first run cannot
    // satisfy the wait.
    Files.write(bare.toPath(), "<APPLET CODE=hello.Greet.class WIDTH=9 HEIGHT=9><PARAM NAME=who VALUE=Bare></APPLET>\n".getBytes("ISO-8859-1"));
    SwingUtilities.invokeAndWait(() -> ((BrowserAction)((ActionGroup)new HTMLContextActionProvider().getContextAction(browser,
        new Node[] {browser.getActiveProject().getNode(new Url(bare))})).getAction(0)).actionPerformed(browser));
    assertNotNull(waitForArea(browser, "who=Bare\n"));
  }

  @Test
  public void unitTestFrameRunsTheTypedClass() throws Exception {
    File dir = Files.createTempDirectory("unit").toFile();
    File source = new File(dir, "Hi.java");
    Files.write(source.toPath(), "public class Hi { public static void main(String[] a) { System.out.println(\"Hi there\"); } }".getBytes("ISO-8859-1"));
    // Compiles Hi.class next to its source with the system compiler, so the classpath typed below
    // finds it; this needs a JDK, since ToolProvider has no compiler on a bare runtime.
    ToolProvider.getSystemJavaCompiler().run(null, null, null, source.getPath());
    UnitTest[] frame = new UnitTest[1];
    SwingUtilities.invokeAndWait(() -> {
      frame[0] = new UnitTest();
      // The input line holds java command arguments, a classpath followed by the main class.
      frame[0].inputField.setText("-cp " + dir + " Hi");
      frame[0].runButton.doClick();
    });
    // Searches only this frame's content pane, so output in the IDE's tabs does not count.
    JTextArea output = waitForArea(frame[0].getContentPane(), "Hi there\n");
    SwingUtilities.invokeAndWait(() -> frame[0].dispose());
    assertNotNull(output);
  }

  @Test
  public void jspPageRunFromItsNodeIsServedUntilStopped() throws Exception {
    File page = new File(jpr.getParentFile(), "page.jsp");
    Files.write(page.toPath(), "<HTML><%@ page language=\"java\" %><BODY>Served <%= 1 %>page</BODY></HTML>\n".getBytes("ISO-8859-1"));
    int port;
    // Binding port 0 yields a free port number; the socket is closed at once so the JSP server can
    // bind that port.
    try (ServerSocket free = new ServerSocket(0)) {
      port = free.getLocalPort();
    }
    SwingUtilities.invokeAndWait(() -> {
      // As JspFileNode.initOpenTool registers it for the edition that has it.
      FileNode.registerFileNodeClass("jsp", "JSP", JspFileNode.class, JspFileNode.ICON);
      RunConfiguration cfg = new RunConfiguration(browser.getActiveProject(), 0);
      cfg.readProperties();
      // The port is stored in configuration 0, so the URL polled below is known ahead of time.
      JspRunner.PORTNO.setValue(cfg.getMap(), Integer.toString(port));
      cfg.writeProperties();
      Node node = browser.getActiveProject().getNode(new Url(page));
      // The first action of the JSP provider's menu is invoked on the page node to start serving
      // it.
      ActionGroup menu = (ActionGroup)new JspContextActionProvider().getContextAction(browser, new Node[] {node});
      ((BrowserAction)menu.getAction(0)).actionPerformed(browser);
    });
    String text = null;
    // Retries every 500 ms for up to a minute, ignoring connection errors while the server starts;
    // text stays null if the server never answers.
    for (long end = System.currentTimeMillis() + 60000; text == null && System.currentTimeMillis() < end; Thread.sleep(500)) {
      try {
        text = new String(new URL("http://localhost:" + port + "/page.jsp").openStream().readAllBytes(), "ISO-8859-1");
      }
      catch (java.io.IOException ex) {
      }
    }
    assertEquals("<HTML><BODY>Served page</BODY></HTML>\n", text);
    JavaProcessTrackerCategory server = null;
    // The server's tab is the one whose tooltip contains "Startup"; if several match, the last one
    // wins.
    for (MessageCategory tab : browser.getMessageView().getTabs())
      if (tab.getToolTip() != null && tab.getToolTip().contains("Startup"))
        server = (JavaProcessTrackerCategory)tab;
    server.tracker.terminate(); // the Stop button of its tab
    boolean stopped = false;
    // Probes the port every 500 ms for up to 30 seconds; a refused connection counts as stopped
    // only once the tracker also holds no process.
    for (long end = System.currentTimeMillis() + 30000; !stopped && System.currentTimeMillis() < end; Thread.sleep(500)) {
      try {
        new Socket("localhost", port).close();
      }
      catch (java.io.IOException ex) {
        stopped = server.tracker.getJavaProcess() == null;
      }
    }
    assertTrue(stopped);
  }
}
