package com.borland.primetime.ide;

import com.borland.primetime.node.Node;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.util.VetoException;

import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.Beans;

class BrowserWindowListener extends WindowAdapter {
    final Browser browser;

    BrowserWindowListener(Browser browser) {
        this.browser = browser;
    }

    /**
     * The active node's viewer is told first, then browser listeners; with no active node or
     * viewer only the event is fired.
     */
    public void windowDeactivated(WindowEvent e) {
        // Deactivate the active node.
        Node activeNode = browser.getActiveNode();
        if (activeNode != null) {
            NodeViewer viewer = browser.getActiveViewer(activeNode);
            if (viewer != null)
                viewer.browserDeactivated();
        }
        browser.fireBrowserDeactivated();
    }

    /**
     * Same order as deactivation: the viewer first, then browser listeners.
     */
    public void windowActivated(WindowEvent e) {
        // Activate the active node.
        Node activeNode = browser.getActiveNode();
        if (activeNode != null) {
            NodeViewer viewer = browser.getActiveViewer(activeNode);
            if (viewer != null)
                viewer.browserActivated();
        }
        browser.fireBrowserActivated();

    }

    /**
     * Both lists must drop selfReference before the size check below, or the last browser closed
     * would still be counted and the program would not exit.
     */
    public void windowClosed(WindowEvent e) {
        // Handle the removal of this browser from the "active" browsers list.
        Browser.browserStack.remove(browser.selfReference);
        Browser.allBrowserRefs.remove(browser.selfReference);

        // Fire Browser closed event.
        browser.fireBrowserClosed();

        // If no other browsers are open, exit the program.
        if (Browser.browserStack.size() < 1) {
            // Save the history property group.
            HistoryPropertyGroup.writeProperties();

            // Remember the window position if the last size is to be restored.
            if (BrowserPropertyGroup.PROP_LAST_SIZE.getBoolean()) {
                // Bounds are saved only when PROP_LAST_SIZE is set; the browser closing last
                // supplies them.
                Rectangle saveBounds = browser.getBounds();
                BrowserPropertyGroup.PROP_POSITION.setValue(BrowserPropertyGroup.textFromRect(saveBounds));
            }

            // Save the browser configuration.
            BrowserPropertyGroup.PROP_TOOLBAR_VISIBLE.setBoolean(browser.isToolBarPaneVisible());
            BrowserPropertyGroup.PROP_PROJECT_VISIBLE.setBoolean(browser.isProjectPaneVisible());
            BrowserPropertyGroup.PROP_STRUCTURE_VISIBLE.setBoolean(browser.structureView.isVisibleRaw());
            BrowserPropertyGroup.PROP_STATUS_VISIBLE.setBoolean(browser.isStatusPaneVisible());
            // The splitter sizes and pane visibility written here are those of the last browser
            // closed.
            BrowserPropertyGroup.PROP_MESSAGE_HEIGHT.setInteger(browser.mainSplitter.getSecondFixedSize().height);
            BrowserPropertyGroup.PROP_LEFTPANE_WIDTH.setInteger(browser.centerSplitter.getFirstFixedSize().width);
            BrowserPropertyGroup.PROP_PROJECT_PROPORTION.setFloat(browser.leftSplitter.getProportion());
            // Write out to the Application Property File.
            PropertyManager.writeProperties();

            // Shut down the VM.
            Beans.setDesignTime(false);
            // Every property has been written by now; System.exit does not return, so nothing
            // after it runs.
            System.exit(0);
        }
    }

    /**
     * Exceptions from close are caught so window event dispatch goes on.
     */
    public void windowClosing(WindowEvent e) {
        try {
            browser.close();
        } catch (VetoException ex) {
            // The close was cancelled, for example in the save dialog; the window stays open.
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void windowOpened(WindowEvent e) {
        browser.fireBrowserOpened();
    }
}
