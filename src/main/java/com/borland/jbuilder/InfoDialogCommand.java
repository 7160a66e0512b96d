package com.borland.jbuilder;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.primetime.Command;
import com.borland.primetime.PrimeTime;

import java.io.PrintStream;

/**
 * An Info Dialog command class.
 */

class InfoDialogCommand implements Command {

  /**
   * Prints help for the command.
   *
   * @param printStream The print stream to which the help should be printed.
   */

  public void printCommandHelp(PrintStream printStream) {
    // print is used rather than println, so no line break follows entry 83.
    printStream.print(ResStrings.getString(83));
  }

  /**
   * Returns a description for the command.
   */

  public String getCommandDescription() {
    // This returns entry 82. The help line is entry 83.
    return ResStrings.getString(82);
  }

  /**
   * Executes the command.
   */

  public void invokeCommand(String[] argv) {
    PrimeTime.registerCommand(null, null);
    // argv is ignored. The dialog opens after the registration call above.
    JBuilderInfo.showInfoDialog();
  }

  /**
   * Returns false to indicate the command does not take arguments.
   */

  public boolean takesCommandArguments() {
    return false;
  }
}
