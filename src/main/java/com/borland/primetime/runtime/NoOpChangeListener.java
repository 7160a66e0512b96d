package com.borland.primetime.runtime;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 *  This change listener doesn't do anything (it's no-op!).
 *
 */
class NoOpChangeListener implements ChangeListener {
   /**
    * Has no effect, so registering it adds no behavior.
    */
   public void stateChanged(ChangeEvent e) {}
}
