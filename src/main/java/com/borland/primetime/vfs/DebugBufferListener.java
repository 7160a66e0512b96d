package com.borland.primetime.vfs;

class DebugBufferListener implements BufferListener {

  // Flag bits: 4 loading, 1 modified, 2 read only
  private String flagsToString(int flag) {
     // The identity test against "" holds only until the first append, which creates a new string.
     // For example, flag 5 gives "[Loading, Modified]", and 0 gives "[]".
     String string="";
     if ((flag&4) != 0) {
       string+=(string=="")?"Loading":", Loading";
     }
     if ((flag&1) != 0) {
       string+=(string=="")?"Modified":", Modified";
     }
     if ((flag&2) != 0) {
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
