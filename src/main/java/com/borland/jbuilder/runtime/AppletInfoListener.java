package com.borland.jbuilder.runtime;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The test bed's Info button: shows the applet's info and parameter table.
 */
class AppletInfoListener implements ActionListener {
    final AppletTestbed testbed;
    AppletInfoListener(AppletTestbed testbed) {
        this.testbed = testbed;
    }
    public void actionPerformed(ActionEvent ae) {
        new ParameterInfoDialog(AppletTestbed.getTestedApplet(testbed)).show();
    }
}
