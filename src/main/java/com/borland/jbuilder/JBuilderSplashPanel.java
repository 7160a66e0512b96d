/*
 * Shows a splash image with animated overlays that are painted on top of it. The constructor
 * builds the base image once: a GIF plus the edition text, a build number read from buildnum.txt
 * under the install root, a footer and, in trial mode, the days left. paint draws that image
 * directly, or composes it with every Overlay in a reused back buffer. A 50 ms Swing timer drives
 * animateOverlays; addOverlay starts it and it stops when the list empties or the panel is
 * removed. Typed keys spawn BouncingText overlays, and typing secretSequence in full adds a
 * WaveTransition and an InfoOverlay. The methods that touch the overlay list synchronise on the
 * panel.
 */
package com.borland.jbuilder;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JPanel;
import javax.swing.Timer;

public class JBuilderSplashPanel
  extends JPanel
  implements OverlayHost
{
  private BufferedImage splashImage, backBuffer;
  private Timer animationTimer;
  /**
   * Stays null while there are no overlays. Index 0 is painted first, at the bottom; the last
   * element is painted on top and is offered mouse presses first.
   */
  private ArrayList overlays;
  /**
   * Number of characters of secretSequence matched so far; it goes back to 0 on a mismatch or once
   * the whole sequence is matched.
   */
  private int sequenceIndex = 0;

  private static final Color highlightColor =  new Color(0x21B8FF);
  /** Key sequence that, once typed, adds the extra splash overlays. */
  private String secretSequence = "PrimeTimeLateNightThirdWave";

  /**
   * Called by the animation timer to animate the overlays of the panel.
   */
  static void animatePanel(JBuilderSplashPanel sp)
  {
    sp.animateOverlays();
  }

  public Dimension getPreferredSize()
  {
    // The size comes from splashImage, which the constructor always builds before the panel can be
    // laid out.
    return new Dimension(splashImage.getWidth(), splashImage.getHeight());
  }

  private BufferedImage createSplashImage()
  {
    Image im = ImageLoader2.getImage("com/borland/jbuilder/splash.gif", true);
    int width = im.getWidth(null);
    int height = im.getHeight(null);
    // The GIF is copied into an RGB image so that text can be drawn over it; pixels the GIF leaves
    // uncovered stay black.
    BufferedImage bsrc = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
    bsrc.getData();
    Graphics g = bsrc.getGraphics();
    g.drawImage(im, 0, 0, null);

    OverlayText ot = new OverlayText(g);

    String edition = JBuilderInfo.getSKUDescription();

    final int BUILD_INSET = 3;
    ot.setLocation(373, 68, false);
    final int style = 1;
    // 4 | 1 gives an effect value of 5 for the edition line; the build number below goes back to
    // style alone, which is 1.
    ot.setEffect(4 | style);
    g.setColor(highlightColor);
    g.setFont(new Font("Dialog", Font.BOLD, 16));
    ot.write(edition,2,1);

    //Draw the build number
    String buildNumber = readBuildNumber();
    g.setFont(new Font("Dialog", Font.PLAIN, 12));
    g.setColor(Color.white);
    ot.setEffect(style);
    // No setLocation call comes before this write, so the build number is placed from wherever ot
    // stands after the edition write.
    ot.write(buildNumber,2,1);

    //Draw the footer text centered at the bottom
    String footerString = ResStrings.getString(21);
    // Worked example: a 400x300 image puts the footer anchor at (200, 297).
    ot.setLocation(width / 2, height - BUILD_INSET, true);
    ot.write(footerString, 0, 0);

    //Draw the number of days left, if we're in trial mode
    if (JBuilderInfo.isTrial()) {
      int daysLeft = JBuilderInfo.getDaysLeft();
      String daysLeftString;
      ot.setEffect(4 | style);
      g.setColor(new Color(0xFF5050));
      g.setFont(new Font("Dialog", Font.BOLD, 18));
      // The first string is used only when exactly one day is left; 0, negative or any other count
      // uses the second.
      daysLeftString = (daysLeft == 1) ? ResStrings.getString(114) : ResStrings.getString(113);
      daysLeftString = Strings.format(daysLeftString,
                                      Integer.toString(daysLeft));
      ot.write(daysLeftString, 0, 0);
    }
    return bsrc;
  }

  private String readBuildNumber()
  {
    Url url = PropertyManager.getInstallRootUrl().getRelativeUrl("buildnum.txt");
    String buildNumber = "";
    InputStream is = null;
    try {
      is = VFS.getInputStream(url);
      BufferedReader reader = new BufferedReader(new InputStreamReader(is, "ASCII"));
      for (int i = 0; i < 4; i++) {
        int parsedNum = Integer.parseInt(reader.readLine());
        if (i != 0) {
          buildNumber += '.';
        }
        buildNumber += parsedNum;
      }
    }
    catch (Exception e) {
    }
    finally {
      try {  if (is != null) is.close(); }  catch (Exception e) {}
    }
    return buildNumber;
  }

  public JBuilderSplashPanel()
  {
    // The timer is created here but not started; addOverlay starts it when the first overlay
    // arrives.
    animationTimer = new Timer(50, new SplashActionListener(this));
    splashImage = createSplashImage();
    // Enabling these events lets processMouseEvent and processKeyEvent receive input with no
    // listeners registered.
    enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.KEY_EVENT_MASK);
  }

  public void paint(Graphics g)
  {
    synchronized (this) {
      if (overlays == null || overlays.size() == 0)
        g.drawImage(splashImage, 0, 0, null);
      else {
        // Created on first need, with the same size and type as splashImage, and reused on later
        // paints. Each frame is composed fully here before a single draw to g.
        if (backBuffer == null)
          backBuffer = new BufferedImage(splashImage.getWidth(), splashImage.getHeight(), splashImage.getType());
        Graphics bg = backBuffer.createGraphics();
        bg.drawImage(splashImage, 0, 0, null);
        Iterator it = overlays.iterator();
        while (it.hasNext())
          ((Overlay)it.next()).paint(bg);
        bg.dispose();
        g.drawImage(backBuffer, 0, 0, null);
      }
    }
  }

  /**
   * Paints without erasing the background first.
   */
  public void update(Graphics g)
  {
    paint(g);
  }

  private synchronized void animateOverlays()
  {
    if (overlays == null)
      return;
    boolean isDirty = false;
    // Uses |= rather than ||, so every overlay's animate is called even after one has already
    // reported a change; the panel repaints only if at least one returned true.
    for (int i=overlays.size()-1; i >= 0; i--) {
      Overlay o = (Overlay) overlays.get(i);
      isDirty |= o.animate(this);
    }
    if (isDirty)
      repaint();
  }

  public synchronized void addOverlay(Overlay o, boolean isTop)
  {
    // The first overlay creates the list and starts the timer.
    if (overlays == null) {
      overlays = new ArrayList();
      animationTimer.start();
    }
    // A top overlay is appended, so it is painted last and sees clicks first; any other overlay is
    // inserted at index 0, under all the rest.
    if (isTop)
      overlays.add(o);
    else
      overlays.add(0,o);
  }

  public synchronized void removeOverlay(Overlay o)
  {
    if (overlays == null)
      return;
    overlays.remove(o);
    // An empty list is set back to null and the timer stops, so paint goes back to drawing
    // splashImage directly.
    if (overlays.size() == 0) {
      overlays = null;
      animationTimer.stop();
    }
  }

  public synchronized void removeNotify()
  {
    super.removeNotify();
    // Dropping the overlays and the back buffer, and stopping the timer, ends all animation work
    // once the panel leaves its container.
    overlays = null;
    backBuffer = null;
    animationTimer.stop();
  }

  public synchronized void processMouseEvent(MouseEvent e)
  {
    // Only presses are handled; clicks and releases pass through untouched.
    if (e.getID() != MouseEvent.MOUSE_PRESSED)
      return;
    if (overlays != null) {
      //Send the press to the topmost overlay, and return if it
      //consumes the event
      for (int i=overlays.size()-1; i >= 0; i--) {
        Overlay o = (Overlay) overlays.get(i);
        o.mousePressed(e);
        if (e.isConsumed())
          return;
      }
    }
    //Otherwise, no Overlay consumed the press.
    //Consume the event and transfer focus to the splash screen.
    this.requestFocus();
    e.consume();
  }

  private synchronized void addSplashOverlays()
  {
    //Find out if we've already added WaveTransition or InfoOverlay overlays
    boolean hasInfo = false, hasWave = false;
    if (overlays != null) {
      Iterator it = overlays.iterator();
      while (it.hasNext()) {
        Overlay o = (Overlay)it.next();
        hasInfo |= (o instanceof InfoOverlay);
        hasWave |= (o instanceof WaveTransition);
      }
    }
    Overlay o;
    if (!hasWave) {
      Image underImg = ImageLoader2.getImage("com/borland/jbuilder/undersplash.gif", true);
      BufferedImage under = new BufferedImage(underImg.getWidth(null), underImg.getHeight(null), BufferedImage.TYPE_INT_RGB);
      Graphics g = under.createGraphics();
      g.drawImage(underImg, 0, 0, null);
      // The wave overlay gets the current splash image and the under image, and is added at the
      // bottom so the other overlays draw over it.
      o = new WaveTransition(splashImage, under);
      addOverlay(o,false);
    }
    if (!hasInfo) {
      o = new InfoOverlay();
      addOverlay(o,true);
    }
  }

  public void processKeyEvent(KeyEvent e)
  {
    super.processKeyEvent(e);
    // Only KEY_TYPED events with non-control characters are handled, and such events are consumed.
    if (e.getID() != KeyEvent.KEY_TYPED)
      return;
    char keyChar = e.getKeyChar();
    if (Character.isISOControl(keyChar))
      return;

    e.consume();

    Color c = Color.black;
    // The comparison ignores case. A mismatch resets the count and the key does not count as a
    // fresh start: after "Pr", typing "P" gives 0, so "P" must be typed again.
    if (Character.toUpperCase(keyChar) != Character.toUpperCase(secretSequence.charAt(sequenceIndex))) {
      sequenceIndex = 0;
    } else {
      // A matched key is shown in the sequence's own case and in the highlight colour; unmatched
      // keys are shown in black.
      keyChar = secretSequence.charAt(sequenceIndex);
      c = highlightColor;
      sequenceIndex++;
      if (sequenceIndex == secretSequence.length()) {
        addSplashOverlays();
        sequenceIndex = 0;
      }
    }

    // Every handled key, matched or not, spawns a bouncing one-character overlay on top, bounded
    // by the panel's current bounds.
    Overlay bt = new BouncingText(new String(new char[] {keyChar}), c, this.getBounds());
    addOverlay(bt, true);
    repaint();
  }

  public boolean isFocusTraversable()
  {
    //Allow keystrokes to be sent to the splash screen.
    return true;
  }

}
