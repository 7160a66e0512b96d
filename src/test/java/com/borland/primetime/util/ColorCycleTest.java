/*
 * Each next() lowers red by 0.2 of 255, which is 51: 255 becomes 204, then 153.
 */
package com.borland.primetime.util;

import java.awt.Color;

import org.junit.Test;
import static org.junit.Assert.*;

/**
 * Successive colors of a color cycle.
 */
public class ColorCycleTest {
  @Test
  public void nextStepsOnFromTheLastColor() {
    ColorCycle cycle = new ColorCycle(Color.red, ColorCycle.CYCLE_RED);
    cycle.setIncrement(ColorCycle.CYCLE_RED, 0.2F);
    assertEquals(204, cycle.next().getRed());
    assertEquals(153, cycle.next().getRed());
  }
}
