/*
 * Keeps the IDE's list of external command-line tools, pairing each tool with a menu action placed
 * in GROUP_ToolsList, and tracks the processes started for them by title. initialize calls
 * loadSettings, which parses the settings file and passes each entry to addTool. save writes the
 * header and tools back in the same order and format, so a later load rebuilds the same list.
 * addTool, deleteTool and updateTool keep the tool map and the action group in step, and the
 * single-tool dialog is opened through the browser stored by setBrowser.
 */
package com.borland.jbuilder.ide;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.awt.Component;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

import javax.swing.Action;

public class CommandLineToolManager {

  /**
   * Path written by the no-argument save. It is null until loadSettings runs; in that case the
   * FileOutputStream constructor throws and save returns false.
   */
  private static String settingsPath;
  /**
   * Comment and blank lines read before the first entry, each ended with "\r\n". save writes them
   * back ahead of the tools.
   */
  private static String header = "";
  private static String spareText;

  /**
   * Keys are CommandLineTool objects and values are their menu actions. It holds a LinkedHashMap,
   * so getTools, and therefore save, see the tools in the order they were added.
   */
  private static HashMap toolActions;
  /**
   * Maps a tool title to its process and is created on the first registerProcess. isRunning and
   * stopProcess treat null as nothing running.
   */
  private static HashMap runningProcesses;

  //settings
  private static boolean loaded = false;

  //actions
  public static BrowserAction ACTION_ToolOptions = new ToolsDialogBrowserAction(
      ResourceStrings.getString(55),
      ResourceStrings.getString(57).charAt(0),
      ResourceStrings.getString(56));

  public static ActionGroup GROUP_ToolsList = new ActionGroup();
  private static Browser browser;

  static Browser setBrowser(Browser inBrowser) {
    browser = inBrowser;
    return browser;
  }

  static void initialize() {
    CommandLineToolManager.loadSettings();
  }

  static boolean isLoaded() {
    return loaded;
  }

  /**
   * Traced: the lines "# tools", "", "Format", "indent.exe", "($FilePath)", "", "-" give the
   * header "# tools\r\n\r\n", then a tool titled Format with program indent.exe and params
   * "($FilePath)", then a separator. A title written as "/Format" marks the tool as a service.
   */
  private static void loadSettings() {
    InputStream inStream = null;

    // Default path, kept if the settings URL cannot be resolved
    settingsPath = "tools.cfg";

    try {
      Url cfgUrl = PropertyManager.getSettingsUrl("tools.cfg");
      settingsPath = cfgUrl.getFileObject().getPath();
      inStream = new BufferedInputStream(VFS.getInputStream(cfgUrl));
      BufferedReader reader = new BufferedReader(new InputStreamReader(inStream));
      boolean inHeader = true;

      try {
        String line = null;

        while ( (line = reader.readLine()) != null) {
          // Only lines before the first entry join the header. Later comment and blank lines,
          // including the blank line save writes after each tool, are skipped and not kept.
          if (line.startsWith("#") || (line.trim().length() == 0)) {
            if (inHeader == true) {
              CommandLineToolManager.header = CommandLineToolManager.header + line + "\r\n";
            }

          }
          else {
            inHeader = false;

            if (line.equals("-")) {
              addTool(new CommandLineTool("-", null, null, false));
            }
            else {
              String title = line;
              // The two lines after a title are taken as program and parameters whatever they
              // hold. At end of file, readLine gives null for them.
              String program = reader.readLine();
              String params = reader.readLine();
              boolean isService = false;

              if (title.startsWith("/")) {
                isService = true;
                title = title.substring(1);
              }

              addTool(new CommandLineTool(title, program, params, isService));
            }
          }

          line = null;
        }

      }
      finally {
        if (inStream != null) {
          inStream.close();
        }
      }
    }
    catch (Exception ex) {
      // a missing or unreadable settings file leaves the tool list as read so far
    }

    // Set even when reading failed, so isLoaded reports that loading was attempted, not that the
    // file was read.
    loaded = true;

  }

  static boolean isRunning(String inTitle) {
    if (runningProcesses != null) {
      Process proc = (Process) runningProcesses.get(inTitle);

      if (proc != null) {
        try {
          // exitValue throws IllegalThreadStateException while the process has not terminated. The
          // exception therefore means running, and a returned value means finished.
          proc.exitValue();
          return false;
        }
        catch (IllegalThreadStateException e) {
          return true;
        }
      }
    }

    return false;
  }

  static void stopProcess(String inTitle) {
    if (runningProcesses == null) {
      return;
    }

    Process proc = (Process) runningProcesses.get(inTitle);

    if (proc != null) {
      if (isRunning(inTitle)) {
        proc.destroy();
      }

      // The entry is removed whether or not the process was still alive.
      runningProcesses.remove(inTitle);
    }
  }

  static void registerProcess(String inTitle, Process inProc) {
    if (runningProcesses == null) {
      runningProcesses = new HashMap();
    }

    // Registering again under the same title replaces the earlier process, which is then no longer
    // tracked and is not destroyed.
    runningProcesses.put(inTitle, inProc);
  }

  /**
   * Writes "-" alone for a separator. Any other tool is written as title (prefixed "/" for a
   * service), program, params and a blank line, the form loadSettings reads. Returns false on any
   * exception or recorded write error.
   */
  public static boolean save(String inFileName) {
    try {
      FileOutputStream outStream = new FileOutputStream(inFileName);
      PrintStream outputFile = new PrintStream(outStream);
      try {
      CommandLineTool[] tools = getTools();
      outputFile.println(CommandLineToolManager.header);

      for (int i = 0; i < tools.length; i++) {
        CommandLineTool tool = tools[i];
        if (tool.getTitle().equals("-")) {
          outputFile.println("-");
        } else {
          if (tool.isService()) {
            outputFile.print("/");
          }
          outputFile.println(tool.getTitle());
          outputFile.println(tool.getProgram());
          outputFile.println(tool.getParams());
          outputFile.println();
        }
      }

      // checkError flushes the stream before reporting, so errors from buffered output are counted
      // too.
      return !outputFile.checkError();
      }
      finally {
        outStream.close();
      }
    }
    catch (Exception ex) {
      ex.printStackTrace();
      return false;
    }
  }

  public static boolean save() {
    return CommandLineToolManager.save(settingsPath);
  }

  /**
   * Returns null, not an empty array, before the first addTool; otherwise it returns the tools in
   * insertion order.
   */
  public static CommandLineTool[] getTools() {
    if (toolActions != null) {
      int count = 0;
      CommandLineTool[] tools = new CommandLineTool[toolActions.size()];
      Iterator it = toolActions.keySet().iterator();

      while (it.hasNext()) {
        tools[count++] = (CommandLineTool)it.next();
      }

      return tools;
    }

    return null;
  }

  /**
   * Matches a substring of each tool's program, so the id "indent" finds a tool whose program is
   * "C:\bin\indent.exe". Tools with no program are skipped.
   */
  public static boolean isToolInstalled(String programId) {
    boolean isInstalled = false;
    CommandLineTool[] tools = CommandLineToolManager.getTools();

    if (tools != null) {
      for (int i = 0; i < tools.length; i++) {
        if (tools[i].getProgram() != null && tools[i].getProgram().indexOf(programId) != -1) {
          isInstalled = true;
          break;
        }
      }
    }

    return isInstalled;
  }

  public static void deleteTool(CommandLineTool inTool) {
    // The removed map value is the action to drop from the menu. When the tool was absent, nothing
    // is saved or changed.
    Object action = toolActions.remove(inTool);

    if (action != null) {
      // The file is rewritten from the map, which no longer holds the tool.
      save();

      Action[] actions = GROUP_ToolsList.getActions();

      for (int i = 0; i < actions.length; i++) {
        // Compared by identity, so only the action object created in addTool is removed.
        if (actions[i] == action) {
          GROUP_ToolsList.remove(actions[i]);
        }
      }
    }
  }

  /**
   * If the map already holds an equal key, put replaces that key's action, but the group keeps the
   * earlier action as well. loadSettings passes false, so reading the file does not rewrite it.
   */
  public static void addTool(CommandLineTool inTool, boolean saveImmediately) {
    if (toolActions == null) {
      toolActions = new LinkedHashMap();
    }

    ToolBrowserAction action = new ToolBrowserAction(inTool, inTool.getTitle());

    GROUP_ToolsList.add(action);
    toolActions.put(inTool, action);

    if (saveImmediately) {
      save();
    }
  }

  public static void addTool(CommandLineTool inTool) {
    addTool(inTool, false);
  }

  public static void updateTool(CommandLineTool inTool) {
    ((BrowserAction)toolActions.get(inTool)).setShortText(inTool.getTitle());
  }

  public static void showSingleToolDialog(CommandLineTool inTool) {
    // Without a browser set through setBrowser, no dialog is shown.
    if (browser != null) {
      CommandLineToolDialog dialog = new CommandLineToolDialog(browser, inTool);
      dialog.validate();
      dialog.setVisible(true);
      dialog.dispose();
    }
  }

  public static void showToolsDialog(Component inParent) {
    CommandLineToolManagerDialog dialog = new CommandLineToolManagerDialog(inParent);
    dialog.validate();
    dialog.setVisible(true);
    dialog.dispose();
  }
}
