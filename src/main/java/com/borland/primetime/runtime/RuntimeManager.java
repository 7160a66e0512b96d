package com.borland.primetime.runtime;

import java.util.ArrayList;

/**
 * The registry of runners, in the order their OpenTools registered them.
 */
public class RuntimeManager {
  private static ArrayList runners = new ArrayList();

  public static void registerRunner(Runner runner) {
    runners.add(runner);
  }

  /**
   * The runner whose class has the given name, or null.
   */
  public static Runner getRunner(String className) {
    for (int i = 0; i < runners.size(); i++) {
      Runner runner = (Runner)runners.get(i);
      if (runner.getClass().getName().equals(className)) {
        return runner;
      }
    }
    return null;
  }

  public static Runner[] getRunners() {
    return (Runner[])runners.toArray(new Runner[runners.size()]);
  }
}
