package com.borland.jbuilder;

import com.borland.primetime.Command;

import java.io.PrintStream;

/**
 * A command that disables the splash screen.
 */

class CoreCommand implements Command {

  /**
   * Prints help for the command.
   *
   * @param printStream The print stream to which the help should be printed.
   */

  public void printCommandHelp(PrintStream printStream) {
    printStream.println(ResStrings.getString(89));
  }

  /**
   * Returns a description for the command.
   */

  public String getCommandDescription() {
    // This returns entry 88. printCommandHelp prints the indented help line, entry 89.
    return ResStrings.getString(88);
  }

  /**
   * Executes the command.
   */

  public void invokeCommand(String[] argv) {
    // argv is ignored, which matches takesCommandArguments returning false.
    JBuilderCore.setEnabled(false);
  }

  /**
   * Returns false indicating the command does not take arguments.
   */

  public boolean takesCommandArguments() {
    return false;
  }
}
