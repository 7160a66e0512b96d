package com.borland.jbuilder;

import com.borland.primetime.info.InfoDialog;

import java.awt.Window;
import java.util.HashSet;
import java.util.Set;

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
    // A dialog disposed after it shows but before its modal loop starts would block its caller for
    // good; disposing it again ends a loop that started late.
    Set closed = new HashSet();
    while (!isInterrupted()) {
      Window[] windows = Window.getWindows();
      for (int i = 0; i < windows.length; i++) {
        if (windows[i] instanceof InfoDialog && (windows[i].isShowing() || closed.contains(windows[i]))) {
          windows[i].dispose();
          closed.add(windows[i]);
        }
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
