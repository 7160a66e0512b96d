package com.borland.primetime.build;

import java.util.ArrayList;

/**
 * The registry of builders, in the order their OpenTools registered them.
 */
public class BuilderManager {
  private static ArrayList builders = new ArrayList();

  public static synchronized void registerBuilder(Builder builder) {
    builders.add(builder);
  }

  public static synchronized Builder[] getBuilders() {
    return (Builder[])builders.toArray(new Builder[builders.size()]);
  }
}
