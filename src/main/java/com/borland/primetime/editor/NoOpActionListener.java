/*
 * Action listener that ignores every event it receives.
 */
package com.borland.primetime.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NoOpActionListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {
    }

    NoOpActionListener() {
        super();
    }
}
