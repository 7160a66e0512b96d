package com.borland.primetime.ide;

import com.borland.primetime.util.VetoException;

import javax.swing.JInternalFrame;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

/**
 * Keeps the manager's active view and frame map in step with the events of one internal frame.
 */
class InternalFrameHandler implements InternalFrameListener {
  final MDIContentManager manager;
  private final ContentView view;
  private final JInternalFrame frame;

  InternalFrameHandler(MDIContentManager manager, ContentView view, JInternalFrame frame) {
    this.manager = manager;
    this.view = view;
    this.frame = frame;
  }

  public void internalFrameDeactivated(InternalFrameEvent ev) {}

  public void internalFrameActivated(InternalFrameEvent ev) {
    if (manager.activeView != view) {
      try {
        // Deactivate current, activate new.
        manager.switchActiveView(manager.activeView,view);
        // activeView is assigned only after switchActiveView succeeds. On a veto it still names
        // the old view, whose frame the catch shows again.
        manager.activeView = view;
        manager.activateView(view,true);
      }
      catch (VetoException ve)
      {
        // Setting the selected component failed - restore the frame
        // that was originally selected.
        JInternalFrame old = manager.getFrame(manager.activeView);
        if (old != null)
          old.show();
      }
    }
  }

  public void internalFrameDeiconified(InternalFrameEvent ev) {}

  public void internalFrameIconified(InternalFrameEvent ev) {}

  // tab's internal frame is doing the dispose, we just remove
  // the view-frame association (JInternalFrame is closed)
  public void internalFrameClosed(InternalFrameEvent ev) {
    manager.frames.remove(view);

    // When the last frame closes, the manager leaves maximized mode.
    if (manager.frames.size() == 0 && manager.isMaximized()) {
      manager.setMaximized(false);
    }
  }

  // this does the actual closing of the view
  public void internalFrameClosing(InternalFrameEvent ev) {
    // disposingFrame stays set during frame.dispose, so a closing event in that window does not
    // close the node again. If closeNode throws, the frame is not disposed.
    if (!manager.disposingFrame) {
      try {
        manager.closeNode(view.getNode());
        manager.disposingFrame = true;
        frame.dispose();
        manager.disposingFrame = false;
      }
      catch(Exception e) {
        System.err.println("Couldn't close node: " + e.getMessage());
      }
    }
  }

  public void internalFrameOpened(InternalFrameEvent ev) {
    // Record the association between ContentView and JInternalFrame here.
    manager.frames.put(view,frame);
  }
}
