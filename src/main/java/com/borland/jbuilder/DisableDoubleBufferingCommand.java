package com.borland.jbuilder;

import com.borland.primetime.Command;

import java.io.PrintStream;

import javax.swing.RepaintManager;

/**
 * Disables double buffering of lightweight components.
 */

class DisableDoubleBufferingCommand implements Command {

  /**
   * Prints help for the command.
   *
   * @param printStream The print stream to which the help should be printed.
   */

  public void printCommandHelp(PrintStream printStream) {
    printStream.println(ResStrings.getString(34));
  }

  /**
   * Returns null; the command has no description.
   */

  public String getCommandDescription() {
    // This returns null instead of a description. The help line is entry 34.
    return null;
  }

  /**
   * Executes the command.
   */

  public void invokeCommand(String[] argv) {
    // This changes the RepaintManager returned by currentManager, not a single component. Entries
    // 33 and 34 describe it as a debugging aid.
    RepaintManager rm = RepaintManager.currentManager(null);
    rm.setDoubleBufferingEnabled(false);
  }

  /**
   * Returns false to indicate the command does not take arguments.
   */

  public boolean takesCommandArguments() {
    return false;
  }
}
