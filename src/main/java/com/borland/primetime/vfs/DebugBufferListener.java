package com.borland.primetime.vfs;

class DebugBufferListener implements BufferListener {

  private String flagsToString(int flags) {
     // The identity test against "" holds only until the first append, which creates a new string.
     // For example, flags 5 give "[Loading, Modified]", and 0 gives "[]".
     String string="";
     if ((flags&Buffer.STATE_LOADING) != 0) {
       string+=(string=="")?"Loading":", Loading";
     }
     if ((flags&Buffer.STATE_MODIFIED) != 0) {
       string+=(string=="")?"Modified":", Modified";
     }
     if ((flags&Buffer.STATE_READONLY) != 0) {
       string+=(string=="")?"ReadOnly":", ReadOnly";
     }
     return "["+string+"]";
  }

  public void bufferStateChanged(Buffer buffer,int oldState,int newState) {
    System.out.println("STATE  : "+flagsToString(oldState)+" to "+flagsToString(newState));
  }

  public void bufferLoaded(Buffer buffer) {
    System.out.println("LOADED : "+buffer);
  }

  public void bufferSaving(Buffer buffer) {
    System.out.println("SAVING : "+buffer);
  }

  public void bufferChanged(Buffer buffer,BufferUpdater updater) {
    System.out.println("CHANGED");
  }
}
