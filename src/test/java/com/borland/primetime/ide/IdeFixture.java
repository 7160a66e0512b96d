package com.borland.primetime.ide;

import com.borland.jbuilder.LicenceManagerCloser;
import com.borland.jbuilder.TestStart;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Starts the program once per JVM as the user does (behind the licence check, through TestStart)
 * with a text file and an image file on the command line, and hands out its Browser.
 */
class IdeFixture {
  static File dir, text, image;
  private static boolean started;

  static synchronized Browser browser() throws Exception {
    if (!started) {
      started = true;
      dir = Files.createTempDirectory("ide").toFile();
      text = new File(dir, "sample.txt");
      Files.write(text.toPath(), "Hello from the text file\n".getBytes("UTF-8"));
      image = new File(dir, "picture.gif");
      ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "gif", image);
      Thread closer = new LicenceManagerCloser();
      TestStart.start(new String[] {text.getPath(), image.getPath()});
      waitFor(() -> Browser.getActiveBrowser() != null && Browser.getActiveBrowser().isShowing(), 60000);
      closer.interrupt();
      onEdt(() -> null);
    }
    Browser browser = onEdt(() -> Browser.getActiveBrowser());
    if (browser == null) {
      browser = onEdt(() -> {
        Browser b = new Browser();
        b.show();
        return b;
      });
    }
    return browser;
  }

  static <T> T onEdt(Callable<T> task) throws Exception {
    final Object[] result = new Object[1];
    final Exception[] failure = new Exception[1];
    SwingUtilities.invokeAndWait(() -> {
      try {
        result[0] = task.call();
      }
      catch (Exception ex) {
        failure[0] = ex;
      }
    });
    if (failure[0] != null)
      throw failure[0];
    return (T)result[0];
  }

  static void waitFor(BooleanSupplier condition, long millis) throws Exception {
    long end = System.currentTimeMillis() + millis;
    while (!condition.getAsBoolean()) {
      if (System.currentTimeMillis() > end)
        throw new AssertionError("timed out");
      Thread.sleep(50);
    }
  }

  /**
   * Answers the next modal dialog that shows: presses the buttons with these texts in turn
   * (none: the dialog is disposed). Start it before the call that opens the dialog.
   */
  static Timer answer(String... buttons) {
    return whenShown(dialog -> {
      for (int i = 0; i < buttons.length; i++) {
        AbstractButton b = findButton(dialog, buttons[i]);
        if (b == null)
          throw new AssertionError("no button " + buttons[i]);
        b.doClick();
      }
      if (dialog.isShowing() && buttons.length == 0)
        dialog.dispose();
    });
  }

  /**
   * Hands the next modal dialog that shows to the handler, on the event thread.
   */
  static Timer whenShown(Consumer<Dialog> handler) {
    Timer timer = new Timer(200, null);
    timer.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        Dialog dialog = showingDialog();
        if (dialog == null)
          return;
        timer.stop();
        handler.accept(dialog);
      }
    });
    timer.start();
    return timer;
  }

  static Dialog showingDialog() {
    Window[] windows = Window.getWindows();
    for (int i = 0; i < windows.length; i++) {
      if (windows[i] instanceof Dialog && windows[i].isShowing() && ((Dialog)windows[i]).isModal())
        return (Dialog)windows[i];
    }
    return null;
  }

  static AbstractButton findButton(Container c, String text) {
    Component[] children = c.getComponents();
    for (int i = 0; i < children.length; i++) {
      if (children[i] instanceof AbstractButton && text.equals(((AbstractButton)children[i]).getText()))
        return (AbstractButton)children[i];
      if (children[i] instanceof Container) {
        AbstractButton b = findButton((Container)children[i], text);
        if (b != null)
          return b;
      }
    }
    return null;
  }

  /**
   * Closes a further browser that a test opened, as the user does (window closing). The browser
   * the program started stays open for the other tests; closing the last browser ends the program.
   */
  static void close(Browser browser) throws Exception {
    onEdt(() -> {
      browser.dispatchEvent(new WindowEvent(browser, WindowEvent.WINDOW_CLOSING));
      return null;
    });
  }
}
