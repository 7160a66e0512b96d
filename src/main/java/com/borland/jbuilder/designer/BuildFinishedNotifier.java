package com.borland.jbuilder.designer;

/**
 * Runs on the event thread after a build: viewers whose component's source was recompiled read it
 * again.
 */
class BuildFinishedNotifier implements Runnable {
  DesignerManager manager;

  BuildFinishedNotifier(DesignerManager manager) {
    this.manager = manager;
  }

  public void run() {
    Object[] viewers = manager.viewers.toArray();
    for (int i = 0; i < viewers.length; i++) {
      DesignerViewer v = (DesignerViewer) viewers[i];
      if (v.getComponentSource() != null && v.getComponentSource().checkReread())
        v.repaint();
    }
  }
}
