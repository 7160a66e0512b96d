/*
 * Initializes the pre-UI open tools, shows a centred splash window when JBuilderCore is enabled,
 * and schedules ApplicationRunner2 on the Swing event thread. A RepaintThread keeps the splash
 * repainted until ApplicationRunner2 disposes it and clears the active window.
 */
package com.borland.jbuilder;

import com.borland.primetime.Command;
import com.borland.primetime.PrimeTime;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.PrintStream;

import javax.swing.SwingUtilities;

class StartupCommand implements Command {
  public void invokeCommand(String[] arguments) {
    PrimeTime.initializeOpenTools("PreUI");

    Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
    if (JBuilderCore.isEnabled()) {
      JBuilderCore.setActiveWindow(new SplashWindow());
      JBuilderCore.getActiveWindow().pack();
      Dimension windowDim = JBuilderCore.getActiveWindow().getSize();
      // Centring example: on a 1024x768 screen a 400x300 window lands at 312, 234.
      JBuilderCore.getActiveWindow().setLocation((screenDim.width - windowDim.width) / 2,
          (screenDim.height - windowDim.height) / 2);
      JBuilderCore.getActiveWindow().setVisible(true);
      new RepaintThread().start();
    }

    SwingUtilities.invokeLater(new ApplicationRunner2(arguments));
  }

  public void printCommandHelp(PrintStream out) {}

  public String getCommandDescription() {
    return null;
  }

  public boolean takesCommandArguments() {
    return false;
  }
}
