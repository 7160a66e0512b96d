/*
 * Runs one job against a real program in a child JVM and hands back everything that child printed.
 * The test side calls run, which starts a new JVM on this class's main with a fresh temporary
 * user.home. It collects stdout and stderr together. In the child, main starts the program on the
 * main thread with the files as command-line arguments. A daemon watcher thread waits for the
 * active browser, runs the job, prints DONE and closes the browser. The job methods report by
 * printing tagged lines that the tests search for.
 */
package com.borland.primetime.build;

import com.borland.jbuilder.TestStart;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.MessageCategory;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.viewer.AbstractTextNodeViewer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.print.DocFlavor;
import javax.print.MultiDocPrintService;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.StreamPrintServiceFactory;
import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Runs one job in a program started as the user starts it (behind the licence check, TestStart),
 * in a child JVM: the files given open from the command line in the first browser, the job runs
 * on the event thread and prints its findings, then the browser is closed, which ends the program.
 */
public class BrowserJobs {

  /**
   * Starts the child with the job and the files; returns what it printed.
   */
  public static String run(String job, String... files) throws Exception {
    // The child uses the same java binary and class path as the caller, so it finds these classes
    // and the program under test. The empty temporary home keeps it away from the caller's
    // settings.
    List<String> cmd = new ArrayList<String>(Arrays.asList(
        System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
        "-Duser.home=" + java.nio.file.Files.createTempDirectory("home"),
        "-cp", System.getProperty("java.class.path"), BrowserJobs.class.getName(), job));
    cmd.addAll(Arrays.asList(files));
    // Merging stderr into stdout means stack traces also land in the returned text.
    final Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    final StringBuffer out = new StringBuffer();
    // The output is drained on its own thread so the child cannot block on a full pipe while run
    // waits for it.
    Thread reader = new Thread() {
      public void run() {
        try {
          BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
          String line;
          while ((line = in.readLine()) != null)
            out.append(line).append('\n');
        }
        catch (java.io.IOException ex) {
        }
      }
    };
    reader.start();
    // The child is killed if it has not ended after 90 seconds. That is longer than its own limits
    // of 40 seconds of waiting, the job itself, and 15 seconds before the forced exit.
    if (!p.waitFor(90, TimeUnit.SECONDS))
      p.destroyForcibly().waitFor();
    // The bounded join lets the reader finish the last lines without hanging run if the stream
    // never closes.
    reader.join(5000);
    return out.toString();
  }

  public static void main(final String[] args) throws Exception {
    final String job = args[0];
    final String[] files = Arrays.copyOfRange(args, 1, args.length);
    // For the print job, the PostScript output goes next to the first file, for example a.txt
    // gives a.txt.ps. It is registered before the program starts so the print dialog can find it.
    if (job.equals("print"))
      PrintServiceLookup.registerServiceProvider(new FileLookup(new File(files[0] + ".ps")));
    Thread watcher = new Thread() {
      public void run() {
        try {
          long end = System.currentTimeMillis() + 40000;
          // Polls every 200 ms for up to 40 seconds until a browser exists and is showing. The
          // extra 500 ms gives the program time to finish opening the files.
          while (System.currentTimeMillis() < end
                 && (Browser.getActiveBrowser() == null || !Browser.getActiveBrowser().isShowing()))
            Thread.sleep(200);
          Thread.sleep(500);
          final Browser browser = Browser.getActiveBrowser();
          // printJob is called from this thread rather than the event thread because it blocks on
          // invokeAndWait itself while its timer works the modal dialog. The other jobs run wholly
          // on the event thread.
          if (job.equals("print"))
            printJob(browser);
          else
            SwingUtilities.invokeAndWait(() -> {
              try {
                if (job.equals("view"))
                  viewJob(browser, files);
                else if (job.equals("build"))
                  buildJob(browser, files[1]);
              }
              catch (Exception ex) {
                ex.printStackTrace(System.out);
              }
            });
        }
        catch (Throwable t) {
          t.printStackTrace(System.out);
        }
        // DONE is printed whether or not the job failed, so the text read back always shows the
        // watcher got this far.
        System.out.println("DONE");
        // Closing the last browser ends the program; a dialog left open by a failed job would keep
        // it waiting.
        Thread stop = new Thread(() -> {
          try {
            Thread.sleep(15000);
          }
          catch (InterruptedException ex) {
          }
          // Exit code 4 means the close below did not end the program within 15 seconds. The
          // thread is a daemon, so a normal end is not held back by it.
          System.exit(4);
        });
        stop.setDaemon(true);
        stop.start();
        SwingUtilities.invokeLater(() -> {
          try {
            Browser.getActiveBrowser().close();
          }
          catch (Exception ex) {
            // A close that throws ends the child at once with code 2.
            System.exit(2);
          }
        });
      }
    };
    watcher.setDaemon(true);
    watcher.start();
    String[] startArgs = new String[files.length + 1];
    // The splash screen is suppressed, and the job's files follow as the program's own
    // command-line arguments.
    startArgs[0] = "-nosplash";
    System.arraycopy(files, 0, startArgs, 1, files.length);
    TestStart.start(startArgs);
  }

  /**
   * Finds the open file node whose file equals path by a linear scan of the browser's open nodes.
   * It returns null if none is open.
   */
  static FileNode openNode(Browser browser, String path) throws Exception {
    for (Node node : browser.getOpenNodes())
      if (node instanceof FileNode && ((FileNode)node).getUrl().getFileObject().equals(new File(path)))
        return (FileNode)node;
    return null;
  }

  /**
   * Each file: "VIEW name: viewer classes", and "TEXT name: ..." with the first line the editor shows.
   */
  static void viewJob(Browser browser, String[] files) throws Exception {
    for (String path : files) {
      FileNode node = openNode(browser, path);
      if (node == null) {
        System.out.println("VIEW " + new File(path).getName() + ": not open");
        continue;
      }
      StringBuilder viewers = new StringBuilder();
      for (NodeViewer viewer : browser.getViewers(node)) {
        viewers.append(' ').append(viewer.getClass().getSimpleName());
        if (viewer instanceof AbstractTextNodeViewer) {
          browser.setActiveNode(node, true);
          browser.setActiveViewer(node, viewer, true);
          EditorPane editor = ((AbstractTextNodeViewer)viewer).getEditor();
          System.out.println("TEXT " + node.getDisplayName() + ": " + editor.getText().split("\n")[0]);
          // This is a reference comparison, so only the first path of the array gets the edit
          // test.
          if (path == files[0]) {
            // An edit in the editor goes into the node's buffer, which saves it.
            editor.getDocument().insertString(0, "edited ", null);
            // Modified is read before save, so it tells whether the insert reached the node. The
            // file's first line, read back after saving, should then begin with "edited ".
            boolean modified = node.isModified();
            node.save();
            System.out.println("EDIT " + node.getDisplayName() + ": " + modified + " "
                               + new String(java.nio.file.Files.readAllBytes(new File(path).toPath()), "ISO-8859-1").split("\n")[0]);
          }
        }
        else
          System.out.println("COMPONENT " + node.getDisplayName() + ": "
                             + viewer.getViewerComponent().getClass().getSimpleName());
      }
      System.out.println("VIEW " + node.getDisplayName() + ":" + viewers);
    }
  }

  /**
   * Builds the active project with the test builder; the problems go into the message pane, and
   * the first error opens its file at the line.
   */
  static void buildJob(Browser browser, String file) throws Exception {
    // The builder must be registered before the build process is made, so it can take part.
    TestBuilder.register();
    Project project = browser.getActiveProject();
    // Attaching the text file to the project puts it in the build. files[1] is the second
    // command-line path, after the project file.
    FileNode node = (FileNode)project.getNode(new Url(new File(file)));
    node.setParent(project);
    BrowserBuildListener listener = new BrowserBuildListener(browser);
    BuildProcess process = new BuildProcess(project);
    process.addBuildListener(listener);
    process.build(true);
    MessageCategory category = BrowserBuildListener.getCategory();
    System.out.println("ERRORS " + process.getErrorCount() + " WARNINGS " + process.getWarningCount());
    System.out.println("TAB " + Arrays.asList(browser.getMessageView().getTabs()).contains(category)
                       + " " + category.getTitle() + " " + browser.getMessageView().hasMessages(category));
    System.out.println("WINDOW " + listener.isDisplayable());
    BrowserBuildListener.CompilerErrorMessage message = new BrowserBuildListener.CompilerErrorMessage(
        project, node.getUrl(), true, "Error #: 1 : ERROR", 2, 4, BrowserBuildListener.CompilerErrorMark.SHARED_INSTANCE, null);
    message.messageAction(browser);
    EditorPane editor = ((AbstractTextNodeViewer)browser.getActiveViewer(node)).getEditor();
    int caret = editor.getCaretPosition();
    int line = editor.getDocument().getDefaultRootElement().getElementIndex(caret) + 1;
    System.out.println("OPENED " + browser.getActiveNode().getDisplayName() + " line " + line);
    project.save();
  }

  /**
   * File|Print of the active text: the print dialog's Print button prints through the default
   * print service, here a PostScript file.
   */
  static void printJob(final Browser browser) throws Exception {
    // The timer fires on the event thread, and a modal dialog keeps dispatching events. So the
    // timer still runs while doPrint waits in the print dialog.
    final Timer timer = new Timer(300, null);
    timer.addActionListener(e -> {
      for (Window w : Window.getWindows())
        if (w instanceof Dialog && w.isShowing()) {
          AbstractButton print = findButton(w, "Print...");
          if (print != null) {
            // The timer is stopped before the click so it cannot press Print again in a later
            // tick. It is stopped again after doPrint in case the button was never found.
            timer.stop();
            print.doClick();
          }
        }
    });
    timer.start();
    SwingUtilities.invokeAndWait(() -> browser.doPrint());
    timer.stop();
  }

  /**
   * A depth-first search in component order. It returns the first button whose text is exactly
   * equal, or null if there is none.
   */
  static AbstractButton findButton(Container c, String text) {
    for (Component child : c.getComponents()) {
      if (child instanceof AbstractButton && text.equals(((AbstractButton)child).getText()))
        return (AbstractButton)child;
      if (child instanceof Container) {
        AbstractButton b = findButton((Container)child, text);
        if (b != null)
          return b;
      }
    }
    return null;
  }

  /**
   * Offers a PostScript file as the default print service (where the system has none).
   */
  static class FileLookup extends PrintServiceLookup {
    PrintService service;

    FileLookup(File file) throws Exception {
      // Uses the first factory found that can turn pageable documents into PostScript, writing to
      // the given file.
      service = StreamPrintServiceFactory.lookupStreamPrintServiceFactories(
          DocFlavor.SERVICE_FORMATTED.PAGEABLE, "application/postscript")[0]
          .getPrintService(new FileOutputStream(file));
    }

    /**
     * Every lookup gives back the one file service, whatever flavor or attributes are asked for.
     */
    public PrintService[] getPrintServices(DocFlavor flavor, javax.print.attribute.AttributeSet attributes) {
      return new PrintService[] {service};
    }

    public PrintService[] getPrintServices() {
      return new PrintService[] {service};
    }

    public MultiDocPrintService[] getMultiDocPrintServices(DocFlavor[] flavors, javax.print.attribute.AttributeSet attributes) {
      return new MultiDocPrintService[0];
    }

    public PrintService getDefaultPrintService() {
      return service;
    }
  }
}
