package com.borland.jbuilder;

// repaints the splash window once a second for as long as it is showing
class RepaintThread extends Thread {
  public void run() {
    // Exits once ApplicationRunner2 clears the active window.
    java.awt.Component window;
    while ((window = JBuilderCore.getActiveWindow()) != null) {
      window.repaint();
      try {
        Thread.sleep(1000);
      } catch (InterruptedException ignore) {}
    }
  }
}
