/*
 * Builds a modal dialog around a caller-supplied NoTracingClassesTree, showing it in a scroll pane
 * above OK and Help buttons. The constructor stores the tree before calling jbInit because jbInit
 * wraps it in the scroll pane. If layout throws, the error is printed and the dialog is still
 * created.
 */
package com.borland.jbuilder.debugger;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.primetime.ui.ButtonStrip;
import com.borland.primetime.ui.DefaultDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JScrollPane;

// This class creates the Tracing Disabled Classes modal dialog box that
// shows information on the class(es) for which tracing is disabled.

public class TracingDisabledDialog
    extends DefaultDialog
    implements ActionListener {
  private ButtonStrip buttonStrip = new ButtonStrip();
  private JButton okButton = new JButton(DebuggerStrings.getString(83));
  private JButton helpButton = new JButton(DebuggerStrings.getString(160));
  private NoTracingClassesTree tree;

  /**
   * Preferred size of the scroll pane in pixels, 300 wide by 200 high, which pack uses to size the
   * dialog around the tree.
   */
  private static final int PREFERRED_HEIGHT = 200;
  private static final int PREFERRED_WIDTH = 300;

  /**
   * Both buttons share this listener, so the event source decides between closing the dialog and
   * showing help.
   */
  public void actionPerformed(ActionEvent ae) {
    Object source = ae.getSource();
    if (source == okButton) {
      closeDialog();
    }
    else if (source == helpButton) {
      showHelp();
    }
  }

  private void showHelp() {
    JBuilderHelp.TOPIC_DTracingDisabled.show(this);
  }

  private void closeDialog() {
    // Hiding and then disposing releases the window; DISPOSE_ON_CLOSE, set in the constructor,
    // does the same when the window is closed from its frame.
    setVisible(false);
    dispose();
  }

  public void jbInit() throws Exception {
    getContentPane().setLayout(new BorderLayout());
    setDefaultButton(okButton);
    setHelpButton(helpButton);
    okButton.addActionListener(this);
    helpButton.addActionListener(this);
    buttonStrip.add(okButton);
    buttonStrip.add(helpButton);
    JScrollPane scroller = new JScrollPane(tree);
    scroller.setPreferredSize(new Dimension(PREFERRED_WIDTH,
                                            PREFERRED_HEIGHT));
    getContentPane().add(scroller, BorderLayout.CENTER);
    getContentPane().add(buttonStrip, BorderLayout.SOUTH);
  }

  public TracingDisabledDialog(Component owner, NoTracingClassesTree theTree) {
    // The final true makes the dialog modal.
    super(owner, DebuggerStrings.getString(198), true);
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    tree = theTree;
    try {
      jbInit();
      pack();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
}
