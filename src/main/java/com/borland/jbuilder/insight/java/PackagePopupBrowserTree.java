/*
 * Package tree that lets its popup claim keystrokes first. A key event gets normal tree handling
 * only if the popup's isKeyboardQuit and handleDialogKey both return false.
 */
package com.borland.jbuilder.insight.java;

import com.borland.jbuilder.ide.PackageBrowserTree;
import com.borland.primetime.node.Project;

import java.awt.event.KeyEvent;

class PackagePopupBrowserTree extends PackageBrowserTree {
  final PackagePopup popup;

  PackagePopupBrowserTree(PackagePopup popup, Project project) {
    super(project);
    this.popup = popup;
  }

  /** intercepts keystrokes */
  protected void processComponentKeyEvent(KeyEvent event) {
    // Without focus the event is dropped.
    if(hasFocus()) {
      // check the dialog key strokes first
      if(!popup.isKeyboardQuit(event) && !popup.handleDialogKey(event))
        super.processComponentKeyEvent(event);
    }
  }
}
