/*
 * Forwards each typed character from the process output area to the running process's input, then
 * moves the caret to the end of the text.
 */
package com.borland.jbuilder.runtime;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class ConsoleKeyListener extends KeyAdapter {
    final ProcessOutputTab tab;

    ConsoleKeyListener(ProcessOutputTab tab) {
        this.tab = tab;
    }

    public void keyPressed(KeyEvent e) {
        // Keys that produce no character, such as Shift or the arrow keys, are not sent.
        if (e.getKeyChar() != KeyEvent.CHAR_UNDEFINED) {
            ProcessOutputTab.getProcess(tab).
                sendInput(String.valueOf(e.getKeyChar()));
            ProcessOutputTab.getOutput(tab).setCaretPosition(ProcessOutputTab.getOutput(tab).getDocument().
                                            getLength());
        }
    }
}
