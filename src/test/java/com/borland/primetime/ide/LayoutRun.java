package com.borland.primetime.ide;

import com.borland.jbuilder.LicenceManagerCloser;
import com.borland.jbuilder.TestStart;
import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.vfs.Url;

import java.awt.Rectangle;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.concurrent.CountDownLatch;

import javax.swing.SwingUtilities;

/**
 * One run of the program for BrowserLayoutTest, in a child JVM: "change FILE" starts, opens the
 * file, changes the layout and closes the window as the user does (the program then ends);
 * "report" starts and prints what the new browser looks like.
 */
public class LayoutRun {
  public static void main(String[] args) throws Exception {
    // TestStart keeps its settings in a new folder each time; both runs must share the settings
    // of the user.home given to this JVM. The event thread is held until they are set, so the
    // browser reads them when it starts.
    File settings = new File(System.getProperty("user.home"), ".jbuilder");
    // Without a key the first edition question opens the licence manager, which is closed as the
    // unlicensed user does; asked here first, it does not come up while the event thread waits.
    Thread closer = new LicenceManagerCloser();
    JBuilderInfo.isLicensed();
    closer.interrupt();
    CountDownLatch ready = new CountDownLatch(1);
    SwingUtilities.invokeLater(() -> {
      try {
        ready.await();
      }
      catch (InterruptedException ex) {
      }
    });
    TestStart.start(new String[0]);
    PropertyManager.initializeProperties(new Url(settings));
    ready.countDown();
    IdeFixture.waitFor(() -> Browser.getActiveBrowser() != null && Browser.getActiveBrowser().isShowing(), 60000);
    SwingUtilities.invokeAndWait(() -> {
      Browser browser = Browser.getActiveBrowser();
      try {
        if (args[0].equals("change")) {
          browser.doOpen(new File(args[1]), false);
          browser.setBounds(new Rectangle(60, 70, 640, 480));
          browser.setStatusPaneVisible(false);
          browser.setProjectPaneVisible(false);
          browser.setStructurePaneVisible(false);
          browser.dispatchEvent(new WindowEvent(browser, WindowEvent.WINDOW_CLOSING));
        }
        else {
          Rectangle r = browser.getBounds();
          StringBuffer open = new StringBuffer();
          Node[] nodes = browser.getOpenNodes();
          for (int i = 0; i < nodes.length; i++)
            open.append(((FileNode)nodes[i]).getUrl().getFileObject().getName()).append(' ');
          System.out.println("REPORT " + r.x + "," + r.y + "," + r.width + "," + r.height
                             + " status=" + browser.isStatusPaneVisible()
                             + " project=" + browser.isProjectPaneVisible()
                             + " structure=" + browser.isStructurePaneVisible()
                             + " open=" + open.toString().trim());
          System.exit(0);
        }
      }
      catch (Exception ex) {
        ex.printStackTrace();
        System.exit(2);
      }
    });
    Thread.sleep(30000);
    System.exit(3);
  }
}
