package com.borland.primetime.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.ActionListener;
import java.awt.event.ComponentListener;

import javax.swing.Timer;

/**
 * A Ripple/wave animation utility class that ripples through any component.
 * This version creates a color ripple animation
 */
public class Ripple
{

  /**
   * With a null component there is nothing to capture or ripple.
   */
  private Component component;
  private int waveIncrement = 4;
  private Dimension size;
  private Image buffer;
  private int waveCount;
  private Color color = SystemColor.control;
  private Timer timer;
  private ComponentListener resizeListener;
  private ActionListener timerListener;
  private boolean active = true;

  /**
   * These static accessors let other classes in the package read and update this private state.
   */
  static Component componentOf(Ripple ripple)
  {
    return ripple.component;
  }

  static Dimension sizeOf(Ripple ripple)
  {
    return ripple.size;
  }

  static Dimension updateSize(Ripple ripple, Dimension size)
  {
    ripple.size = size;
    return size;
  }

  static int waveIncrementOf(Ripple ripple)
  {
    return ripple.waveIncrement;
  }

  static Image bufferOf(Ripple ripple)
  {
    return ripple.buffer;
  }

  static Image updateBuffer(Ripple ripple, Image buffer)
  {
    ripple.buffer = buffer;
    return buffer;
  }

  /**
   * Prefix operators, so the updated count is returned.
   */
  static int decrementWaveCount(Ripple ripple)
  {
    return --ripple.waveCount;
  }

  static int incrementWaveCount(Ripple ripple)
  {
    return ++ripple.waveCount;
  }

  static int waveCountOf(Ripple ripple)
  {
    return ripple.waveCount;
  }

  static Color colorOf(Ripple ripple)
  {
    return ripple.color;
  }

  static Timer timerOf(Ripple ripple)
  {
    return ripple.timer;
  }

  /**
   * Returns the distance between successive waves/ripples
   */
  public int getWaveIncrement()
  {
    return waveIncrement;
  }

  /**
   * Sets the distance between successive waves/ripples
   */
  public void setWaveIncrement(int distance)
  {
    // Values below 1 are rejected.
    if (distance < 1)
    {
      throw new IllegalArgumentException();
    }
    this.waveIncrement = distance;
  }

  /**
   * Returns the delay between waves (in milliseconds)
   */
  public int getWaveDelay()
  {
    return timer.getDelay();
  }

  /**
   * Sets the delay between waves (in milliseconds)
   */
  public void setWaveDelay(int delay)
  {
    // The delay lives in the Swing Timer; every constructor sets it to 40 ms.
    timer.setDelay(delay);
  }

  /**
   * Returns the Color of the ripples
   */
  public Color getColor()
  {
    return color;
  }

  /**
   * Sets the color used for ripples
   */
  public void setColor(Color rippleColor)
  {
    if (rippleColor == null)
    {
      throw new IllegalArgumentException();
    }
    this.color = rippleColor;
  }

  /**
   * Returns true if Ripple effects are turned on
   */
  public boolean isActive()
  {
    return active;
  }

  /**
   * Sets the active state of the ripple effect
   */
  public void setActive(boolean active)
  {
    this.active = active;
  }

  /**
   * Returns the component where the ripple is running
   */
  public Component getComponent()
  {
    return component;
  }

  /**
   * Sets the component where the ripple is running
   */
  public void setComponent(Component component)
  {
    // The resize listener moves from the old component to the new one, and null just detaches it.
    // The background is captured at once.
    if (this.component != null)
    {
      this.component.removeComponentListener(resizeListener);
    }

    this.component = component;
    if (component != null)
    {
      component.addComponentListener(resizeListener);
      captureBackground();
    } //end if
  }

  //Saves a copy of the component for
  //revealing it through the wave/ripple
  void captureBackground()
  {
    // Component.createImage returns null for a component that isn't displayable, and then nothing
    // is drawn.
    if (component != null)
    {
      size = component.getSize();
      if (size != null)
      {
        buffer = component.createImage(size.width, size.height);
        if (buffer != null)
        {
          Graphics g = buffer.getGraphics();
          g.setClip(0, 0, size.width, size.height);
          component.paint(g);
          g.dispose();
        }//end if
      } //end if
    } //end if
  }

  /**
   * Starts the ripple effect at the specified location
   */
  public void startWave(java.awt.Point location)
  {
    // When inactive the request is ignored. Each call adds another animator, so several waves can
    // run together.
    if (active)
    {
      //Keep the repaint listener after the new animator
      timer.removeActionListener(timerListener);
      timer.addActionListener(new RippleAnimator(this, location));
      timer.addActionListener(timerListener);
    } //end if
  }

  /**
   * Creates an empty ripple component
   */
  public Ripple()
  {
    timerListener = new RippleRepaintListener(this);
    timer = new Timer(40, timerListener);
    resizeListener = new RippleResizeListener(this);
  }

  /**
   *Creates a Ripple object that repaints a component
   */
  public Ripple(Component component)
  {
    timerListener = new RippleRepaintListener(this);
    timer = new Timer(40, timerListener);
    resizeListener = new RippleResizeListener(this);
    this.component = component;
    if (component != null)
    {
      component.addComponentListener(resizeListener);
    }
  }

  /**
   * Creates a Ripple object that repaints the component
   * with the specified color
   */
  public Ripple(Component component, Color color)
  {
    timerListener = new RippleRepaintListener(this);
    timer = new Timer(40, timerListener);
    resizeListener = new RippleResizeListener(this);
    this.component = component;
    this.color = color;
    if (component != null)
    {
      component.addComponentListener(resizeListener);
    }
  }

}
