/*
 * Shows an error dialog holding the stored message over the active browser window, under a
 * localized title, when the thread is started.
 */
package com.borland.jbuilder.cmt.jb;

import com.borland.primetime.ide.Browser;

import javax.swing.JOptionPane;

/**
 * Shows an error message dialog from its own thread.
 */
class MessageDialogThread extends Thread {

    String message;

    public void run() {
        JOptionPane.showMessageDialog(Browser.getActiveBrowser(), message, JbMessages.getString(47), JOptionPane.ERROR_MESSAGE);
    }

    MessageDialogThread(FieldNamePropertyState fnp, String message) {
        this.message = message;
    }
}
