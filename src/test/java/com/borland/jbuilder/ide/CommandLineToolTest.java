/*
 * Exercises the external tools against one browser started once for the class. The tool list is
 * read from and written to tools.cfg in the settings folder, and entries and separators keep their
 * order when saved. A tool runs with its macros expanded, and the test waits until its output
 * appears in the message pane. The dialog test answers modal dialogs from a Swing timer: on each
 * tick it finds the showing dialog, fills it and queues a button click, while the main thread
 * waits in invokeAndWait on the action that opened them. Output is checked by polling the text of
 * every tree node under the message view for up to twenty seconds.
 */
package com.borland.jbuilder.ide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.borland.jbuilder.TestStart;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.properties.PropertyManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.tree.TreeModel;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * External tools: the list kept in tools.cfg, and a tool run from the Tools menu with its
 * parameters expanded and what it prints shown in a message tab.
 */
public class CommandLineToolTest {
  /**
   * Shared by every test, so a tool a test adds stays in the manager's list until that test
   * deletes it.
   */
  static Browser browser;

  @BeforeClass
  public static void start() throws Exception {
    browser = TestStart.browser(new String[0]);
  }

  @Test
  public void toolsAreReadFromAndSavedToToolsCfg() throws Exception {
    // The real settings file is overwritten here; later tests read and save the same file.
    File cfg = PropertyManager.getSettingsUrl("tools.cfg").getFileObject();
    // The asserts below expect "List" with its program and parameters, a "-" line counted as a
    // separator entry, and "/Server", whose leading slash makes it a service titled "Server".
    Files.write(cfg.toPath(), ("# External tools\n\nList\n/bin/ls\n-l ($FileDir)\n-\n/Server\n/opt/server\n($Prompt)\n").getBytes("ISO-8859-1"));
    // Rereads the file just written, replacing whatever list the manager held.
    CommandLineToolManager.initialize();

    CommandLineTool[] tools = CommandLineToolManager.getTools();
    // Three entries: List, the separator and Server.
    assertEquals(3, tools.length);
    CommandLineTool list = null, server = null;
    for (int i = 0; i < tools.length; i++) {
      if (tools[i].getTitle().equals("List"))
        list = tools[i];
      if (tools[i].getTitle().equals("Server"))
        server = tools[i];
    }
    assertEquals("/bin/ls", list.getProgram());
    assertEquals("-l ($FileDir)", list.getParams());
    assertTrue(!list.isService() && server.isService());
    // Each tool is an entry of the Tools menu.
    List names = new ArrayList();
    Action[] actions = CommandLineToolManager.GROUP_ToolsList.getActions();
    for (int i = 0; i < actions.length; i++)
      names.add(actions[i].getValue(Action.NAME));
    assertTrue(names.toString(), names.contains("List") && names.contains("Server"));

    // Only the parameters change, so the save must keep the header comment and the Server entry as
    // read.
    list.setParams("-a");
    assertTrue(CommandLineToolManager.save());
    String saved = new String(Files.readAllBytes(cfg.toPath()), "ISO-8859-1");
    // The header comment comes back with a CRLF ending; the entries below are accepted with either
    // line ending.
    assertTrue(saved, saved.startsWith("# External tools\r\n"));
    assertTrue(saved, saved.contains("List\n/bin/ls\n-a\n") || saved.contains("List\r\n/bin/ls\r\n-a\r\n"));
    assertTrue(saved, saved.contains("/Server\n/opt/server\n($Prompt)\n") || saved.contains("/Server\r\n/opt/server\r\n($Prompt)\r\n"));
  }

  @Test
  public void toolsAndSeparatorsAreSavedInTheirOrder() throws Exception {
    // With i % 3 == 2, indices 2 and 5 are separators and the other six are tools, so the expected
    // text interleaves them in that order.
    CommandLineTool[] added = new CommandLineTool[8];
    StringBuilder expected = new StringBuilder();
    for (int i = 0; i < added.length; i++) {
      added[i] = (i % 3 == 2) ? new CommandLineTool("-", null, null, false)
                              : new CommandLineTool("Order" + i, "/bin/true", "-" + i, false);
      CommandLineToolManager.addTool(added[i]);
      // For example, i = 0 adds "Order0\n/bin/true\n-0\n\n": title, program and parameters, then a
      // blank line. i = 2 adds just "-\n".
      expected.append(i % 3 == 2 ? "-\n" : "Order" + i + "\n/bin/true\n-" + i + "\n\n");
    }
    // Saving to a temporary path leaves tools.cfg untouched by this test.
    File file = File.createTempFile("tools", ".cfg");
    try {
      assertTrue(CommandLineToolManager.save(file.getPath()));
      // CRLF is folded to LF so one expected string covers either line ending.
      String saved = new String(Files.readAllBytes(file.toPath()), "ISO-8859-1").replace("\r\n", "\n");
      assertTrue(saved, saved.contains(expected));
    }
    finally {
      // Deleted in finally so the shared list loses these entries even when an assert fails.
      for (int i = 0; i < added.length; i++)
        CommandLineToolManager.deleteTool(added[i]);
      file.delete();
    }
  }

  @Test
  public void toolRunShowsItsOutputInAMessageTab() throws Exception {
    // The assert below expects the ($AppName) macro to expand to JBuilder40.
    final CommandLineTool tool = new CommandLineTool("Echo", "/bin/echo", "hello ($AppName)", false);
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        tool.invoke(null);
      }
    });
    // The output reaches the message pane some time after invoke returns, so the pane is polled
    // every 100 ms for up to 20 seconds.
    long end = System.currentTimeMillis() + 20000;
    while (!messages().contains("hello JBuilder40") && System.currentTimeMillis() < end) {
      Thread.sleep(100);
    }
    assertTrue(messages().toString(), messages().contains("hello JBuilder40"));
  }

  /**
   * Queued rather than clicked at once, so the timer handler that found the dialog returns before
   * the click opens or closes the next dialog.
   */
  static void later(final AbstractButton button) {
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        button.doClick();
      }
    });
  }

  /**
   * Depth-first; returns the first component of the given type whose button text equals text. A
   * null text matches any component of the type. A non-null text requires the type to be a button
   * class, because of the cast.
   */
  static Component find(Container c, Class type, String text) {
    Component[] children = c.getComponents();
    for (int i = 0; i < children.length; i++) {
      if (type.isInstance(children[i])
          && (text == null || text.equals(((AbstractButton)children[i]).getText())))
        return children[i];
      if (children[i] instanceof Container) {
        Component found = find((Container)children[i], type, text);
        if (found != null)
          return found;
      }
    }
    return null;
  }

  /**
   * Tools | Tool options..., Add...: a tool whose parameters get macros from the macro list is
   * added, saved and put in the Tools menu; run from there with a file open, it is given the
   * file's name and folder.
   */
  @Test
  public void toolAddedInTheDialogRunsFromTheMenuWithItsMacrosExpanded() throws Exception {
    // The expected output is built from this folder's path, so it is taken in canonical form.
    final File dir = Files.createTempDirectory("tool").toFile().getCanonicalFile();
    final File file = new File(dir, "Hello.java");
    Files.write(file.toPath(), "public class Hello {\n}\n".getBytes("ISO-8859-1"));
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        browser.doOpen(file, false);
      }
    });
    // Dialogs answered: the tool list, the tool editor, the tool list again.
    final List answered = new ArrayList();
    // Each 200 ms tick answers at most one dialog, and answered.size() tells which step is due.
    final Timer timer = new Timer(200, null);
    timer.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        Window[] windows = Window.getWindows();
        // Scans from the end of the window list and handles only the first showing dialog it
        // meets; the return at the end of the loop ends the tick.
        for (int i = windows.length - 1; i >= 0; i--) {
          if (!(windows[i] instanceof Dialog) || !windows[i].isShowing())
            continue;
          if (windows[i] instanceof CommandLineToolDialog) {
            // The editor is filled only at step one; while its queued OK click is pending, later
            // ticks return here instead of filling it again.
            if (answered.size() != 1)
              return;
            answered.add(windows[i]);
            CommandLineToolDialog editor = (CommandLineToolDialog)windows[i];
            editor.titleField.setText("Where");
            editor.programField.setText("/bin/echo");
            JList macros = editor.macroList;
            // Each macro is selected in the list, inserted into the parameters and followed by a
            // space. That builds "($FileName) ($FileDir) ", which the save is checked for below.
            for (String macro : new String[] {"$FileName", "$FileDir"}) {
              for (int m = 0; m < macros.getModel().getSize(); m++) {
                if (((CommandLineToolItem)macros.getModel().getElementAt(m)).getName().equals(macro))
                  macros.setSelectedIndex(m);
              }
              editor.insertButton.doClick();
              editor.paramsField.replaceSelection(" ");
            }
            later(editor.okButton);
          }
          else if (answered.size() == 0) {
            answered.add(windows[i]);
            // First dialog, the tool list: clicks the button labelled with resource string 0 to
            // open the editor.
            later((AbstractButton)find((Container)windows[i], JButton.class, ResourceStrings.getString(0)));
          }
          else if (answered.size() == 2) {
            answered.add(windows[i]);
            // Stopped before the last click so no further tick acts on the closing dialogs.
            timer.stop();
            later((AbstractButton)find((Container)windows[i], JButton.class, ResourceStrings.getString(11)));
          }
          return;
        }
      }
    });
    timer.start();
    // invokeAndWait returns only after the action's modal dialogs are closed, so the answers above
    // all happen inside this call.
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        // The menu updates its entries before it shows: the tools are loaded then.
        CommandLineToolManager.ACTION_ToolOptions.update(browser);
        CommandLineToolManager.ACTION_ToolOptions.actionPerformed(new ActionEvent(browser, ActionEvent.ACTION_PERFORMED, null));
      }
    });
    // Stopped again in case the third dialog was never reached.
    timer.stop();
    assertEquals(3, answered.size());

    String saved = new String(Files.readAllBytes(PropertyManager.getSettingsUrl("tools.cfg").getFileObject().toPath()), "ISO-8859-1");
    // Either line ending is accepted for the new entry.
    assertTrue(saved, saved.contains("Where\r\n/bin/echo\r\n($FileName) ($FileDir) \r\n")
                      || saved.contains("Where\n/bin/echo\n($FileName) ($FileDir) \n"));
    Action where = null;
    // The saved tool must also be an entry of the Tools menu group.
    Action[] actions = CommandLineToolManager.GROUP_ToolsList.getActions();
    for (int i = 0; i < actions.length; i++) {
      if ("Where".equals(actions[i].getValue(Action.NAME)))
        where = actions[i];
    }
    final Action run = where;
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        run.actionPerformed(new ActionEvent(browser, ActionEvent.ACTION_PERFORMED, null));
      }
    });
    // echo prints its parameters joined by spaces: the file name, then the folder of the opened
    // Hello.java.
    String expected = "Hello.java " + dir.getPath();
    long end = System.currentTimeMillis() + 20000;
    while (!messages().contains(expected) && System.currentTimeMillis() < end) {
      Thread.sleep(100);
    }
    assertTrue(messages().toString(), messages().contains(expected));
    // Removes the added tool so the shared list is as before; this runs only if the asserts above
    // pass.
    CommandLineTool[] tools = CommandLineToolManager.getTools();
    for (int i = 0; i < tools.length; i++) {
      if (tools[i].getTitle().equals("Where"))
        CommandLineToolManager.deleteTool(tools[i]);
    }
  }

  /**
   * The text of every message shown in the message pane.
   */
  private static List messages() throws Exception {
    // Filled on the event thread, since the message view's Swing components are read there.
    final List texts = new ArrayList();
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        collect(browser.getMessageView(), texts);
      }
    });
    return texts;
  }

  /**
   * Adds the nodes of each JTree, then recurses into child components, so trees nested at any
   * depth are included.
   */
  private static void collect(Component component, List texts) {
    if (component instanceof JTree) {
      TreeModel model = ((JTree)component).getModel();
      collect(model, model.getRoot(), texts);
    }
    if (component instanceof Container) {
      Component[] children = ((Container)component).getComponents();
      for (int i = 0; i < children.length; i++)
        collect(children[i], texts);
    }
  }

  /**
   * Pre-order walk that records each node's string form, the root included.
   */
  private static void collect(TreeModel model, Object node, List texts) {
    texts.add(String.valueOf(node));
    for (int i = 0; i < model.getChildCount(node); i++)
      collect(model, model.getChild(node, i), texts);
  }
}
