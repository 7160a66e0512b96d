/*
 * Steps a color by a small amount on each call, cycling the chosen channels either in HSB (hue,
 * saturation, brightness) or in RGBA. The cycle mask picks the channels, one four-bit nibble per
 * channel. Whenever any HSB nibble bit is set, the HSB path runs and the RGBA flags are ignored.
 * Each channel has its own step size in increments, and the sign of that step flips when the
 * channel bounces off 0 or 1, so the direction of travel carries over between calls. The
 * no-argument next() feeds each result back in as the next starting color, while next(Color) works
 * on any color but still updates the shared increments and scratch arrays.
 */
package com.borland.primetime.util;

import java.awt.Color;
import java.io.Serializable;
import java.util.Arrays;

public class ColorCycle implements Serializable {

  /**
   * Scratch flags filled by getActiveCycleIndices, one per *_INDEX position; the array is reused
   * on every call rather than allocated each time.
   */
  private boolean[] activeCycles = new boolean[7];
  private Color color = Color.red;
  /**
   * Step size per channel, indexed by the *_INDEX constants (hue 0 through alpha 6); a channel
   * that has reflected stores its step negated, so the sign records its current direction.
   */
  private float[] increments = {0.01F, 0.01F, 0.01F, 0.01F, 0.01F, 0.01F, 0.01F};
  /**
   * Defaults to hue only, so a new instance starting at red walks around the color wheel.
   */
  private int cycleMask = ColorCycle.CYCLE_HUE;
  /**
   * Reused buffers: red, green, blue and alpha in *_COMPONENT order here, and hue, saturation and
   * brightness in *_SLOT order below, all in the range 0..1.
   */
  private float[] rgbComponents = new float[4];
  private float[] hsbComponents = new float[3];

  private static final int ALPHA_INDEX = 6;
  private static final int BLUE_INDEX = 5;
  private static final int GREEN_INDEX = 4;
  private static final int RED_INDEX = 3;
  private static final int BRIGHTNESS_INDEX = 2;
  private static final int SATURATION_INDEX = 1;
  private static final int HUE_INDEX = 0;

  private static final int ALPHA_COMPONENT = 3;
  private static final int BRIGHTNESS_SLOT = 2;
  private static final int SATURATION_SLOT = 1;
  private static final int HUE_SLOT = 0;
  private static final int BLUE_COMPONENT = 2;
  private static final int GREEN_COMPONENT = 1;
  private static final int RED_COMPONENT = 0;

  /**
   * A channel is active only when all four bits of its nibble are set, because each test is (mask
   * & FLAG) == FLAG; for example 0x0000F0F0 activates saturation and red.
   */
  public static final int CYCLE_ALPHA      = 0x0F000000;
  public static final int CYCLE_BLUE       = 0x00F00000;
  public static final int CYCLE_GREEN      = 0x000F0000;
  public static final int CYCLE_RED        = 0x0000F000;
  public static final int CYCLE_BRIGHTNESS = 0x00000F00;
  public static final int CYCLE_SATURATION = 0x000000F0;
  public static final int CYCLE_HUE        = 0x0000000F;

  /**
   * Any bit in this mask sends next() down the HSB path.
   */
  private static final int HSB_MASK = ColorCycle.CYCLE_BRIGHTNESS |
                                      ColorCycle.CYCLE_SATURATION |
                                      ColorCycle.CYCLE_HUE;
  private static final int ALL_CYCLES_MASK = ColorCycle.CYCLE_HUE |
                                             ColorCycle.CYCLE_SATURATION |
                                             ColorCycle.CYCLE_BRIGHTNESS |
                                             ColorCycle.CYCLE_RED |
                                             ColorCycle.CYCLE_GREEN |
                                             ColorCycle.CYCLE_BLUE |
                                             ColorCycle.CYCLE_ALPHA;

  public ColorCycle(Color color, int cycleMask) {
    super();
    this.color = color;
    this.cycleMask = cycleMask;
  }

  public ColorCycle(Color color) {
    super();
    this.color = color;
  }

  public ColorCycle() {
    super();
  }

  public Color next(Color color) {
    // getRGBComponents fills the given four-element array with red, green, blue and alpha in 0..1;
    // the alpha kept here survives the HSB path, which rewrites only red, green and blue.
    rgbComponents = color.getRGBComponents(rgbComponents);

    if ((cycleMask & HSB_MASK) != 0) {
      // RGBtoHSB takes the 0..255 integer channels, so alpha plays no part in the HSB step.
      hsbComponents = Color.RGBtoHSB(color.getRed(), color.getGreen(), color.
                                     getBlue(), hsbComponents);

      if ( (cycleMask & ColorCycle.CYCLE_HUE) == ColorCycle.CYCLE_HUE) {
        // Hue wraps instead of reflecting: 0.995 plus 0.01 gives 1.005, which becomes 0.005, so
        // the hue continues around the wheel.
        advanceHsbComponent(HUE_INDEX, HUE_SLOT, false);
      }

      if ( (cycleMask & ColorCycle.CYCLE_SATURATION) ==
          ColorCycle.CYCLE_SATURATION) {
        // Saturation and brightness reflect: 0.995 plus 0.01 gives 1.005, which becomes 0.995, and
        // the increment turns to -0.01 so later calls move downward.
        advanceHsbComponent(SATURATION_INDEX, SATURATION_SLOT, true);
      }

      if ( (cycleMask & ColorCycle.CYCLE_BRIGHTNESS) ==
          ColorCycle.CYCLE_BRIGHTNESS) {
        advanceHsbComponent(BRIGHTNESS_INDEX, BRIGHTNESS_SLOT, true);
      }

      // HSBtoRGB packs its result as 0xAARRGGBB; the shifts below pull out each byte and scale it
      // to 0..1, so the HSB path rounds the color to 8 bits per channel on every call.
      int rgb = Color.HSBtoRGB(hsbComponents[HUE_SLOT],
                               hsbComponents[SATURATION_SLOT],
                               hsbComponents[BRIGHTNESS_SLOT]);
      rgbComponents[RED_COMPONENT] = ( (rgb >> 16) & 0xFF) / 255.0F;
      rgbComponents[GREEN_COMPONENT] = ( (rgb >> 8) & 0xFF) / 255.0F;
      rgbComponents[BLUE_COMPONENT] = ( (rgb >> 0) & 0xFF) / 255.0F;
    }
    else {
      // RGBA path: each selected channel moves on its own in float form, with no 8-bit rounding
      // here.
      if ( (cycleMask & ColorCycle.CYCLE_RED) == ColorCycle.CYCLE_RED) {
        advanceRgbComponent(RED_COMPONENT, RED_INDEX);
      }

      if ( (cycleMask & ColorCycle.CYCLE_GREEN) == ColorCycle.CYCLE_GREEN) {
        advanceRgbComponent(GREEN_COMPONENT, GREEN_INDEX);
      }
      if ( (cycleMask & ColorCycle.CYCLE_BLUE) == ColorCycle.CYCLE_BLUE) {
        advanceRgbComponent(BLUE_COMPONENT, BLUE_INDEX);
      }
      if ( (cycleMask & ColorCycle.CYCLE_ALPHA) == ColorCycle.CYCLE_ALPHA) {
        advanceRgbComponent(ALPHA_COMPONENT, ALPHA_INDEX);
      }
    }
    // The result is not stored here; next() stores it into the color field, so its calls step on
    // from the last color.
    return new Color(rgbComponents[RED_COMPONENT],
                     rgbComponents[GREEN_COMPONENT],
                     rgbComponents[BLUE_COMPONENT],
                     rgbComponents[ALPHA_COMPONENT]);
  }

  /**
   * Adds the channel's step and folds any overshoot back inside 0..1, flipping the step's sign;
   * for example 0.005 minus 0.01 is -0.005, which becomes 0.005, and the step becomes +0.01.
   * Because setIncrement keeps steps below 1, one fold is enough to land in range.
   */
  private void advanceRgbComponent(int component, int cycle) {
    rgbComponents[component] += increments[cycle];
    if (rgbComponents[component] < 0) {
      rgbComponents[component] = 0 - rgbComponents[component];
      increments[cycle] = -increments[cycle];
    }
    else if (rgbComponents[component] > 1) {
      rgbComponents[component] = 2 - rgbComponents[component];
      increments[cycle] = -increments[cycle];
    }
  }

  /**
   * Does the same fold as advanceRgbComponent when reflect is true; otherwise the value wraps by
   * adding or subtracting 1 and the step keeps its sign, which suits hue as an angle. component
   * selects the hsbComponents entry and cycle selects the increments entry.
   */
  private void advanceHsbComponent(int component, int cycle, boolean reflect) {
    hsbComponents[component] += increments[cycle];
    if (hsbComponents[component] < 0) {
      if (reflect) {
        hsbComponents[component] = 0 - hsbComponents[component];
        increments[cycle] = -increments[cycle];
      }
      else {
        hsbComponents[component] += 1;
      }
    }
    else if (hsbComponents[component] > 1) {
      if (reflect) {
        hsbComponents[component] = 2 - hsbComponents[component];
        increments[cycle] = -increments[cycle];
      }
      else {
        hsbComponents[component] -= 1;
      }
    }
  }

  public Color next() {
    return color = next(color);
  }

  public void setColor(Color color) {
    if (color == null) {
      throw new IllegalArgumentException("Cannot set null color.");
    }
    this.color = color;
  }

  public Color getColor() {
    return color;
  }

  /**
   * Maps from cycle mask components to int array of active cycle indices
   *
   * @param cycleMask the cycle mask to analyze
   * @return int array of active cycle indices
   */
  private int[] getActiveCycleIndices(int cycleMask) {
    // Rejects masks with no bit in any channel nibble; a mask with bits in a nibble but no full
    // nibble passes this check yet yields an empty array.
    if ( (cycleMask & ColorCycle.ALL_CYCLES_MASK) == 0) {
      throw new IllegalArgumentException("Invalid cycleMask: " +
                                         String.valueOf(cycleMask));
    }
    // Clears flags left over from the previous call before marking the new ones.
    Arrays.fill(activeCycles, false);
    int activeCycleCount = 0;

    if ( (cycleMask & ColorCycle.CYCLE_HUE) == ColorCycle.CYCLE_HUE) {
      activeCycles[HUE_INDEX] = true;
      activeCycleCount++;
    }
    if ( (cycleMask & ColorCycle.CYCLE_SATURATION) ==
        ColorCycle.CYCLE_SATURATION) {
      activeCycles[SATURATION_INDEX] = true;
      activeCycleCount++;
    }
    if ( (cycleMask & ColorCycle.CYCLE_BRIGHTNESS) ==
        ColorCycle.CYCLE_BRIGHTNESS) {
      activeCycles[BRIGHTNESS_INDEX] = true;
      activeCycleCount++;
    }
    if ( (cycleMask & ColorCycle.CYCLE_RED) == ColorCycle.CYCLE_RED) {
      activeCycles[RED_INDEX] = true;
      activeCycleCount++;
    }
    if ( (cycleMask & ColorCycle.CYCLE_GREEN) == ColorCycle.CYCLE_GREEN) {
      activeCycles[GREEN_INDEX] = true;
      activeCycleCount++;
    }
    if ( (cycleMask & ColorCycle.CYCLE_BLUE) == ColorCycle.CYCLE_BLUE) {
      activeCycles[BLUE_INDEX] = true;
      activeCycleCount++;
    }
    if ( (cycleMask & ColorCycle.CYCLE_ALPHA) == ColorCycle.CYCLE_ALPHA) {
      activeCycles[ALPHA_INDEX] = true;
      activeCycleCount++;
    }

    // Copies the set flags out in ascending index order, so hue (0) comes first and alpha (6)
    // last; CYCLE_RED | CYCLE_BLUE gives {3, 5}.
    int[] activeCycleIndices = new int[activeCycleCount];
    int i = 0;
    for (int j = 0; j < 7; j++) {
      if (activeCycles[j]) {
        activeCycleIndices[i] = j;
        i++;
      }
    }

    return activeCycleIndices;
  }

  public void setCycleMask(int cycleMask) { // throws IllegalArgumentException
    if ( (cycleMask & ColorCycle.ALL_CYCLES_MASK) == 0) {
      throw new IllegalArgumentException("Invalid cycleMask: " +
                                         String.valueOf(cycleMask));
    }
    // The mask is stored as given, extra bits included; next() reads only complete nibbles.
    this.cycleMask = cycleMask;
  }

  public int getCycleMask() {
    return cycleMask;
  }

  public void setIncrement(int cycleMask, float increment) { // throws IllegalArgumentException
    // The range is exclusive at both ends, so a step is never zero or a full lap; this check runs
    // before the mask check.
    if (increment <= 0.0 || increment >= 1.0) {
      throw new IllegalArgumentException(
          "ColorWheel increments must be between 0.0 and 1.0 - invalid value: " +
          String.valueOf(increment));
    }
    if ( (cycleMask & ColorCycle.ALL_CYCLES_MASK) == 0) {
      throw new IllegalArgumentException("Invalid cycleMask: " +
                                         String.valueOf(cycleMask));
    }

    // Sets the same positive step on every selected channel, which also undoes any direction a
    // reflection had reversed; setIncrement(CYCLE_RED | CYCLE_BLUE, 0.05F) writes increments[3]
    // and increments[5].
    int[] activeCycleIndices = getActiveCycleIndices(cycleMask);
    for (int i = 0; i < activeCycleIndices.length; i++) {
      increments[activeCycleIndices[i]] = increment;
    }
  }

  public float getIncrement(int cycleMask) { // throws IllegalArgumentException
    int[] activeCycleIndices = getActiveCycleIndices(cycleMask);
    // Returns the step of the lowest-indexed active channel with its sign, so after a reflection
    // the result can be negative, such as -0.01.
    return increments[activeCycleIndices[0]];
  }

}
