/*
 * Arranges all browser windows to fill the screen, first returning minimised or maximised ones to
 * normal. Fewer than four browsers are stacked as full-width bands. Four or more form a grid whose
 * column count is the floor of the square root of the number of browsers, and any remaining
 * windows share a top row. The action is enabled only when there is more than one browser.
 */
package com.borland.primetime.ide;

import com.borland.primetime.actions.UpdateAction;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.Icon;

class TileBrowsersAction extends UpdateAction {

  public void actionPerformed(ActionEvent e) {
    Browser[] b = Browser.getBrowsers();

    Dimension d = Toolkit.getDefaultToolkit().getScreenSize();

    Rectangle r = new Rectangle();

    if (b.length < 4) {
      r.width = d.width;

      // For example, 3 browsers on a 1024x768 screen each get 1024x256 at y 0, 256 and 512; x
      // stays 0.
      r.height = (int) Math.ceil(d.height / b.length);

      for (int i = 0; i < b.length; i++) {
        if (b[i].getState() != Frame.NORMAL) b[i].setState(Frame.NORMAL);
        r.y = i * r.height;

        b[i].setBounds(r);
      }
    }
    else {
      // For example, 5 browsers give cols 2, rows 2 and adj 1: one full-width top row, then two
      // rows of two, each a third of the screen high.
      int cols = (int) Math.floor(Math.sqrt(b.length)); // min 2 cols
      int rows = (int) Math.floor(b.length / cols);
      // adj counts the browsers left over after the full grid; they are placed first, side by side
      // in an extra top row.
      int adj = b.length - (cols * rows);

      int w = (int) Math.floor(d.width / cols);
      // Leftover windows share the full width equally; w2 is 0 when there are none and is then
      // never used.
      int w2 = (adj > 0) ? (int) Math.floor(d.width / adj) : 0;

      r.height = (int) Math.floor(d.height / (rows + (adj > 0 ? 1 : 0)));

      int c = 0;
      // When a top row of leftovers exists, the grid starts one band down.
      int y = (adj > 0) ? 1 : 0;

      for (int i = 0; i < b.length; i++) {
        if (b[i].getState() != Frame.NORMAL) b[i].setState(Frame.NORMAL);
        if (i < adj) {
          r.width = w2;
          // r.y is not set here; the leftovers come first in the loop, so y is still 0 from the
          // new Rectangle.
          r.x = i * w2;
        }

        else {
          r.width = w;
          r.x = c * w;
          r.y = y * r.height;
          c++;
          // After cols windows the column resets and the next grid row begins.
          if (c == cols) {
            c = 0;
            y++;
          }
        }

        b[i].setBounds(r);
      }
    }
  }

  public void update(Object target) {
    setEnabled(Browser.getBrowserCount() > 1);
  }

  TileBrowsersAction(String shortText, char mnemonic, String longText,
                     Icon icon) {
    super(shortText, mnemonic, longText,
          icon);
  }

}
