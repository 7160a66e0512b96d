package com.borland.jbuilder.cmt.editors;

import java.awt.Window;

/**
 * A window that builds the query of a chooser panel; closing the panel closes it.
 */
class QueryBuilder {
  Window window;

  QueryBuilder(Window window) {
    this.window = window;
  }

  void close() {
    if (window != null)
      window.dispose();
    window = null;
  }
}
