/*
 * Runs a standalone window that loads a named class, instantiates it at design time, looks up a
 * StorageDataSet by project and data set name, and starts a RestructureThread on it. The
 * constructor builds and centers the frame and redirects Debug.out to a file; init then performs
 * the lookup and reports each stage in statusLabel. While the thread runs, the data set's status
 * events update the status line, and its response events are answered through a modal
 * ResponseDialog, with messages and stack traces appended to logArea. The action button either
 * starts a CancelRestructureThread or closes the window and ends the process.
 */
package com.borland.jbuilder.designer.dm;

import com.borland.compiler.frontend.csg3ReflImpl;
import com.borland.datastore.DesignerHelp;
import com.borland.dx.dataset.ResponseEvent;
import com.borland.dx.dataset.ResponseListener;
import com.borland.dx.dataset.StatusEvent;
import com.borland.dx.dataset.StatusListener;
import com.borland.dx.dataset.StorageDataSet;
import com.borland.jbuilder.designer.ExceptionDialog;
import com.borland.primetime.util.Debug;
import com.borland.primetime.util.Strings;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class Restructure extends JFrame implements StatusListener, ResponseListener
{
  JPanel contentPanel = new JPanel();
  JScrollPane scrollPane;
  JLabel statusLabel = new JLabel();
  JLabel dataSetLabel = new JLabel();
  JLabel classLabel = new JLabel();
  GridBagLayout gridBagLayout;
  JButton actionButton = new JButton();
  JButton cancelButton = new JButton();
  /**
   * Set only by init when the lookup succeeds; while it is null the action button closes the
   * window instead of cancelling.
   */
  StorageDataSet dataSet = null;
  JPanel buttonPanel = new JPanel();
  JTextArea logArea = new JTextArea("", 10, 40);
  /**
   * Copied from the constructor arguments; init uses className for loading, and dataSetName with
   * projectName for the lookup.
   */
  String dataSetName, className, projectName;

  /**
   * Receives status events only from dataSet, which init registers; each message replaces the
   * previous one.
   */
  public void statusMessage(StatusEvent e) {
    statusLabel.setText(e.getMessage());
  }

  /**
   * Logs the question, then opens a modal ResponseDialog that blocks until the user chooses.
   * Results 1, 2 and 3 become cancel, ok and ignoreAll; any other result leaves the event
   * unanswered.
   */
  public void response(ResponseEvent e) {
    try {
      String msg = e.getMessage();
      logArea.append(msg + "\r\n");
      ResponseDialog dialog = new ResponseDialog(this, getTitle(), true, e);
      Rectangle box = this.getBounds();
      // Places the dialog 20 pixels left of and above the frame, 40 pixels wider and 40 pixels
      // shorter; a 400x300 frame at (100,100) gives a 440x260 dialog at (80,80).
      dialog.setBounds(box.x - 20, box.y - 20, box.width + 40, box.height - 40);
      dialog.show();
      switch (dialog.getResult()) {
        case 1:
          e.cancel();
          break;
        case 2:
          e.ok();
          break;
        case 3:
          e.ignoreAll();
          break;
      }
    }
    catch (Exception a) {

      // A failure while asking is not rethrown; its stack trace is rendered into a string and
      // appended to the log instead.
      ByteArrayOutputStream ba = new ByteArrayOutputStream(512);
      PrintWriter pw = new PrintWriter(ba);

      a.printStackTrace(pw);
      pw.flush();
      String trace = ba.toString();
      logArea.append(trace + "\r\n");
    }
  }

  /**
   * className comes first; dataSetName and projectName are taken only when at least three
   * arguments are given, so with one or two arguments both stay null and init ends without
   * starting a thread.
   */
  static public void main(String arg[])
  {
    String className = null , dataSetName = null, projectName = null;
    if (arg.length > 0)
      className = arg[0];
    if (arg.length > 2) {
      dataSetName = arg[1];
      projectName = arg[2];
    }
    new Restructure(className, dataSetName, projectName).init();

  }

  /**
   * Reached through ActionButtonListener. Once a data set has been found, the button cancels the
   * restructure on a separate thread; otherwise it quits.
   */
  void onActionClick(ActionEvent e) {
    if (dataSet != null)
      new CancelRestructureThread(this, dataSet).start();
    else
      closeWindow();
  }

  /**
   * Ends the JVM as well as the frame.
   */
  void closeWindow() {
    dispose();
    System.exit(0);
  }

  /**
   * Queues a RestructureRunnable for the Swing event thread instead of running anything on the
   * caller's thread.
   */
  void initLater() {
    Runnable runnable = new RestructureRunnable(this);
    SwingUtilities.invokeLater(runnable);
  }

  /**
   * Needs gridBagLayout and scrollPane to be assigned first, which the constructor does before
   * calling it. The rows are: data set label 0, class label 1, log 2, status 3, buttons 4. Only
   * the log row has vertical weight, so it takes any extra height.
   */
  private void buildUi() throws Exception {
    this.setTitle(NameGenerator.getString(55));
    buttonPanel.setLayout(new GridLayout(1, 2, 4, 4));
    actionButton.setLabel(NameGenerator.getString(0));
    actionButton.addActionListener(new ActionButtonListener(this));
    classLabel.setHorizontalAlignment(SwingConstants.CENTER);
    classLabel.setText(Strings.format(
      NameGenerator.getString(26),
      new String[] {className}));
    statusLabel.setText(" ");

    dataSetLabel.setHorizontalAlignment(SwingConstants.CENTER);
    dataSetLabel.setText(Strings.format(
      NameGenerator.getString(5),
      new String[] {dataSetName}));

    logArea.setEditable(false);
    this.getContentPane().setLayout(gridBagLayout);

    this.getContentPane().add(dataSetLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                                              ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
    this.getContentPane().add(classLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                                            , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));

    // The 182-pixel internal padding keeps the status row wide even while its text is a single
    // space.
    this.getContentPane().add(statusLabel, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
                                                             , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 182, 0));

    buttonPanel.add(actionButton, null);

    this.getContentPane().add(scrollPane, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
                                                            , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 8, 0, 8), 0, 0));

    scrollPane.getViewport().add(logArea, null);

    contentPanel.add(buttonPanel, null);
    this.getContentPane().add(contentPanel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
                                                              , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
  }

  /**
   * Each stage overwrites the status text and calls validate, so the new text is laid out before
   * the next, possibly slow, step.
   */
  public void init()
  {
    try {
      Class classDef = null;
      // A null result sends the status to the failure message without trying to instantiate; a
      // class that cannot be found arrives as the ClassNotFoundException handled below.
      classDef = csg3ReflImpl.forName(className);
      validate();
      Object object = null;
      if (classDef != null) {
        statusLabel.setText(Strings.format(NameGenerator.getString(15), className));
        validate();
        // Switched on before instantiate and findDataSet, and not reset anywhere in this class.
        com.borland.datastore.DesignerHelp.setDesignTime(true);
        if (csg3ReflImpl.instantiate(
          this.getClass().getClassLoader(), className) != null) {
          statusLabel.setText(Strings.format(NameGenerator.getString(2), className));
          validate();
          dataSet = DesignerHelp.findDataSet(projectName, dataSetName);
          if (dataSet == null)
            statusLabel.setText(Strings.format(NameGenerator.getString(6), new String[] {dataSetName}));
          else {
            statusLabel.setText(Strings.format(NameGenerator.getString(16), dataSetName));
            // The listener is added only for a data set that was found, so statusMessage reports
            // that data set alone.
            dataSet.addStatusListener(this);
          }
        }
        else
          statusLabel.setText(NameGenerator.getString(21));
      }
      else
        statusLabel.setText(NameGenerator.getString(21));
      // The thread starts when a data set name was given and the lookup above found that data set.
      if (dataSetName != null) {
        if (dataSet != null)
          (new RestructureThread(this, dataSet)).start();
      }
      else
        statusLabel.setText(NameGenerator.getString(57));
    }
    catch (ClassNotFoundException a) {
      // Reports only the class name; no trace is logged for a missing class.
      statusLabel.setText(Strings.format(NameGenerator.getString(44), className));
    }
    catch (Exception a) {
      // Other failures show their text in the status line and their full trace in the log. Errors
      // raised while reporting are swallowed, so no Exception escapes init.
      try {
        statusLabel.setText(a.toString());
        ByteArrayOutputStream ba = new ByteArrayOutputStream(512);
        PrintWriter pw = new PrintWriter(ba);

        a.printStackTrace(pw);
        pw.flush();
        String trace = ba.toString();
        logArea.append(trace + "\r\n");
      }
      catch (Exception e) {}
    }
  }

  public Restructure(String className, String dataSetName, String projectName) {
    // Assigned before buildUi, which uses both; deferring this would hand a null layout and a null
    // scroll pane to the content pane.
    gridBagLayout = new GridBagLayout();
    scrollPane = new JScrollPane();
    this.dataSetName = dataSetName;
    this.className = className;
    this.projectName = projectName;
    try {
      // Debug output goes to restructure.txt in the working directory; if that file cannot be
      // opened, Debug.out is left as it was and startup continues.
      Debug.out = new PrintStream(new FileOutputStream("restructure.txt"));
    }
    catch (Exception e2) {
    }
    try {
      buildUi();
    }
    catch (Throwable e) {
      // Only Exceptions are shown through ExceptionDialog; any other Throwable is dropped and the
      // frame still opens, possibly half built.
      if (e instanceof Exception)
        ExceptionDialog.handleException( (Exception) e);
    }
    pack();
    // Clamping only the local size keeps the centered offset non-negative; a 500x400 frame on a
    // 1280x1024 screen lands at (390,312).
    Dimension frameSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension thisSize = this.getSize();
    if (thisSize.height > frameSize.height) {
      thisSize.height = frameSize.height;
    }
    if (thisSize.width > frameSize.width) {
      thisSize.width = frameSize.width;
    }
    setLocation( (frameSize.width - thisSize.width) / 2,
                (frameSize.height - thisSize.height) / 2);
    setVisible(true);
  }
}
