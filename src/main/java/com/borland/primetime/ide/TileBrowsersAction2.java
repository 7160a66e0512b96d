/*
 * Lays out all browsers as a cascade of equal-sized windows, each shifted by Browser.offsetX and
 * offsetY, and is enabled only with more than one browser.
 */
package com.borland.primetime.ide;

import com.borland.primetime.actions.UpdateAction;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.Icon;

class TileBrowsersAction2
    extends UpdateAction {
  TileBrowsersAction2(String shortText, char mnemonic, String longText, Icon defaultIcon) {
    super(shortText, mnemonic, longText, defaultIcon);
  }

  public void actionPerformed(ActionEvent ev) {
    Browser[] wins = Browser.getBrowsers();

    Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();

    // On a 1280 by 1024 screen each window is 1080 by 824; the last browser goes at 50,50 and each
    // earlier one is shifted further along.
    Rectangle dim = new Rectangle(50, 50, screen.width - 200, screen.height - 200);
    for (int i = wins.length - 1; i >= 0; i--) {
      if (wins[i].getState() != Frame.NORMAL)
        wins[i].setState(Frame.NORMAL);
      wins[i].setBounds(dim);
      dim.x += Browser.offsetX;
      dim.y += Browser.offsetY;
    }
  }

  public void update(Object context) {
    setEnabled(Browser.getBrowserCount() > 1);
  }
}
