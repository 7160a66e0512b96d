package com.borland.jbuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.jbuilder.node.HTMLFileNode;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.help.HelpManager;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.KeymapManager;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.vfs.Url;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The shell: the start with its splash and the files named on the command line, the menus,
 * toolbars and keymaps, the About box and the help catalogue.
 */
public class ShellTest {
  static Browser browser;
  static File java, html;
  static boolean splashShown;

  @BeforeClass
  public static void start() throws Exception {
    File dir = Files.createTempDirectory("shell").toFile();
    java = new File(dir, "Hello.java");
    Files.write(java.toPath(), "public class Hello {\n}\n".getBytes("ISO-8859-1"));
    html = new File(dir, "page.html");
    Files.write(html.toPath(), "<html><body>Hi</body></html>\n".getBytes("ISO-8859-1"));
    Thread watcher = new Thread() {
      public void run() {
        while (!isInterrupted()) {
          Window[] windows = Window.getWindows();
          for (int i = 0; i < windows.length; i++) {
            if (windows[i] instanceof SplashWindow && windows[i].isShowing())
              splashShown = true;
          }
          try {
            Thread.sleep(20);
          }
          catch (InterruptedException ex) {
            return;
          }
        }
      }
    };
    watcher.setDaemon(true);
    watcher.start();
    LicenceManagerCloser closer = new LicenceManagerCloser();
    try {
      TestStart.start(new String[] {java.getPath(), "no-such-file.txt", html.getPath()});
      long end = System.currentTimeMillis() + 60000;
      while ((Browser.getActiveBrowser() == null || !Browser.getActiveBrowser().isShowing())
             && System.currentTimeMillis() < end) {
        Thread.sleep(100);
      }
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
        }
      });
    }
    finally {
      closer.interrupt();
      watcher.interrupt();
    }
    browser = Browser.getActiveBrowser();
  }

  @Test
  public void startShowsTheSplashThenOpensTheFilesNamedOnTheCommandLine() throws Exception {
    assertTrue(splashShown);
    assertTrue(browser.isShowing());
    assertEquals(null, JBuilderCore.getActiveWindow());
    Window[] windows = Window.getWindows();
    for (int i = 0; i < windows.length; i++)
      assertFalse(windows[i] instanceof SplashWindow && windows[i].isShowing());
    // Other tests open more nodes later: the first two are the command line's.
    Node[] open = browser.getOpenNodes();
    assertTrue(open[0] instanceof JavaFileNode);
    assertEquals(new Url(java), ((FileNode)open[0]).getUrl());
    assertTrue(open[1] instanceof HTMLFileNode);
    assertEquals(new Url(html), ((FileNode)open[1]).getUrl());
    for (int i = 0; i < open.length; i++)
      assertFalse(open[i].toString(), open[i].toString().contains("no-such-file"));
  }

  @Test
  public void menusAndToolBarsAreInstalled() throws Exception {
    List groups = Arrays.asList(Browser.getMenuGroups());
    int last = -1;
    Object[] menus = {JBuilderMenu.GROUP_File, JBuilderMenu.GROUP_Edit, JBuilderMenu.GROUP_Search,
                      JBuilderMenu.GROUP_View, JBuilderMenu.GROUP_Project, JBuilderMenu.GROUP_Run,
                      JBuilderMenu.GROUP_Tools, JBuilderMenu.GROUP_Window, JBuilderMenu.GROUP_Help};
    for (int i = 0; i < menus.length; i++) {
      int at = groups.indexOf(menus[i]);
      assertTrue(i + " at " + at, at > last);
      last = at;
    }
    JMenuBar bar = browser.getJMenuBar();
    assertEquals(groups.size(), bar.getMenuCount());
    assertEquals("File", bar.getMenu(0).getText());
    assertEquals("Help", bar.getMenu(bar.getMenuCount() - 1).getText());
    List bars = Arrays.asList(Browser.getToolBarGroups());
    assertTrue(bars.contains(JBuilderToolBar.GROUP_FileBar));
    assertTrue(bars.contains(JBuilderToolBar.GROUP_HelpBar));
    // Without the Pro edition its help entries stay disabled.
    assertFalse(JBuilderInfo.isProEnabled());
    assertFalse(JBuilderHelpAction.ACTION_HelpBeansExpress.isEnabled());
  }

  private static Action bound(KeyStroke key) {
    JRootPane root = browser.getRootPane();
    Object name = root.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).get(key);
    return name == null ? null : root.getActionMap().get(name);
  }

  /**
   * CUA is installed; in Emacs, Ctrl+X leads to the Ctrl+X keys, which return to Emacs.
   */
  @Test
  public void keymapsCuaEmacsAndTheEmacsCtrlXPrefix() throws Exception {
    assertTrue(KeymapManager.getRegisteredKeymapNames().containsAll(Arrays.asList("CUA", "Emacs")));
    assertFalse(KeymapManager.getRegisteredKeymapNames().contains("Emacs_C-X"));
    final KeyStroke ctrlX = KeyStroke.getKeyStroke(KeyEvent.VK_X, KeyEvent.CTRL_MASK);
    final KeyStroke ctrlO = KeyStroke.getKeyStroke(KeyEvent.VK_O, KeyEvent.CTRL_MASK);
    final KeyStroke plainM = KeyStroke.getKeyStroke(KeyEvent.VK_M, 0);
    final KeyStroke ctrlN = KeyStroke.getKeyStroke(KeyEvent.VK_N, KeyEvent.CTRL_MASK);
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        try {
          assertNotNull(bound(ctrlO));
          KeymapManager.installRegisteredKeymap(browser, "Emacs");
          assertEquals(null, bound(ctrlO));
          assertEquals(null, bound(plainM));
          bound(ctrlX).actionPerformed(new ActionEvent(browser, ActionEvent.ACTION_PERFORMED, null));
          assertNotNull(bound(plainM));
          assertEquals(null, bound(ctrlX));
          // A key of the prefix keymap runs and returns to Emacs.
          bound(ctrlN).actionPerformed(new ActionEvent(browser, ActionEvent.ACTION_PERFORMED, null));
          assertEquals(null, bound(plainM));
          assertNotNull(bound(ctrlX));
        }
        finally {
          KeymapManager.installRegisteredKeymap(browser, "CUA");
        }
      }
    });
  }

  private static void texts(Component component, List texts) {
    if (component instanceof JLabel)
      texts.add(((JLabel)component).getText());
    if (component instanceof Container) {
      Component[] children = ((Container)component).getComponents();
      for (int i = 0; i < children.length; i++)
        texts(children[i], texts);
    }
  }

  @Test
  public void aboutBoxTellsTheEdition() throws Exception {
    final List texts = new ArrayList();
    final Timer timer = new Timer(200, null);
    timer.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        Window[] windows = Window.getWindows();
        for (int i = 0; i < windows.length; i++) {
          if (windows[i] instanceof BrowserDialog && windows[i].isShowing()) {
            texts(windows[i], texts);
            windows[i].setVisible(false);
            timer.stop();
          }
        }
      }
    });
    timer.start();
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        JBuilder.ACTION_AboutJBuilder.actionPerformed(new ActionEvent(browser, ActionEvent.ACTION_PERFORMED, null));
      }
    });
    timer.stop();
    assertTrue(texts.toString(), texts.contains(JBuilderInfo.getDescription()));
    assertTrue(texts.toString(), texts.contains(ResStrings.getString(21)));
  }

  /**
   * The views have their topics; a help entry of the menu opens its topic in the help viewer,
   * which tells the book's page is not installed.
   */
  @Test
  public void helpCatalogueTopicsShowInTheHelpViewer() throws Exception {
    assertSame(JBuilderHelp.TOPIC_ProjectView, HelpManager.getHelpContext(browser.getProjectView()));
    assertSame(JBuilderHelp.TOPIC_MessageView, HelpManager.getHelpContext(browser.getMessageView()));
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        JBuilderHelpAction.ACTION_HelpJBuilderKeyboardMappings.actionPerformed(new ActionEvent(browser, ActionEvent.ACTION_PERFORMED, null));
      }
    });
    Frame viewer = null;
    Frame[] frames = Frame.getFrames();
    for (int i = 0; i < frames.length; i++) {
      if (frames[i] != browser && frames[i].isShowing())
        viewer = frames[i];
    }
    assertNotNull(viewer);
    viewer.dispose();
  }

  private static File install(String path, String text, List created) throws Exception {
    File file = new File(PropertyManager.getInstallRootUrl().getFileObject(), path);
    // Deleted in the order of the list: a file before its folder, a folder before its parent.
    List dirs = new ArrayList();
    for (File dir = file.getParentFile(); !dir.exists(); dir = dir.getParentFile())
      dirs.add(dir);
    for (int i = dirs.size() - 1; i >= 0; i--)
      created.add(0, dirs.get(i));
    file.getParentFile().mkdirs();
    if (!file.exists()) {
      Files.write(file.toPath(), text.getBytes("ISO-8859-1"));
      created.add(0, file);
    }
    return file;
  }

  /**
   * Help | Hints and tips opens the page of the installation; Help | Welcome project opens the
   * sample project and its page.
   */
  @Test
  public void hintsAndTipsAndTheWelcomeProjectOpenFromTheInstallation() throws Exception {
    List created = new ArrayList();
    try {
      final File hints = install("hints_and_tips.html", "<html><body>Hints</body></html>\n", created);
      final File project = install("samples/Welcome/Welcome.jpr", "", created);
      final File welcome = install("samples/Welcome/welcome.html", "<html><body>Welcome</body></html>\n", created);
      final ActionEvent event = new ActionEvent(browser, ActionEvent.ACTION_PERFORMED, null);
      final Object[] found = new Object[3];
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          JBuilderHelpAction.ACTION_HelpJBuilderHintsAndTips.actionPerformed(event);
          found[0] = ((FileNode)browser.getActiveNode()).getUrl();
          JBuilderHelpAction.ACTION_HelpWelcomeProject.actionPerformed(event);
          found[1] = browser.getActiveProject().getUrl();
          found[2] = ((FileNode)browser.getActiveNode()).getUrl();
        }
      });
      assertEquals(new Url(hints), found[0]);
      assertEquals(new Url(project), found[1]);
      assertEquals(new Url(welcome), found[2]);
    }
    finally {
      for (int i = 0; i < created.size(); i++)
        ((File)created.get(i)).delete();
    }
  }
}
