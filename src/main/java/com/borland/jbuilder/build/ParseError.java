package com.borland.jbuilder.build;

/**
 * Turns one output line of an external tool into a message; success tells whether the tool
 * exited with 0.
 */
public interface ParseError {
  public BuildMessage parseErrorLine(String line, boolean success);
}
