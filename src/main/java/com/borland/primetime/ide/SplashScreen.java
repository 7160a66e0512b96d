/*
 * Shows the startup image in a borderless window, with a ripple effect on the image label, a sound
 * player and a two-second timer. The image and sound are found relative to this class during class
 * initialization. The constructor reads the static icon, so setSplashIcon affects only screens
 * built afterwards. Interactive screens get window and mouse listeners and a wave delay of 20;
 * other screens get only a press listener. The static accessors let those listener classes reach
 * private state.
 */
package com.borland.primetime.ide;

import com.borland.primetime.ui.Ripple;
import com.borland.primetime.ui.SoundPlayer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.Timer;

/**
 * A Splash Screen displayed during the IDE's startup period.
 */
public class SplashScreen extends JWindow {
  static Class ownerClass;
  SoundPlayer soundPlayer;
  static URL soundUrl;
  static Icon splashIcon;
  static {
    // ownerClass is filled lazily and shared by both static blocks, so the class is looked up by
    // name only once.
    splashIcon = new ImageIcon((ownerClass == null ? (ownerClass = loadClass("com.borland.primetime.ide.SplashScreen")) : ownerClass).getResource("image/splash.gif"));
  }
  Timer timer;
  private Ripple ripple;
  private Point mousePoint;
  private boolean dismissed;
  private JLabel iconLabel;
  static  {
    soundUrl = (ownerClass == null ? (ownerClass = loadClass("com.borland.primetime.ide.SplashScreen")) : ownerClass).getResource("image/primetime.au");
  }
  // Accessors used by the splash screen's listeners
  static boolean setDismissed(SplashScreen splashScreen, boolean dismissed) {
    return splashScreen.dismissed = dismissed;
  }
  static Point setMousePoint(SplashScreen splashScreen, Point point) {
    return splashScreen.mousePoint = point;
  }
  static Ripple getRipple(SplashScreen splashScreen) {
    return splashScreen.ripple;
  }
  /**
   * Turns a missing class into NoClassDefFoundError, an unchecked error, so the static
   * initializers need no try block.
   */
  static Class loadClass(String className) {
    Class loadedClass;
    try {
      loadedClass = Class.forName(className);
    } catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
    return loadedClass;
  }
  public SplashScreen(boolean interactive) {
    // A newly created JFrame serves as owner, so the window does not depend on any existing frame.
    super(new JFrame());
    iconLabel = new JLabel();
    ripple = new Ripple(iconLabel, new Color(190, 190, 255));
    timer = new Timer(2000, new SplashWaveTimerListener(this));
    soundPlayer = new SoundPlayer(soundUrl, false);
    getContentPane().setLayout(new BorderLayout());
    iconLabel.setIcon(splashIcon);
    getContentPane().add(iconLabel, BorderLayout.CENTER);
    // pack sizes the window to the icon label's preferred size before any listener is attached.
    pack();
    if(interactive) {
      addWindowListener(new SplashWindowListener(this));
      ripple.setWaveDelay(20);
      iconLabel.addMouseListener(new SplashMouseListener(this));
      return;
    } else {
      iconLabel.addMouseListener(new SplashPressListener(this));
      return;
    }
  }
  public SplashScreen() {
    this(true);
  }
  public static Icon getSplashIcon() {
    return splashIcon;
  }
  public static void setSplashIcon(Icon icon) {
    splashIcon = icon;
  }
  public void paint(Graphics g) {
    paintComponents(g);
  }
  public void update(Graphics g) {
    paint(g);
  }
  public void repaint() {
    super.repaint();
    // Integer.MAX_VALUE bounds are clipped to the label, so the whole icon label is painted right
    // away instead of waiting for the queued repaint.
    iconLabel.paintImmediately(0, 0, 2147483647, 2147483647);
  }
}
