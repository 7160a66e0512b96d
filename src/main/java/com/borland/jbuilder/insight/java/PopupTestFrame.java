/*
 * Standalone test window for trying the insight popups against sample data. buildUi lays out a row
 * of buttons above a text pane of sample text and wires each button to a listener object. The
 * popup fields start null, and each toggle method creates its popup on first use and then flips
 * its visibility on every call. Closing the window ends the whole JVM.
 */
package com.borland.jbuilder.insight.java;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextPane;

public class PopupTestFrame extends JFrame {
  BorderLayout contentLayout = new BorderLayout();
  static final public String TRACE = "PopupTestFrame";

//Construct the frame
  public PopupTestFrame() {
    // Window events must be enabled so processWindowEvent receives them without a registered
    // WindowListener.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    // A failure while building the UI is printed, and the frame is still constructed, possibly
    // only partly laid out.
    try {
      buildUi();
    } catch (Exception e) {
      e.printStackTrace();    
    }
  }
  
  void togglePackagePopup(ActionEvent e) {
    // Created lazily on the first toggle; later toggles reuse the same instance.
    if (packagePopup == null) {
      packagePopup = new PackagePopup();
    }
    packagePopup.setVisible(!packagePopup.isVisible());
  }
  
  /**
   * Each popup is hidden only if it has been created; popups that were never opened stay null.
   */
  void hidePopups(ActionEvent e) {
    if (memberPopup != null) memberPopup.setVisible(false);
    if (parameterPopup != null) parameterPopup.setVisible(false);
    if (packagePopup != null) packagePopup.setVisible(false);
  }

  void toggleParameterPopup(ActionEvent e) {
    if (parameterPopup == null) {
      // Sample parameter data is attached once, at creation, and the list comes from SampleData's
      // shared cache.
      parameterPopup = new ParameterPopup(this, null);
      parameterPopup.setListModel(SampleData.parameterSamples());
    }
    parameterPopup.setVisible(!parameterPopup.isVisible());
  }

  void toggleMemberPopup(ActionEvent e) {
    if (memberPopup == null) {
      memberPopup = new MemberPopup(this,null);
      // The member popup copies the text pane's font, which buildUi has already set to 16-point
      // Serif.
      memberPopup.setHostFont(sampleTextPane.getFont());
      memberPopup.setListModel(SampleData.memberSamples());
    }
    memberPopup.setVisible(!memberPopup.isVisible());
  }

//Overriden so we can exit when window is closed
  protected void processWindowEvent(WindowEvent e) {
    super.processWindowEvent(e);
    // super runs first so normal close handling still happens; only WINDOW_CLOSING then exits the
    // process with status 0.
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      System.exit(0);
    }
  }

  /**
   * The fields declared below this method are initialized before the constructor body runs, so
   * every component exists when buildUi uses it.
   */
  private void buildUi() throws Exception {
    getContentPane().setLayout(contentLayout);
    this.setSize(new Dimension(774, 311));
    memberButton.setText("MemberPopup");
    // Listener classes per button: member uses PopupTestFrameResetListener, clear all uses
    // PopupTestFrameStepListener, parameter uses PopupTestFrameRunListener, and package uses
    // PackagePopupToggleListener.
    memberButton.addActionListener(new PopupTestFrameResetListener(this));
    centerPanel.setLayout(centerLayout);
    sampleTextPane.setText("I am Sam.  Sam I am.  That Sam-I-Am.  That Sam-I-Am.  I do not like that Sam-I-Am.  Would you like green eggs and ham?  No I do not like them Sam-I-Am.  I do not like green eggs and ham.  Would you eat in a box?  Would you eat it with a fox?  Not in a box not with a fox.  I would not eat green eggs and ham.  I do not like them Sam-I-Am. Would you eat it in a house?  Would you eat it with a mouse? I would not eat it in a house.  I would not eat it with a mouse.  Not in a box, not in a fox.  I do not eat green eggs and ham.  I do not like them Sam-I-Am.  Would you eat it here or there?  I would not eat it here or there. I will not eat it anywhere.  Not in a box not with a fox.  Not in a house.  Not with a mouse.");
    parameterButton.setText("ParameterPopup");
    clearAllButton.setText("Clear All");
    clearAllButton.addActionListener(new PopupTestFrameStepListener(this));
    parameterButton.addActionListener(new PopupTestFrameRunListener(this));
    sampleTextPane.setFont(new java.awt.Font("Serif", 0, 16));
    this.setTitle("Frame Title");
    packageButton.setText("PackagePopup");
    packageButton.addActionListener(new PackagePopupToggleListener(this));
    // The north panel holds the buttons in the order member, parameter, package, clear all; the
    // text pane fills the center.
    getContentPane().add(northPanel, BorderLayout.NORTH);
    northPanel.add(memberButton, null);
    northPanel.add(parameterButton, null);
    northPanel.add(packageButton, null);
    northPanel.add(clearAllButton, null);
    getContentPane().add(centerPanel, BorderLayout.CENTER);
    centerPanel.add(sampleTextPane, BorderLayout.CENTER);
    
  }

  JPanel northPanel = new JPanel();
  JPanel centerPanel = new JPanel();
  JButton memberButton = new JButton();
  JTextPane sampleTextPane = new JTextPane();
  BorderLayout centerLayout = new BorderLayout();
  JButton packageButton = new JButton();
  JButton parameterButton = new JButton();
  JButton clearAllButton = new JButton();
  MemberItemList parameterList = new MemberItemList();
  MemberItemList memberList = new MemberItemList();
  /**
   * Popups stay null until their toggle method first runs; hidePopups relies on these null checks.
   */
  MemberPopup memberPopup = null;
  ParameterPopup parameterPopup = null;
  PackagePopup packagePopup = null;
}
