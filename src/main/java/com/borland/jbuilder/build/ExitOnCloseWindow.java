/*
 * A frame that ends the whole JVM with status 0 when its window is closing, after the superclass
 * has handled the event.
 */
package com.borland.jbuilder.build;

import java.awt.event.WindowEvent;

import javax.swing.JFrame;

class ExitOnCloseWindow extends JFrame
{

    protected void processWindowEvent(WindowEvent e)
    {
        super.processWindowEvent(e);
        switch(e.getID())
        {
        case 201: // WINDOW_CLOSING
            System.exit(0);
            break;
        }
    }

    ExitOnCloseWindow()
    {
    }
}
