package com.borland.jbuilder.runtime;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the test bed window shuts the applet and the program down.
 */
class AppletTestbedWindowCloseListener extends WindowAdapter {
    final AppletTestbed testbed;
    AppletTestbedWindowCloseListener(AppletTestbed testbed) {
        this.testbed = testbed;
    }
    public void windowClosing(WindowEvent we) {
        AppletTestbed.requestShutdown(testbed);
    }
}
