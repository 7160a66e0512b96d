/*
 * Static debugging helpers that write to a shared PrintStream (System.err by default) and paint
 * diagnostic overlays. Category tracing prints only for categories added to a shared list, matched
 * with equals. Assertions throw AssertionException only while enabled, and the static initializer
 * turns them on. debugRect keeps drawing state between calls, so successive rectangles differ in
 * color, hatch direction and spacing.
 */
package com.borland.primetime.util;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;

public class Debug {
  private static ArrayList traceCategories;
  private static boolean assertEnabled;

  /**
   * Public and reassignable; setLogStream and enableOutput both replace it.
   */
  public static PrintStream out = System.err;

  public static void debugRect(Graphics g, int x, int y, int w, int h) {
    if (g == null) {
      return;
    }
    // With no clip the method returns before touching the Graphics, so nothing is drawn.
    Rectangle initialClip = g.getClipBounds();
    if (initialClip == null) {
      return;
    }

    // Clipping to the rectangle trims the diagonal hatch lines, which run past its edges.
    g.setClip(x, y, w, h);
    Color initialColor = g.getColor();
    // Created on first use; its default hue cycle starts from red and shifts on each call.
    if (rectColorCycle == null) {
      rectColorCycle = new ColorCycle();
    }
    g.setColor(rectColorCycle.next());
    // Two nested outlines: the outer one spans w by h, and the inner one is inset one pixel on
    // each side.
    g.drawRect(x, y, w - 1, h - 1);
    g.drawRect(x + 1, y + 1, w - 3, h - 3);

    if (drawForward) {
      // Each line joins (x, y+i) and (x+i, y), a diagonal; running i up to x+w+h overshoots the
      // rectangle, and the clip cuts off the excess.
      for (int i = 0; i < x + w + h; i += hatchSpacing) {
        g.drawLine(x, y + i, x + i, y);
      }
    }
    else {
      for (int i = 0; i < x + w + h; i += hatchSpacing) {
        g.drawLine(x + w, y + i, x + w - i, y);
      }
    }

    drawForward = !drawForward;
    // Spacing cycles: starting at 10 it goes 10, 12, 14, 16, then 5, 7, up to 17, and back to 5.
    if (hatchSpacing > 15) {
      hatchSpacing = 5;
    }
    else {
      hatchSpacing += 2;
    }

    // Restores the caller's color and clip bounds after the overlay is drawn.
    g.setColor(initialColor);
    if (initialClip != null) {
      g.setClip(initialClip.x, initialClip.y, initialClip.width,
                initialClip.height);
    }
  }

  private static ColorCycle rectColorCycle;
  public static int count = 0;
  private static int hatchSpacing = 10;
  private static boolean drawForward = true;

  public static void flush() {
    out.flush();
  }

  public static void printlnc(String s) {
    // Prefixes the pre-incremented shared counter and a tab, so the first call prints 1, a tab,
    // then s.
    out.println( (++count) + "\t" + s);
  }

  public static void print(String s) {
    out.print(s);
  }

  public static void println(String s) {
    out.println(s);
  }

  public static void printStackTrace(Throwable t) {
    t.printStackTrace(out);
  }

  public static void printStackTrace() {
    new Exception("Debug Stack Trace").printStackTrace(out);
  }

  /**
   * Ignores its arguments; only the three-argument form prints.
   */
  public static void warn(Object category, String desc) {
  }

  public static void warn(Object category, boolean ok, String desc) {
    // Prints only when ok is true and the category has been added.
    if (ok && traceCategories.contains(category)) {
      out.println("warn[" + category.toString() + "] " + desc);
    }
  }

  public static void trace(Object category, Throwable t) {
    if (traceCategories.contains(category)) {
      t.printStackTrace(out);
    }
  }

  public static void trace(Object category, String desc) {
    if (traceCategories.contains(category)) {
      out.println("[" + category.toString() + "] " + desc);
    }
  }

  public static void removeTraceCategory(Object category) {
    // ArrayList.remove drops only the first equal entry, so a category added twice stays active
    // until it is removed twice.
    traceCategories.remove(category);
  }

  public static void addTraceCategory(Object category) {
    traceCategories.add(category);
  }

  public static void assertCondition(boolean condition, String desc) throws
      AssertionException {
    // Does nothing while assertions are disabled, whatever the condition.
    if (assertEnabled && !condition) {
      throw new AssertionException(desc);
    }
  }

  public static void assertConditionOnly(boolean condition) throws
      AssertionException {
    if (assertEnabled && !condition) {
      throw new AssertionException();
    }
  }

  public static void enableAssert(boolean enable) {
    assertEnabled = enable;
  }

  static {
    assertEnabled = true;
    traceCategories = new ArrayList();
  }

  public static void setLogStream(PrintStream out) {
    Debug.out = out;
  }

  public static void enableOutput(boolean enable) {
    // true restores System.err, discarding any stream set through setLogStream; false swaps in a
    // stream that drops all output.
    out = enable ? System.err : new PrintStream(OutputStream.nullOutputStream());
  }
}
