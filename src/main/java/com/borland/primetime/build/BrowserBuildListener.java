/*
 * Presents a running build: a non-modal window with a status line and a Cancel button while the
 * build runs, and problems and messages in the browser's message pane. The build thread calls the
 * BuildListener methods, and each one hands its work to the event thread with invokeLater, so
 * status, message and close tasks run in the order they were posted. Only buildStart may hold the
 * build thread, waiting on its task before the build goes on. CompilerErrorMessage keeps a
 * problem's file position and opens it there, setting a CompilerErrorMark on the line.
 */
package com.borland.primetime.build;

import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.GutterMark;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.ide.Message;
import com.borland.primetime.ide.MessageCategory;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.viewer.AbstractTextNodeViewer;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Shows a build of a browser: a small progress window with the build's status and a Cancel
 * button while it runs, and its problems in the browser's message pane, where a double click on
 * one opens the file at the line.
 */
public class BrowserBuildListener extends JDialog implements BuildListener {
  /**
   * Static, so every listener shares one category: resetCategory clears it and setCategoryTitle
   * renames it for all of them.
   */
  private static MessageCategory category = new MessageCategory(ErrorMessages.getResourceString(15));

  private Browser browser;
  /**
   * Set by buildStart; it stays null until then, which handleAction checks.
   */
  private BuildProcess process;
  private JLabel statusLabel = new JLabel(ErrorMessages.getResourceString(3));
  private JButton cancelButton = new JButton(ErrorMessages.getResourceString(1));

  public BrowserBuildListener(Browser browser) {
    super(browser, ErrorMessages.getResourceString(0), false);
    this.browser = browser;
    // Closing the window from its frame does nothing; the window stays until buildFinish posts its
    // close task.
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    statusLabel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    cancelButton.setToolTipText(ErrorMessages.getResourceString(2));
    cancelButton.addActionListener(new BrowserActionListener(this));
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER));
    buttons.add(cancelButton);
    getContentPane().add(statusLabel, BorderLayout.CENTER);
    getContentPane().add(buttons, BorderLayout.SOUTH);
    // The window is packed before it is placed, so that the placement relative to the browser uses
    // its final size.
    pack();
    setLocationRelativeTo(browser);
  }

  /**
   * These static accessors let the package's separate listener and task classes reach private
   * state.
   */
  static Browser getBrowser(BrowserBuildListener listener) {
    return listener.browser;
  }

  static MessageCategory getCategory() {
    return category;
  }

  static Icon getImportantAttributes() {
    return BrowserIcons.ICON_ERROR;
  }

  static Icon getNormalAttributes() {
    return BrowserIcons.ICON_WARNING;
  }

  /**
   * The Cancel button: stops the build.
   */
  static void handleAction(BrowserBuildListener listener) {
    // Disabled first, so the button can be used only once.
    listener.cancelButton.setEnabled(false);
    if (listener.process != null) {
      listener.process.cancel();
    }
  }

  static void resetCategory(BrowserBuildListener listener) {
    // Clears only the shared build category, leaving other messages in the view.
    listener.browser.getMessageView().clearMessages(category);
  }

  static void setCategoryTitle(BrowserBuildListener listener, String title) {
    category.setTitle(title);
  }

  /**
   * Shows the window, on the event thread, before the build goes on.
   */
  public void buildStart(BuildProcess process) {
    // Stored before the window is shown, so that Cancel finds the process.
    this.process = process;
    ShowBrowserTask task = new ShowBrowserTask(this);
    // On the event thread the task runs at once, because waiting there would hold up the very
    // thread that has to run it.
    if (SwingUtilities.isEventDispatchThread()) {
      task.run();
      return;
    }
    // Holding the task's monitor across invokeLater and wait means that a notify made by the task
    // on that monitor cannot come before this thread is waiting; wait releases the monitor
    // meanwhile.
    synchronized (task) {
      SwingUtilities.invokeLater(task);
      try {
        task.wait();
      }
      catch (InterruptedException ex) {
      }
    }
  }

  public void buildFinish(BuildProcess process) {
    // The cancel message is posted before the close task, so it is added first.
    if (process.isCancelled()) {
      SwingUtilities.invokeLater(new AddMessageTask(this, ErrorMessages.getResourceString(4)));
    }
    SwingUtilities.invokeLater(new CloseBrowserTask(this));
  }

  public void buildProblem(BuildProcess process, Project project, Url url, boolean isError, String message,
                           int line, int column, String detail) {
    // All details of the problem are captured in the task, and the build thread goes on at once.
    SwingUtilities.invokeLater(new AddCompilerErrorTask(this, url, message, isError, project, line, column, detail));
  }

  public void buildStatus(BuildProcess process, final String status, boolean flush) {
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        statusLabel.setText(status);
      }
    });
  }

  public void buildMessage(BuildProcess process, String title, String message) {
    // Goes through the same event queue as problems, so messages and problems keep their order.
    SwingUtilities.invokeLater(new AddMessageTask(this, message));
  }

  /**
   * A problem in a file: double click (or Enter) opens the file at the line and marks the line.
   */
  public static class CompilerErrorMessage extends Message {
    private Project project;
    private Url url;
    private String errorText;
    private int line;
    private int column;
    private CompilerErrorMark mark;

    public CompilerErrorMessage(Project project, Url url, boolean isError, String text, int line, int column,
                                CompilerErrorMark mark, String source) {
      // The resource pattern is filled with the file name, problem text, line and column, in that
      // order; url must not be null, because its name is read here.
      super(Strings.format(ErrorMessages.getResourceString(6), new Object[] {url.getName(), text, String.valueOf(line), String.valueOf(column)}),
            isError ? getImportantAttributes() : getNormalAttributes());
      this.project = project;
      this.url = url;
      this.errorText = text;
      this.line = line;
      this.column = column;
      this.mark = mark;
      // A tool tip is set only when source text is given.
      if (source != null) {
        setToolTipText(source);
      }
      setContextAction(new CompilerErrorHelpAction(this, ErrorMessages.getResourceString(5)));
    }

    /**
     * The help page of the error: "Error #: 300 : ..." gives errors/300.html.
     */
    static String getHelpTopic(CompilerErrorMessage message) {
      String text = message.errorText;
      int start = text.indexOf('#');
      // For "Error #: 300 : x", start points at '#', and the search begins at start + 2 to skip
      // the colon just after it, finding the colon after 300; substring gives ": 300 ", the colons
      // become spaces, and trim leaves "300".
      int end = text.indexOf(':', start + 2);
      // Without a '#', start is -1, so the general errors page is used even though end was looked
      // up from index 1.
      if (start < 0 || end < 0) {
        return "errors/errors.html";
      }
      return "errors/" + text.substring(start + 1, end).replace(':', ' ').trim() + ".html";
    }

    public void messageAction(Browser browser) {
      try {
        Node node = project.getNode(url);
        browser.setActiveNode(node, true);
        // Only a text viewer can go to a line; with none, the node is just made active.
        AbstractTextNodeViewer viewer = (AbstractTextNodeViewer)browser.getViewerOfType(node, AbstractTextNodeViewer.class);
        if (viewer != null) {
          browser.setActiveViewer(node, viewer, true);
          EditorPane editor = viewer.getEditor();
          // The cursor is moved first, then the line is marked, then focus is given to the editor.
          editor.gotoPosition(line, column);
          editor.setTemporaryMark(line, mark);
          editor.requestFocus();
        }
      }
      catch (Exception ex) {
        // Any failure while opening is shown as status text instead of being thrown.
        browser.getStatusView().setText(ex.getMessage());
      }
    }

    public void helpAction(Browser browser) {
      // Runs the help action with a null event.
      getContextAction().actionPerformed(null);
    }
  }

  /**
   * The mark on the line of the compiler error that was opened last.
   */
  public static class CompilerErrorMark extends GutterMark {
    /**
     * One shared instance carrying the error icon; the constructor is package-private.
     */
    public static final CompilerErrorMark SHARED_INSTANCE = new CompilerErrorMark();

    CompilerErrorMark() {
      super(BrowserIcons.ICON_ERROR);
    }
  }
}
