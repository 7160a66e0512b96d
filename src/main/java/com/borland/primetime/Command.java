package com.borland.primetime;

import java.io.PrintStream;

/**
 * A command-line flag handler registered with PrimeTime.registerCommand.
 */
public interface Command {
  /**
   * True when the flag consumes the arguments that follow it, up to the next flag.
   */
  public boolean takesCommandArguments();

  public void printCommandHelp(PrintStream out);

  /**
   * A one-line description for the flag listing; null hides the flag.
   */
  public String getCommandDescription();

  public void invokeCommand(String[] args);
}
