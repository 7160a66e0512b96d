package com.borland.jbuilder.insight.java;

import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;

import javax.swing.UIManager;

public class MemberPopup$UnitTest {

  public static void main(String [] args) {

    try {
      // A failure is ignored and the popup shows in the default look and feel, for example where
      // the Windows look and feel is unavailable.
      UIManager.setLookAndFeel(new WindowsLookAndFeel());
    }
    catch (Throwable ignore) {}

    final MemberPopup popup = new MemberPopup();
    popup.setListModel(SampleData.memberSamples());
    Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension size = popup.getSize();
    if (size.height > screen.height)
      size.height = screen.height;
    if (size.width > screen.width)
      size.width = screen.width;
    // This font equals the popup's default hostFont, so no reload takes place.
    popup.setHostFont(new Font("Dialog", Font.PLAIN, 12));

    // show it for testing
    popup.show(new Rectangle(screen.width/2, screen.height/2, 0, 0));
  }
}
