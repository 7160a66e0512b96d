package com.borland.jbuilder.ide;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.MessageCategory;
import com.borland.primetime.ide.MessageView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * One entry of the Tools menu: a program run with macro-expanded parameters. A service tool is
 * started and left to run on its own; any other tool shows what it prints in a message tab named
 * after the tool.
 */
public class CommandLineTool {
  private String title;
  private String program;
  private String params;
  private boolean service;
  private MessageCategory category;

  public CommandLineTool(String title, String program, String params, boolean service) {
    this.title = title;
    this.program = program;
    this.params = params;
    this.service = service;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getProgram() {
    return program;
  }

  public void setProgram(String program) {
    this.program = program;
  }

  public String getParams() {
    return params;
  }

  public void setParams(String params) {
    this.params = params;
  }

  public boolean isService() {
    return service;
  }

  public void setService(boolean service) {
    this.service = service;
  }

  /**
   * The list of tools shows each tool by its title.
   */
  public String toString() {
    return title;
  }

  /**
   * Expands the parameters against the active browser, puts the program in slot 0 and asks for the
   * text of each $Prompt. Returns null when a prompt is cancelled.
   */
  String[] getCommand() {
    String[] command = new MacroExpander(params != null ? params : "").toArray();
    command[0] = program;
    String prompt = new MacroTable().invoke$Prompt();
    for (int i = 1; i < command.length; i++) {
      int pos;
      while ((pos = command[i].indexOf(prompt)) != -1) {
        String input = JOptionPane.showInputDialog(Browser.getActiveBrowser(), ResourceStrings.getString(41), title, JOptionPane.QUESTION_MESSAGE);
        if (input == null) {
          return null;
        }
        command[i] = command[i].substring(0, pos) + input + command[i].substring(pos + prompt.length());
      }
    }
    return command;
  }

  /**
   * Runs the tool; source is the menu action that asked for it.
   */
  public void invoke(Object source) {
    String[] command = getCommand();
    if (command == null) {
      return;
    }
    Browser browser = Browser.getActiveBrowser();
    Process process;
    try {
      process = Runtime.getRuntime().exec(command);
    }
    catch (Exception ex) {
      JOptionPane.showMessageDialog(browser, ResourceStrings.getString(17) + program, title, JOptionPane.ERROR_MESSAGE);
      return;
    }
    CommandLineToolManager.registerProcess(title, process);
    if (!service && browser != null) {
      if (category == null) {
        category = new MessageCategory(title);
      }
      category.setTitle(title);
      MessageView view = browser.getMessageView();
      view.clearMessages(category);
      view.showTab(category);
      new OutputReader(view, category, process.getInputStream()).start();
      new OutputReader(view, category, process.getErrorStream()).start();
    }
    else {
      new OutputReader(null, null, process.getInputStream()).start();
      new OutputReader(null, null, process.getErrorStream()).start();
    }
  }

  /**
   * Copies each line a tool prints into its message tab, or discards it when there is no tab.
   */
  static class OutputReader extends Thread {
    private final MessageView view;
    private final MessageCategory category;
    private final InputStream input;

    OutputReader(MessageView view, MessageCategory category, InputStream input) {
      this.view = view;
      this.category = category;
      this.input = input;
      setDaemon(true);
    }

    public void run() {
      try {
        BufferedReader reader = new BufferedReader(new InputStreamReader(input));
        String line;
        while ((line = reader.readLine()) != null) {
          if (view == null) {
            continue;
          }
          final String text = line;
          SwingUtilities.invokeLater(new Runnable() {
            public void run() {
              view.addMessage(category, text);
            }
          });
        }
        reader.close();
      }
      catch (Exception ex) {
        // the process ended or its stream was closed
      }
    }
  }
}
