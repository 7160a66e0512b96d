/*
 * Relays every change event to the property panel's onParamDelayChanged; the panel is fixed when
 * the listener is built.
 */
package com.borland.jbuilder.insight.java;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class ParamDelayListener implements ChangeListener {
  final JavaInsightPropertyPanel panel;

  ParamDelayListener(JavaInsightPropertyPanel panel) {
    this.panel = panel;
  }

  public void stateChanged(ChangeEvent e) {
    panel.onParamDelayChanged(e);
  }
}
