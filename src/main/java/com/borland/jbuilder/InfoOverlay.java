/*
 * Shows a translucent team-credits panel that slides down into a host, lets the user pick a team
 * from header labels, steps through lists too long to fit and slides away when its close box is
 * clicked. redraw renders the whole panel into an off-screen ARGB image and records where each
 * header label sits, while paint only copies that image at panelX, panelY. The host calls animate
 * once per frame: it advances the list when the timer set by redraw runs out, moves the panel by
 * speed and removes the overlay once it has left the top. mousePressed hit-tests against label
 * positions stored by the last redraw, which the constructor runs first.
 */
package com.borland.jbuilder;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;

class InfoOverlay implements Overlay {

  /**
   * Horizontal offset of the panel in host coordinates, used both for painting and for translating
   * mouse clicks into panel coordinates.
   */
  private int panelX;
  /**
   * Starts at minus PANEL_HEIGHT so the panel begins fully above the visible area and slides into
   * view.
   */
  private int panelY = -250;
  /**
   * Pixels added to panelY on each animate call: positive slides the panel down, 0 holds it still,
   * and the close box sets -30 to send it back up.
   */
  private int speed = 15;
  /**
   * Off-screen buffer sized to the panel; redraw rewrites it and paint copies it.
   */
  private BufferedImage image;
  private static final int PANEL_WIDTH = 200;
  private static final int PANEL_HEIGHT = 250;

  /**
   * Index of the first string of the selected team that redraw draws; animate raises it by one, so
   * a long list moves one entry per step rather than one screenful.
   */
  private int pageIndex;

  /**
   * Header labels whose position i selects teams[i]; teams has six entries but only five labels,
   * so the last entry can only be shown as the starting view.
   */
  private static final String groupNames[] = {
      "R&D", "QA", "Intl", "Pubs", "Mktg"};

  /**
   * Filled by redraw with the x start and width of each header label and read by mousePressed for
   * hit-testing; being static, every instance shares them.
   */
  private static int labelStarts[] = new int[groupNames.length];
  private static int labelWidths[] = new int[groupNames.length];

  private static final String separator = " - ";

  private static final Font plainFont = new Font("Dialog", Font.PLAIN, 12);
  private static final Font boldFont = new Font("Dialog", Font.BOLD, 12);

  /**
   * The list starts at this y, and clicks above it are tested against the header labels.
   */
  private static final int headerHeight = 30;
  private static final int margin = 5;

  // strings starting with '+' are bold, '~' is gray, all others are plain text
  private static final String[][] teams = {
                                          { "+Research and Development",
                                           "+Director",
                                           "Arlo Quendry",
                                           "+Administration",
                                           "Bria Tolvane",
                                           "+Manager",
                                           "Cato Merrow",
                                           "+Architect",
                                           "Dorian Halvek",
                                           "+Database and Components",
                                           "Elsa Morrowby",
                                           "Fabian Krell",
                                           "Gemma Tarrow",
                                           "+The Team",
                                           "Hollis Varga",
                                           "Ines Quill",
                                           "Jasper Ondry",
                                           "Kira Lemmart",
                                           "Leon Pask",
                                           "Mara Trevisk",
                                           "Nico Brandel",
                                           "Oona Fairholt",
                                           "Pavel Dunmore",
                                           "+Integration",
                                           "Quinn Astley",
                                           "Rhea Colvin",
                                          },

                                          { "+Quality Assurance",
                                          "+Manager",
                                          "Silas Marrick",
                                          "+The Team",
                                          "Tamsin Orly",
                                          "Umberto Vayle",
                                          "Vera Hollin",
                                          "Wade Pellow",
                                          "Xenia Corrib",
                                          "Yuri Maddock",
                                          "Zara Elmquist",
                                          "Abel Truscott",
                                          "Beth Arkwright",
                                          "Conor Yallop",
                                          "Delia Marsk",
                                          "+Developer Support",
                                          "Emil Rosander",
                                          "Freya Calloway",
                                          "Gideon Pryce",
                                          "Hana Whitlow",
                                          "Ivo Stennett",
                                          "Juno Farrant",
                                          "Kasper Noakes",
                                          },

                                          { "+International",
                                          "+Manager",
                                          "Lorena Vashti",
                                          "+The Team",
                                          "Marius Oldroyd",
                                          "Nadia Kestrel",
                                          "Otto Ravell",
                                          "Petra Lindqvale",
                                          "Rolf Obermann",
                                          "Sora Mikado",
                                          "Talia Wren",
                                          "Ugo Feretti",
                                          "Vanya Ostrova",
                                          "Wim Dekkering",
                                          "Yara Solberg",
                                          "Zeno Harlan",
                                          "Anya Corwell",
                                          "Bram Tessaro",
                                          },

                                          { "+Publications",
                                          "+Manager",
                                          "Clio Branwell",
                                          "+The Team",
                                          "Dex Wyndham",
                                          "Edda Morland",
                                          "Flint Okonjo",
                                          "Greta Alcott",
                                          "Hugo Penrith",
                                          "Iris Dunlevy",
                                          "Jonah Caskie",
                                          "Kaia Renshaw",
                                          "Lars Holloway",
                                          "Mina Garrod",
                                          },

                                          { "+Product Marketing",
                                          "Nils Abernathy",
                                          "Opal Vantreight",
                                          },

                                          { "+So Java's too slow, is it?",
                                          "Nonsense.  Cross-platform",
                                          "development in Java is a reality.",
                                          "Java is ready for PrimeTime.",
                                          "",
                                          "The real question is \"are you",
                                          "ready for Java?\"",
                                          "",
                                          "- The Development Team",
                                          },
  };

  /** groupIndex is the index into teams of the selected team (what's displayed) */
  private int groupIndex;

  /** set when the image has been redrawn and needs to be repainted */
  private boolean needsRepaint;

  /** when to move to the next page or back to the first one */
  private long nextChangeTime;
  /**
   * True when pageIndex is past the start; it draws the up arrow and makes animate return to the
   * first entry once the timer expires.
   */
  private boolean canScrollUp;
  /**
   * Set when a string did not fit; it draws the down arrow and makes animate advance pageIndex.
   */
  private boolean overflow;

  /**
   * Rebuilds the whole image from groupIndex and pageIndex, resets the scroll flags and arms the
   * timer that animate checks.
   */
  private void redraw() {
    needsRepaint = true;
    canScrollUp = (pageIndex > 0);
    overflow = false;

    Graphics2D g2d = image.createGraphics();

    g2d.setColor(new Color(255, 255, 255, 200));
    // Src replaces the pixels with the translucent white (alpha 200) instead of blending over the
    // previous contents of the image.
    g2d.setComposite(AlphaComposite.Src);
    g2d.fillRect(0, 0, PANEL_WIDTH, PANEL_HEIGHT);
    g2d.draw3DRect(0, 0, PANEL_WIDTH, PANEL_HEIGHT, true);
    // Everything after the background blends normally over it.
    g2d.setComposite(AlphaComposite.SrcOver);

    // Paint the close button
    g2d.setColor(Color.gray);
    // The close box covers x 185 to 195 and y 5 to 15, the same area mousePressed tests.
    g2d.draw3DRect(PANEL_WIDTH - 15, 5, 10, 10, false);
    g2d.setColor(Color.black);
    g2d.drawLine(PANEL_WIDTH - 15 + 8, 5 + 2, PANEL_WIDTH - 15 + 2, 5 + 8);
    g2d.drawLine(PANEL_WIDTH - 15 + 8, 5 + 8, PANEL_WIDTH - 15 + 2, 5 + 2);

    g2d.setFont(plainFont);

    FontMetrics fm = g2d.getFontMetrics(plainFont);
    int fmAscent = fm.getAscent();
    int fmDescent = fm.getDescent();
    int sepWidth = fm.stringWidth(separator);

    int labelX = 5;
    int labelY = fmAscent + 5;

    // Labels are laid out left to right with gray separators; the selected one is blue.
    for (int i = 0; i < groupNames.length; i++) {
      if (i > 0) {
        g2d.setColor(Color.gray);
        g2d.drawString(separator, labelX, labelY);
        labelX += sepWidth;
      }

      g2d.setColor((i == groupIndex) ? Color.blue : Color.black);

      labelStarts[i] = labelX;
      labelWidths[i] = fm.stringWidth(groupNames[i]);

      g2d.drawString(groupNames[i], labelX, labelY);
      labelX += labelWidths[i];
    }

    g2d.setColor(Color.black);
    int cursorY = headerHeight;
    String[] strings = teams[groupIndex];
    for (int i = pageIndex; i < strings.length; i++) {
      String str = strings[i];
      // An empty string falls to the default case and becomes a blank plain line; a leading '+' or
      // '~' only picks style and is removed before drawing.
      switch (str.length() > 0 ? str.charAt(0) : ' ') {
      case '~':
        g2d.setColor(Color.gray);
        g2d.setFont(plainFont);
        str = str.substring(1);
        break;

      case '+':
        g2d.setColor(Color.black);
        g2d.setFont(boldFont);
        // Bold headings get 5 extra pixels above them unless they are the team's first string; the
        // test uses the array index, so a heading at the top of a later step still gets the gap.
        if (i > 0) {
          cursorY += 5;
        }
        str = str.substring(1);
        break;

      default:
        g2d.setColor(Color.black);
        g2d.setFont(plainFont);
        break;
      }

      if (cursorY + fmAscent + fmDescent > PANEL_HEIGHT - 5) {
        overflow = true;
        break;
      }

      g2d.drawString(str, 5, cursorY + fmAscent);
      cursorY += fmAscent + fmDescent;
    }

    if (overflow || canScrollUp) {
      // Waits 2500 ms on the first view or once the end is visible, and 500 ms between the steps
      // in between.
      nextChangeTime = System.currentTimeMillis() + (pageIndex == 0 || !overflow ? 2500 : 500);
    }

    // Up arrow in the top right corner of the list area.
    if (canScrollUp) {
      g2d.setColor(Color.black);

      GeneralPath gp = new GeneralPath();
      gp.moveTo(PANEL_WIDTH - 15, headerHeight + 10);
      gp.lineTo(PANEL_WIDTH - 10, headerHeight);
      gp.lineTo(PANEL_WIDTH - 5, headerHeight + 10);
      gp.closePath();

      g2d.fill(gp);
    }

    // Down arrow in the bottom right corner of the panel.
    if (overflow) {
      g2d.setColor(Color.black);

      GeneralPath gp = new GeneralPath();
      gp.moveTo(PANEL_WIDTH - 15, PANEL_HEIGHT - 15);
      gp.lineTo(PANEL_WIDTH - 10, PANEL_HEIGHT - 5);
      gp.lineTo(PANEL_WIDTH - 5, PANEL_HEIGHT - 15);
      gp.closePath();

      g2d.fill(gp);
    }
    g2d.dispose();
  }

  /**
   * Coordinates become panel-relative, so all the tests below use the same numbers as redraw.
   */
  public void mousePressed(MouseEvent e) {
    int x = e.getX() - panelX;
    int y = e.getY() - panelY;

    // Presses inside the panel are consumed.
    if (x >= 0 && x <= PANEL_WIDTH && y >= 0 && y <= PANEL_HEIGHT) {
      e.consume();
    }

    // Choosing a label shows that team from its first entry.
    if (y >= 0 && y < headerHeight) {
      // check group selector
      for (int i = 0; i < groupNames.length; i++) {
        if (x >= labelStarts[i] && x <= labelStarts[i] + labelWidths[i]) {
          groupIndex = i;
          pageIndex = 0;
          redraw();
        }
      }
    }

    // Reverses the slide at 30 pixels per frame; animate removes the overlay once it has gone.
    if (x >= PANEL_WIDTH - 15 && x <= PANEL_WIDTH - 5 &&
        y >= 5 && y <= 15) {
      speed = -30;
    }
  }

  /**
   * Returns whether the host must repaint: false only when the panel is still and the image is
   * unchanged.
   */
  public boolean animate(OverlayHost host) {
    // The timer only matters while there is something to scroll; with overflow it steps forward,
    // otherwise it returns to the first entry.
    if ((canScrollUp || overflow) && System.currentTimeMillis() > nextChangeTime) {
      if (overflow) {
        pageIndex++;
      } else {
        pageIndex = 0;
      }
      redraw();
    }

    if (speed == 0 && !needsRepaint) {
      return false;
    }

    needsRepaint = false;

    // Sliding down from -250 at 15 per frame reaches 20 after 18 frames and 35 after 19, which
    // passes 25 and stops the panel at y 35.
    panelY += speed;

    if (panelY > 25) {
      speed = 0;
    }

    // Once fully above the top, for example 35 minus ten steps of 30 gives -265, the host drops
    // this overlay.
    if (panelY < -PANEL_HEIGHT) {
      host.removeOverlay(this);
    }

    return true;
  }

  public void paint(Graphics g) {
    g.drawImage(image, panelX, panelY, null);
  }

  /**
   * Starts on the last teams entry, the closing message that has no header label; the image must
   * exist before redraw draws into it.
   */
  public InfoOverlay() {
    panelX = 180;
    groupIndex = teams.length - 1;

    image = new BufferedImage(PANEL_WIDTH, PANEL_HEIGHT, BufferedImage.TYPE_INT_ARGB);

    redraw();
  }
}
