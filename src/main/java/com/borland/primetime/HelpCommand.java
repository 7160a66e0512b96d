package com.borland.primetime;

import java.io.PrintStream;

/**
 * The -help flag: lists the flags, or prints the help of each flag named after it.
 */
class HelpCommand implements Command {
  public boolean takesCommandArguments() {
    return true;
  }

  public void printCommandHelp(PrintStream out) {
    for (int i = 7; i <= 13; i++) {
      out.println(ErrorMessages.getString(i));
    }
  }

  public String getCommandDescription() {
    return ErrorMessages.getString(5);
  }

  public void invokeCommand(String[] args) {
    PrimeTime.showHelp(args);
  }
}
