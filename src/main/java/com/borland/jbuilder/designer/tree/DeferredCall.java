/*
 * Runnable that holds a panel and a text and passes them to setRootMessage only when run() is
 * called.
 */
package com.borland.jbuilder.designer.tree;

class DeferredCall implements Runnable {
  public void run() {
    panel.setRootMessage(text);
  }
  public DeferredCall(ComponentViewPanel panel, String text) {
    this.panel = panel;
    this.text = text;
  }
  final ComponentViewPanel panel;
  String text;
}
