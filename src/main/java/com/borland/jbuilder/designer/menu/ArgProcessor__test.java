/*
 * Demonstrates command-line parsing with ArgProcessor. Five options that take a value are bound to
 * static StringBuffer holders, five WordArgType flags are registered, and the arguments are then
 * processed in one call. Afterwards it reports, for each flag, whether the command line set it or
 * left it at its default, and lists the positional arguments. main runs the demo and exits with
 * status 1 if anything throws, 0 otherwise.
 */
package com.borland.jbuilder.designer.menu;

import java.util.Vector;

class ArgProcessor__test {
  // Sample arguments
  static StringBuffer inPath = new StringBuffer("");
  /**
   * Each buffer is passed to one value-taking option in runDemo; only target starts with text, so
   * it is the one option with a visible preset.
   */
  static StringBuffer outPath = new StringBuffer("");
  static StringBuffer target = new StringBuffer("TextWriter");
  static StringBuffer width = new StringBuffer("");
  static StringBuffer tabSize = new StringBuffer("");

  static boolean initialized = false;

  static Vector entries = new Vector();

  static void runDemo(String args[]) throws Exception {

     //  Initialize the arguments to process
    ArgProcessor p = new ArgProcessor();

    // Arguments that take a value
    p.add(new ArgReqArgType("-in", inPath));
    // All options must be added before process is called, since the processor needs them to
    // recognise the arguments.
    p.add(new ArgReqArgType("-out", outPath));
    p.add(new ArgReqArgType("-to", target));
    p.add(new ArgReqArgType("-width", width));
    p.add(new ArgReqArgType("-tabsize", tabSize));

    // Option flags
    WordArgType verbose = new WordArgType("-verbose", false);
    p.add(verbose);

    // The boolean is the value printed as the default when the flag is not given; -NoRefs is the
    // only flag here that starts at true.
    WordArgType IncludeRefs = new WordArgType("-NoRefs", true);
    p.add(IncludeRefs);

    WordArgType RefSections = new WordArgType("-NoSections", false);
    p.add(RefSections);

    WordArgType RefPages = new WordArgType("-NoPages", false);
    p.add(RefPages);

    WordArgType HR = new WordArgType("-HR", false);
    p.add(HR);

    // Process the arguments
    p.process(args);

    // Print out the value that the flags were set to
    if (verbose.wasSet()) {
      // wasSet tells a flag given on the command line apart from one still holding its constructor
      // value, even when both values are equal.
      System.out.println("Verbose was set to " + verbose.value);
    } else {
      System.out.println("Verbose left at the default of " + verbose.
                         value);
    }
    if (IncludeRefs.wasSet()) {
      System.out.println("IncludeRefs was set to " + IncludeRefs.value);
    } else {
      System.out.println("IncludeRefs left at the default of " +
                         IncludeRefs.value);
    }

    // Print out the value that the flags were set to
    if (RefSections.wasSet()) {
      System.out.println("RefSections was set to " + RefSections.value);
    } else {
      System.out.println("RefSections left at the default of " +
                         RefSections.value);
    }

    // Print out the value that the flags were set to
    if (RefPages.wasSet()) {
      System.out.println("RefPages was set to " + RefPages.value);
    } else {
      System.out.println("RefPages left at the default of " +
                         RefPages.value);
    }

    if (HR.wasSet()) {
      System.out.println("HR was set to " + HR.value);
    } else {
      System.out.println("HR left at the default of " +
                         HR.value);
    }

    // Print out the positional arguments
    for (int i = 0; i < p.getPositionalArgCount(); i++) {
      // Positional arguments are numbered from 0 in the order the processor kept them.
      System.out.println("Position arg " + i + " is " +
                         p.getPositionalArg(i));
    }
  }

  public static void main(String[] args) {
    int ret = 0;
    try {
      runDemo(args);
    }
    catch(Exception e) {
      e.printStackTrace();
      // Any exception from parsing or printing turns into a stack trace and exit status 1.
      ret = 1;
    }
    System.exit(ret);
  }
}
