package com.borland.primetime.ide;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Keeps a category's tab in the view's tabbed pane in step with the category's title, tooltip and
 * icon changes.
 */
class TabTitleListener implements PropertyChangeListener {
  /**
   * frequently accessed members from outer class
   */
  final MessageView view;
  /**
   * private instance data
   */
  private final MessageCategory category;

  /**
   * Constructs a <code>TabTitleListener</code> for use with the indicated
   * <code>MessageCategory</code>
   */
  TabTitleListener(MessageView a_view, MessageCategory category) {
    super();
    this.view = a_view;
    this.category = category;
  }

  public void propertyChange(PropertyChangeEvent event) {
    // Names are compared with ==, so only an event carrying the identical interned String, such as
    // a literal, is matched.
    if ("Title" == event.getPropertyName()) {
      // title has changed
      // locate the category in the tabbedpane
      int idx = view.tabbedPane.indexOfTab(category);
      // The tab is found by the category object itself, and the new title is read from the
      // category, not from the event.
      view.tabbedPane.setTitleAt(idx, category.getTitle());
      view.tabbedPane.revalidate();
      view.tabbedPane.repaint();
    }
    else if ("ToolTip" == event.getPropertyName()) {
      // tootip has changed
      view.tabbedPane.indexOfTab(category);
      view.tabbedPane.repaint();
    }
    else if ("Icon" == event.getPropertyName()) {
      // icon has changed
      view.tabbedPane.revalidate();
      view.tabbedPane.repaint();
    }
  }
}
