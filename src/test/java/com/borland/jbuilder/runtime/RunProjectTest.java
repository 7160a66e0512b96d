package com.borland.jbuilder.runtime;

import com.borland.jbuilder.TestStart;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Project;
import com.borland.primetime.runtime.RunConfiguration;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.BeforeClass;
import org.junit.Test;
import static org.junit.Assert.*;

/**
 * A .jpr project opened on the command line: its Run page in the project properties dialog, kept in
 * the project file, and Run project on its application, with the output in the run tab of the
 * message pane and typed input reaching the program.
 */
public class RunProjectTest {
  static Browser browser;
  static File jpr;

  @BeforeClass
  public static void start() throws Exception {
    File dir = Files.createTempDirectory("run").toFile();
    File source = new File(dir, "src/hello/Hello.java");
    source.getParentFile().mkdirs();
    Files.write(source.toPath(), ("package hello;\npublic class Hello {\n"
        + "  public static void main(String[] args) throws Exception {\n"
        + "    System.out.println(\"Hello \" + args[0]);\n"
        + "    System.out.println(\"Read: \" + new java.io.BufferedReader(new java.io.InputStreamReader(System.in)).readLine());\n"
        + "  }\n}\n").getBytes("ISO-8859-1"));
    jpr = new File(dir, "app.jpr");
    Files.write(jpr.toPath(), (";JBuilder -- PROJECT FILE VERSION {2.00} - do not alter this line!\n"
                               + "#0=app.jpr\n#1=src/hello/Hello.java\nsys[0].OutPath=classes\nsys[0].SourcePath=src\n"
                               + "sys[1].Parent=0\n").getBytes("ISO-8859-1"));
    browser = TestStart.browser(new String[] {"-nosplash", jpr.getPath()});
  }

  static <T extends Component> T find(Container c, Class<T> type) {
    for (Component child : c.getComponents()) {
      if (type.isInstance(child))
        return type.cast(child);
      if (child instanceof Container) {
        T found = find((Container)child, type);
        if (found != null)
          return found;
      }
    }
    return null;
  }

  @Test
  public void runPageValuesAreKeptInTheProjectFile() throws Exception {
    Timer timer = new Timer(300, e -> {
      for (Window w : Window.getWindows()) {
        ApplicationPropertyPage page = w instanceof JDialog && w.isShowing() ? find(w, ApplicationPropertyPage.class) : null;
        if (page != null) {
          ((Timer)e.getSource()).stop();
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
        browser.getActiveProject().save();
      }
      catch (Exception ex) {
        throw new RuntimeException(ex);
      }
    });
    timer.stop();
    String text = new String(Files.readAllBytes(jpr.toPath()), "ISO-8859-1");
    assertTrue(text, text.contains("runtime.0[0].application.class=hello.Hello\n"));
    assertTrue(text, text.contains("runtime.0[0].application.vmparameters=-Dset.in=dialog\n"));
  }

  @Test
  public void runProjectShowsTheOutputAndTakesTypedInput() throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      Project project = browser.getActiveProject();
      RunConfiguration cfg = new RunConfiguration(project, 0);
      cfg.readProperties();
      RunConfiguration.RUNNABLE_TYPE.setValue(cfg.getMap(), ApplicationRunner.class.getName());
      ApplicationRunner.CLASS.setValue(cfg.getMap(), "hello.Hello");
      ApplicationRunner.PARAMETERS.setValue(cfg.getMap(), "World");
      cfg.writeProperties();
      RuntimeActionPool.ACTION_RunProject.actionPerformed(browser);
    });
    JTextArea output = null;
    long end = System.currentTimeMillis() + 60000;
    while (System.currentTimeMillis() < end && (output == null || !output.getText().contains("Hello World"))) {
      Thread.sleep(200);
      output = find(browser, JTextArea.class);
    }
    assertTrue(output.getText().contains("Hello World\n"));
    final JTextArea area = output;
    SwingUtilities.invokeAndWait(() -> {
      for (char c : "typed\n".toCharArray())
        area.dispatchEvent(new KeyEvent(area, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0,
                                        c == '\n' ? KeyEvent.VK_ENTER : KeyEvent.VK_UNDEFINED, c));
    });
    while (System.currentTimeMillis() < end && !area.getText().contains("Read: typed"))
      Thread.sleep(200);
    assertTrue(area.getText(), area.getText().contains("Read: typed\n"));
  }
}
