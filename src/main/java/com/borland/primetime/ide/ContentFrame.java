/*
 * Internal frame that shows one ContentView. Its title is the view's node display name, and it can
 * be resized, closed, maximized and iconified.
 */
package com.borland.primetime.ide;

import javax.swing.JInternalFrame;

class ContentFrame
  extends JInternalFrame {
  ContentView contentView;

  /**
   * Clears the view reference before the frame is disposed.
   */
  public void dispose() {
    contentView = null;
    super.dispose();
  }

  public ContentFrame(MDIContentManager contentManager,
                      ContentView contentView) {
    super(contentView.getNode().getDisplayName(), true, true, true, true);
    this.contentView = contentView;
  }

  public ContentView getContentView() {
    return contentView;
  }
}
