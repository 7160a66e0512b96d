/*
 * Shows a title label above a message area inside a raised bevel border. The window takes its
 * preferred size, kept within a shared minimum and the screen size, and is centered. show and
 * every title or text change recompute the bounds and paint the panel at once, without waiting for
 * a queued repaint.
 */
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
  /**
   * Shared by every window; starts at 300 by 100 and can be replaced only with a non-null value.
   */
  private static Dimension minSize;
  public void paint(Graphics g) {
    paintComponents(g);
  }
  public void show() {
    super.show();
    reposition();
  }
  /**
   * Raises the size to minSize first, then caps it at the screen, so the screen wins when the two
   * conflict. Example: a preferred 200 by 80 on a 1024 by 768 screen becomes 300 by 100 at 362,
   * 334.
   */
  protected void reposition() {
    Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension size = getPreferredSize();
    if(size.height < minSize.height) {
      size.height = minSize.height;
    }
    if(size.width < minSize.width) {
      size.width = minSize.width;
    }
    if(size.height > screen.height) {
      size.height = screen.height;
    }
    if(size.width > screen.width) {
      size.width = screen.width;
    }
    setBounds((screen.width - size.width) / 2, (screen.height - size.height) / 2, size.width, size.height);
    // validate lays out the new bounds, so the immediate paint uses the updated panel size.
    validate();
    Dimension panelSize = contentPanel.getSize();
    contentPanel.paintImmediately(0, 0, panelSize.width, panelSize.height);
  }
  public String getText() {
    return messageArea.getText();
  }
  public void setText(String text) {
    messageArea.setText(text);
    reposition();
  }
  public String getTitle() {
    return titleLabel.getText();
  }
  public void setTitle(String title) {
    titleLabel.setText(title);
    reposition();
  }
  private void layoutComponents() {
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(contentPanel, BorderLayout.CENTER);
    contentPanel.setBorder(BorderFactory.createRaisedBevelBorder());
    contentPanel.add(titleLabel, new GridBagConstraints(0, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 8, 8, 8), 0, 0));
    contentPanel.add(messageArea, new GridBagConstraints(0, 1, 1, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 8, 8, 8), 0, 0));
    // An empty panel with weight 1.0 in the last row takes the extra height, keeping the title and
    // message at the top.
    contentPanel.add(new JPanel(), new GridBagConstraints(0, 2, 1, 1, 1.0D, 1.0D, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
  }
  public static Dimension getMinSize() {
    return minSize;
  }
  public static void setMinSize(Dimension size) {
    if(size != null) {
      minSize = size;
    }
  }
  public WaitMessageWindow(Frame frame, String title, String message) {
    super(frame);
    contentPanel = new JPanel(new GridBagLayout());
    titleLabel = new TitleLabel(null);
    messageArea = new MessageArea(null);
    titleLabel.setText(title);
    messageArea.setText(message);
    layoutComponents();
    reposition();
  }
  /**
   * Unlike the other constructor, this one does not call reposition, so the window is not sized or
   * centered until show, setText or setTitle runs.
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
