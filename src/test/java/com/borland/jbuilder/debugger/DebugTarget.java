package com.borland.jbuilder.debugger;

/**
 * The program a debug session test runs: it stops in stop() with count set.
 */
public class DebugTarget {
  static int count;

  static void stop() {
  }

  public static void main(String[] args) {
    count = 20;
    stop();
  }
}
