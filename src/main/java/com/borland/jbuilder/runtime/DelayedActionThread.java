/*
 * Thread that runs a DelayedAction's wait and then its work off the caller's thread, dropping the
 * reference once both are done.
 */
package com.borland.jbuilder.runtime;

class DelayedActionThread extends Thread {
    DelayedAction delayedAction;

    DelayedActionThread(DelayedAction delayedAction) {
        this.delayedAction = delayedAction;
    }

    public void run() {
        delayedAction.delay();
        delayedAction.action();
        delayedAction = null;
    }

    /**
     * run reads the field before each step, so a value set here replaces whichever steps have not
     * yet run.
     */
    void setDelayedAction(DelayedAction delayedAction) {
        this.delayedAction = delayedAction;
    }
}
