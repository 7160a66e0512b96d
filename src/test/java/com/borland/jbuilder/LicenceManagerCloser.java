package com.borland.jbuilder;

import com.borland.primetime.info.InfoDialog;

import java.awt.Window;

/**
 * Without a key the first edition question (a file node type asks while the Core group starts)
 * opens the licence manager; this closes it as soon as it shows, as the unlicensed user does.
 */
public class LicenceManagerCloser extends Thread {
  public LicenceManagerCloser() {
    setDaemon(true);
    start();
  }

  public void run() {
    while (!isInterrupted()) {
      Window[] windows = Window.getWindows();
      for (int i = 0; i < windows.length; i++) {
        if (windows[i] instanceof InfoDialog && windows[i].isShowing())
          windows[i].dispose();
      }
      try {
        Thread.sleep(100);
      }
      catch (InterruptedException ex) {
        return;
      }
    }
  }

  /**
   * TestStart.core, which closes the licence manager itself.
   */
  public static void core() {
    TestStart.core();
  }
}
