package com.borland.jbuilder.runtime;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The test bed's Start button: starts the stopped applet again.
 */
class AppletTestbedRestartListener implements ActionListener {
    final AppletTestbed testbed;
    AppletTestbedRestartListener(AppletTestbed testbed) {
        this.testbed = testbed;
    }
    public void actionPerformed(ActionEvent ae) {
        AppletTestbed.changeRunning(testbed, true);
    }
}
