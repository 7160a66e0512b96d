package com.borland.jbuilder.viewer;

import ice.iblite.MouseOverLinkEvent;
import ice.iblite.MouseOverLinkListener;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Status bar that shows the link under the mouse and goes back to the current location when the
 * pointer leaves the link.
 */
public class HTMLViewerComponent$HtmlViewStatus extends JPanel implements MouseOverLinkListener
{
  /**
   * A single space keeps the label's height before any text arrives.
   */
  JLabel statusLabel = new JLabel(" ");
  String currentLocation = " ";

  public void mouseOverLinkClicked(MouseOverLinkEvent e)
  {
  }

  public void mouseOverLinkMoved(MouseOverLinkEvent e)
  {
  }

  public void mouseOverLinkExited(MouseOverLinkEvent e)
  {
    this.statusLabel.setText(this.currentLocation);
  }

  public void mouseOverLinkEntered(MouseOverLinkEvent e)
  {
    this.statusLabel.setText(e.getLink());
  }

  public void setCurrentLocation(String location)
  {
    this.currentLocation = location;
    this.statusLabel.setText(this.currentLocation);
  }

  public void build()
  {
    setLayout(new BorderLayout());
    add(this.statusLabel, "Center");

    this.statusLabel.setBorder(BorderFactory.createEtchedBorder());

    // Style 0 is Font.PLAIN, at 11 points.
    Font labelFont = new Font("Dialog", 0, 11);
    this.statusLabel.setFont(labelFont);
  }

  public HTMLViewerComponent$HtmlViewStatus(HTMLViewerComponent owner)
  {
    build();
  }
}
