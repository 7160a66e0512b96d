/*
 * Lays out a small frame for trying Splitter: three coloured panes nested in two proportional
 * splitters, under a row of four buttons. Each button gets a listener that holds this frame,
 * through which it reaches the panes and splitters.
 */
package com.borland.primetime.ide.test;

import com.borland.primetime.ui.Splitter;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Test frame for Splitter: a left and a right pane over a bottom pane, with buttons that toggle
 * each pane and the divider size.
 */
public class SplitterTestFrame extends JFrame
{
  JPanel leftPane = new JPanel();
  JPanel rightPane = new JPanel();
  JPanel bottomPane = new JPanel();
  /**
   * The flag false here joins leftPane and rightPane side by side, and true below stacks that pair
   * above bottomPane; each float is the proportional split position.
   */
  Splitter mainSplitter = new Splitter(false, Splitter.PROPORTIONAL, 0.3f);
  Splitter bottomSplitter = new Splitter(true, Splitter.PROPORTIONAL, 0.7f);

  public static void main(String[] args)
  {
    SplitterTestFrame frame = new SplitterTestFrame();
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    frame.show();
  }

  public SplitterTestFrame()
  {
    super("Splitter test");
    leftPane.setBackground(Color.white);
    rightPane.setBackground(Color.lightGray);
    bottomPane.setBackground(Color.gray);
    mainSplitter.setFirstComponent(leftPane);
    mainSplitter.setSecondComponent(rightPane);
    // The main splitter nests as the first component of the bottom splitter, so the left and right
    // panes share the space above the bottom pane.
    bottomSplitter.setFirstComponent(mainSplitter);
    bottomSplitter.setSecondComponent(bottomPane);

    JPanel buttons = new JPanel();
    JButton left = new JButton("Left");
    left.addActionListener(new SplitterLeftToggleListener(this));
    JButton right = new JButton("Right");
    right.addActionListener(new SplitterRightToggleListener(this));
    JButton bottom = new JButton("Bottom");
    bottom.addActionListener(new SplitterBottomToggleListener(this));
    JButton divider = new JButton("Divider");
    divider.addActionListener(new SplitterDividerListener(this));
    buttons.add(left);
    buttons.add(right);
    buttons.add(bottom);
    buttons.add(divider);

    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(buttons, BorderLayout.NORTH);
    getContentPane().add(bottomSplitter, BorderLayout.CENTER);
    // The size is set directly rather than packed, giving the splitters 500x400 to divide.
    setSize(500, 400);
  }
}
