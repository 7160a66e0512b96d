package com.borland.jbuilder.debugger;

/**
 * The program a debug session test runs: it stops in stop() with count set, then joins a string.
 */
public class DebugTarget {
  static int count;

  static void stop() {
  }

  public static void main(String[] args) {
    count = 20;
    stop();
    String text = "count " + count;
    stop();
  }

  static int[] values = {5, 6, 7};
  static int[] at = {2};
}
