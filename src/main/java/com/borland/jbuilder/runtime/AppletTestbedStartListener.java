package com.borland.jbuilder.runtime;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Wired to the test bed's Stop button: stops the started applet.
 */
class AppletTestbedStartListener implements ActionListener {
    final AppletTestbed testbed;
    AppletTestbedStartListener(AppletTestbed testbed) {
        this.testbed = testbed;
    }
    public void actionPerformed(ActionEvent ae) {
        AppletTestbed.changeRunning(testbed, false);
    }
}
