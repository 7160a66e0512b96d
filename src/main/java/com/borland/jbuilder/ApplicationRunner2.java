/*
 * Runs on the Swing event thread to bring up the main IDE window: UI-phase open tools, the default
 * project location and saved properties come first, then a Browser is shown and each command-line
 * path that exists is opened. Last, the splash window held by JBuilderCore is disposed.
 */
package com.borland.jbuilder;

import com.borland.primetime.PrimeTime;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.ProjectStorage;
import com.borland.primetime.properties.PropertyManager;

import java.io.File;

class ApplicationRunner2 implements Runnable {
  private String[] args;

  public void run() {
    PrimeTime.initializeOpenTools("UI");

    Browser.setDefaultProjectUrl(ProjectStorage.getDefaultProjectUrl());

    PropertyManager.readProperties();

    Browser b = new Browser();

    b.setVisible(true);
    for (int i = 0; i < args.length; ++i) {
      File f = new File(args[i]);
      try {
        if (f.exists())
          b.doOpen(f, false);
      } catch (Exception ex) {}
    }
    // Clearing the active window also ends RepaintThread, which loops only while one is set.
    if (JBuilderCore.getActiveWindow() != null) {
      JBuilderCore.getActiveWindow().dispose();
      JBuilderCore.setActiveWindow(null);
    }
  }

  public ApplicationRunner2(String[] args) {
    this.args = args;
  }
}
