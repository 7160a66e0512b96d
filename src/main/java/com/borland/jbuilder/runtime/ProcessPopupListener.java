/*
 * Stops the tab's process when the user makes the platform's popup gesture on the output area.
 */
package com.borland.jbuilder.runtime;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ProcessPopupListener extends MouseAdapter {
    final ProcessOutputTab tab;

    ProcessPopupListener(ProcessOutputTab tab) {
        this.tab = tab;
    }

    public void mouseReleased(MouseEvent e) {
        test(e);
    }

    public void mousePressed(MouseEvent e) {
        test(e);
    }

    public void mouseClicked(MouseEvent e) {
        test(e);
    }

    /**
     * The check runs on press, release and click because platforms differ in which of these events
     * reports isPopupTrigger.
     */
    public void test(MouseEvent e) {
        if (e.isPopupTrigger()) {
            ProcessOutputTab.getProcess(tab).stop();
        }
    }
}
