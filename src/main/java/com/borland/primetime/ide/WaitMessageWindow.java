package com.borland.primetime.ide;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JWindow;

/**
 * A borderless <code>JWindow</code> which displays a title and a message,
 * centered on the screen.
 */
public class WaitMessageWindow extends JWindow {
  JTextArea messageArea;
  JLabel titleLabel;
  JPanel contentPanel;
  private static Dimension minSize;
  public void paint(Graphics g) {
    paintComponents(g);
  }
  /**
   * Sizes and centres the window after it becomes visible.
   */
  public void show() {
    super.show();
    reposition();
  }
  /**
   * Clamps the preferred size to at least minSize and at most the screen, so the screen limit
   * wins, then centres it. On a 1024x768 screen a 200x50 preference becomes 300x100 at (362, 334).
   */
  protected void reposition() {
    Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension dimension1 = getPreferredSize();
    if(dimension1.height < minSize.height) {
      dimension1.height = minSize.height;
    }
    if(dimension1.width < minSize.width) {
      dimension1.width = minSize.width;
    }
    if(dimension1.height > dimension.height) {
      dimension1.height = dimension.height;
    }
    if(dimension1.width > dimension.width) {
      dimension1.width = dimension.width;
    }
    setBounds((dimension.width - dimension1.width) / 2, (dimension.height - dimension1.height) / 2, dimension1.width, dimension1.height);
    validate();
    Dimension dimension2 = contentPanel.getSize();
    // Paints synchronously instead of queueing a repaint.
    contentPanel.paintImmediately(0, 0, dimension2.width, dimension2.height);
  }
  public String getText() {
    return messageArea.getText();
  }
  /**
   * Resizes and recentres to fit the new text.
   */
  public void setText(String s) {
    messageArea.setText(s);
    reposition();
  }
  public String getTitle() {
    return titleLabel.getText();
  }
  /**
   * Resizes and recentres to fit the new title.
   */
  public void setTitle(String s) {
    titleLabel.setText(s);
    reposition();
  }
  /**
   * Three rows anchored WEST: title and message fill horizontally, and an empty panel with weighty
   * 1 takes the extra height to keep the text at the top.
   */
  private void layoutComponents() {
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(contentPanel, BorderLayout.CENTER);
    contentPanel.setBorder(BorderFactory.createRaisedBevelBorder());
    contentPanel.add(titleLabel, new GridBagConstraints(0, 0, 1, 1, 1.0D, 0.0D, 17, 2, new Insets(8, 8, 8, 8), 0, 0));
    contentPanel.add(messageArea, new GridBagConstraints(0, 1, 1, 1, 1.0D, 0.0D, 17, 2, new Insets(0, 8, 8, 8), 0, 0));
    contentPanel.add(new JPanel(), new GridBagConstraints(0, 2, 1, 1, 1.0D, 1.0D, 17, 1, new Insets(0, 0, 0, 0), 0, 0));
  }
  public static Dimension getMinSize() {
    return minSize;
  }
  /**
   * Null is ignored. The minimum is shared by every window.
   */
  public static void setMinSize(Dimension dimension) {
    if(dimension != null) {
      minSize = dimension;
    }
  }
  public WaitMessageWindow(Frame frame, String s, String s1) {
    super(frame);
    contentPanel = new JPanel(new GridBagLayout());
    titleLabel = new TitleLabel(null);
    messageArea = new MessageArea(null);
    titleLabel.setText(s);
    messageArea.setText(s1);
    layoutComponents();
    reposition();
  }
  /**
   * Sets no text and does not reposition; that happens on show or on setText and setTitle.
   */
  public WaitMessageWindow(Frame frame) {
    super(frame);
    contentPanel = new JPanel(new GridBagLayout());
    titleLabel = new TitleLabel(null);
    messageArea = new MessageArea(null);
    layoutComponents();
  }
  static  {
    minSize = new Dimension(300, 100);
  }
}
