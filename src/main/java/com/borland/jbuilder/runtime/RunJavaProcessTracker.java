/*
 * Shows a launched Java program's console: a text area that receives its output, a status label
 * and a toolbar holding stop and rerun actions. The process callbacks drive the display. On start,
 * the text and status are cleared and the area becomes editable; each sent string is appended; on
 * stop, the area turns read-only and the status shows the outcome. createJavaProcess ties this
 * tracker to RunJavaProcess, and closing detaches the popup listener and notifies an optional
 * TrackerListner once.
 */
package com.borland.jbuilder.runtime;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.ActionToolBarPane;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.util.Strings;

import java.awt.BorderLayout;
import java.awt.event.MouseListener;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class RunJavaProcessTracker extends JavaProcessTracker {
  private Action runAction;
  private Action stopAction;
  private TrackerListner listener;

  private MouseListener mouseListener;
  private JLabel statusLabel;
  private JTextArea textArea;
  private StringBuffer buffer = new StringBuffer();

  /**
   * These package-level static accessors let helper classes in this package reach the private
   * buffer and text area of a given tracker.
   */
  static StringBuffer bufferOf(RunJavaProcessTracker tracker) {
    return tracker.buffer;
  }

  static JTextArea textAreaOf(RunJavaProcessTracker tracker) {
    return tracker.textArea;
  }

  public Icon getIcon() {
    return BrowserIcons.ICON_RUN;
  }

  public void javaProcessStopped(JavaProcess process, int processExitCode) {
    super.javaProcessStopped(process, processExitCode);
    textArea.setEditable(false);
    // An exit code of 0 shows the plain finished message; any other code, such as 3, is turned
    // into text and placed into the exit-code pattern's placeholder.
    setStatus(processExitCode == 0 ? ResourceStrings.lookupString(46) : Strings.format(ResourceStrings.lookupString(29), Integer.toString(processExitCode)));
  }

  public void javaProcessSent(JavaProcess process, String str, boolean error) {
    textArea.append(str);
  }

  public void javaProcessStarted(JavaProcess process) {
    setStatus("");
    textArea.setText("");
    textArea.setEditable(true);
  }

  //-----------------------------------------------------------------------------------------
  // JavaProcessTracker methods
  //-----------------------------------------------------------------------------------------
  public void trackerClosing() {
    super.trackerClosing();

    textArea.removeMouseListener(mouseListener);

    // The listener is cleared after trackerStop, so a repeated close does not notify it twice.
    if (listener != null) {
      listener.trackerStop();
      listener = null;
    }
  }

  public JComponent createTrackerComponent() {
    ActionGroup actions = new ActionGroup();
    actions.add(stopAction);
    actions.add(runAction);

    ActionToolBarPane actionToolBarPane = new ActionToolBarPane(getBrowser());
    actionToolBarPane.addGroup(actions);

    JPanel panel = new JPanel(new BorderLayout());
    JPanel toolBarPanel = new JPanel(new BorderLayout(8, 8));
    toolBarPanel.add(actionToolBarPane, BorderLayout.WEST);
    toolBarPanel.add(statusLabel);
    panel.add(toolBarPanel, BorderLayout.SOUTH);
    // Added without a constraint, the scroll pane takes the BorderLayout centre, so the output
    // grows with the panel while the toolbar row stays at the bottom.
    panel.add(new JScrollPane(textArea));

    return panel;
  }

  //-----------------------------------------------------------------------------------------
  // RunJavaProcessTracker specifics
  //-----------------------------------------------------------------------------------------
  public RunJavaProcessTracker() {
    textArea = new JTextArea();
    statusLabel = new JLabel("");

    stopAction = new TerminateJavaProcessAction(this, ResourceStrings.lookupString(55), (char)0, "", BrowserIcons.ICON_PROGRAMSTOP);
    runAction = new RerunJavaProcessAction(this, ResourceStrings.lookupString(59), (char)0, "", BrowserIcons.ICON_PROGRAMRUN);

    textArea.addKeyListener(new ConsoleKeyListener2(this));

    mouseListener = new OutputPopupListener(this, null);
    textArea.addMouseListener(mouseListener);
  }

  public JavaProcess createJavaProcess() {
    return new RunJavaProcess();
  }

  public JTextArea getTextArea() {
    return textArea;
  }

  public void setStatus(String status) {
    statusLabel.setText(status);
  }

  public JLabel getStatusLabel() {
    return statusLabel;
  }

  public void setTrackerListner(TrackerListner listener) {
    this.listener = listener;
  }

}
