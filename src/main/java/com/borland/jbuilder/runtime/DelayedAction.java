/*
 * Two-step task: delay is called first and action second, both from DelayedActionThread.
 */
package com.borland.jbuilder.runtime;

interface DelayedAction {
    void delay();
    void action();
}
