package com.borland.primetime.ide;

import java.util.ArrayList;

import javax.swing.Action;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * A one-shot listener: when the context menu hides, it removes the given actions from
 * ProjectView.popupGroup, then unregisters itself.
 */
class PopupMenuCleanupListener implements PopupMenuListener {
  /**
   * frequently accessed members from outer class
   */
  final ProjectTree owner;
  /**
   * private instance data
   */
  private final ArrayList items;


  /**
   * Constructs a <code>PopupMenuCleanupListener</code>.
   */
  PopupMenuCleanupListener(ProjectTree a_owner, ArrayList a_items) {
    super();
    this.owner = a_owner;
    this.items = a_items;
  }

  public void popupMenuCanceled (PopupMenuEvent event) {}

  /**
   * Invoked when the <code>PopupMenu</code> component is hidden. This
   * implementation removes itself when the
   * <code>PopupMenu</code> component is hidden.
   */
  public void popupMenuWillBecomeInvisible (PopupMenuEvent event) {
    Action a;
    for (int i = 0; i < this.items.size(); i++) {
      a = (Action) this.items.get(i);
      ProjectView.popupGroup.remove(a);
    }
    // Runs after the loop; removing itself ensures the items are removed only once and the menu
    // drops this listener.
    this.owner.projectView.contextMenu.removePopupMenuListener(this);
  }

  public void popupMenuWillBecomeVisible (PopupMenuEvent event) {}
}
