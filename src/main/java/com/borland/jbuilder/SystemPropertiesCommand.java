package com.borland.jbuilder;

import com.borland.primetime.Command;

import java.io.PrintStream;

/**
 * A Properties command class.
 */

class SystemPropertiesCommand implements Command {

  /**
   * Prints help for the command.
   *
   * @param printStream The print stream to which the help should be printed.
   */

  public void printCommandHelp(PrintStream printStream) {
    printStream.println(ResStrings.getString(80));
  }

  /**
   * Returns a description for the command.
   */

  public String getCommandDescription() {
    return ResStrings.getString(79);
  }

  /**
   * Executes the command.
   */

  public void invokeCommand(String[] argv) {
    System.out.println("---------------------------------------------------------------");
    JBuilderCore.printSystemProperties();
    System.out.println("---------------------------------------------------------------");
    System.out.println();
  }

  /**
   * Returns false to indicate the command does not take arguments.
   */

  public boolean takesCommandArguments() {
    return false;
  }
}
