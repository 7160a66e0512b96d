/*
 * Checks the applet test bed on the Swing event thread. A recording applet logs each life-cycle
 * call into a shared static list. The test bed is built with one parameter and started. Its
 * buttons, found by label through a recursive search of the content pane, are then clicked to stop
 * the applet and start it again. The list is cleared first and read back in order, so the test
 * expects init, start and stop in that sequence. The test bed is disposed in a finally block even
 * when an assertion fails.
 */
package com.borland.jbuilder.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The applet test bed (the program AppletRunner starts) hands the applet its parameters and
 * drives its life cycle from the Stop and Start buttons.
 */
public class AppletTestbedTest {

  public static class RecordingApplet extends Applet {
    /**
     * Static so the test can read the calls of the instance the test bed creates from the class
     * name; it outlives any one run, hence it is cleared before use.
     */
    static List calls = new ArrayList();
    /**
     * Logs the parameter with the call, so the first entry proves the value was set before init:
     * greeting=hello gives "init hello".
     */
    public void init() { calls.add("init " + getParameter("greeting")); }
    public void start() { calls.add("start"); }
    public void stop() { calls.add("stop"); }
  }

  /**
   * Depth-first search that returns the first button whose text equals the label, descending into
   * every nested container; it answers null when none matches, so a wrong label fails at the
   * click.
   */
  private static AbstractButton button(Container c, String text) {
    Component[] children = c.getComponents();
    for (int i = 0; i < children.length; i++) {
      if (children[i] instanceof AbstractButton && text.equals(((AbstractButton)children[i]).getText()))
        return (AbstractButton)children[i];
      if (children[i] instanceof Container) {
        AbstractButton b = button((Container)children[i], text);
        if (b != null)
          return b;
      }
    }
    return null;
  }

  @Test
  public void runsAppletWithParametersAndStopsAndRestartsIt() throws Exception {
    // One-element array so the anonymous Runnable on the event thread can hand the test bed back
    // to the test thread.
    final AppletTestbed[] testbed = new AppletTestbed[1];
    RecordingApplet.calls.clear();
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        testbed[0] = new AppletTestbed();
        testbed[0].setParameter("greeting", "hello");
        // The assertions right after invokeAndWait expect both init and start to be logged by the
        // time this call returns.
        testbed[0].startApplet(RecordingApplet.class.getName(), 120, 80);
      }
    });
    try {
      assertEquals("init hello", RecordingApplet.calls.get(0));
      assertEquals("start", RecordingApplet.calls.get(1));
      assertTrue(testbed[0].isActive());
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          // Found by the text of resource string 75, so the search matches whatever label the test
          // bed shows for that button.
          AbstractButton stop = button(testbed[0].getContentPane(), ResourceStrings.lookupString(75));
          stop.doClick();
          // A stopped applet can only be started again.
          assertFalse(stop.isEnabled());
        }
      });
      // Checked on the test thread only after invokeAndWait has returned, so the click has been
      // fully handled.
      assertFalse(testbed[0].isActive());
      assertEquals("stop", RecordingApplet.calls.get(2));
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          // The button labelled with resource string 71; after it, four entries mean exactly one
          // call followed stop, though only the count is checked.
          button(testbed[0].getContentPane(), ResourceStrings.lookupString(71)).doClick();
        }
      });
      assertTrue(testbed[0].isActive());
      assertEquals(4, RecordingApplet.calls.size());
    }
    finally {
      // Disposal also runs on the event thread, so the window does not outlive the test.
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          testbed[0].dispose();
        }
      });
    }
  }
}
