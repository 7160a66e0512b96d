package com.borland.jbuilder.runtime;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Wired to the test bed's Exit button: stops and destroys the applet and ends the program.
 */
class AppletTestbedStopListener implements ActionListener {
    final AppletTestbed testbed;
    AppletTestbedStopListener(AppletTestbed testbed) {
        this.testbed = testbed;
    }
    public void actionPerformed(ActionEvent ae) {
        AppletTestbed.requestShutdown(testbed);
    }
}
