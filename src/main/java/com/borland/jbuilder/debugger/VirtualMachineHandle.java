/*
 * Pairs a JDI VirtualMachine with a reference count.
 */
package com.borland.jbuilder.debugger;

import com.sun.jdi.VirtualMachine;

class VirtualMachineHandle {
  private int refCount;
  private VirtualMachine vm;

  /**
   * Decrements the count and returns the new value, e.g. a handle built with 2 returns 1, then 0,
   * then -1.
   */
  public int count() {
    return --this.refCount;
  }

  public VirtualMachine virtualMachine() {
    return vm;
  }

  public VirtualMachineHandle(int refCount,
                              VirtualMachine vm) {
    this.refCount = refCount;
    this.vm = vm;
  }
}
