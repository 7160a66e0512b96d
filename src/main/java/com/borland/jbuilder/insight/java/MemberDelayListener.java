/*
 * Relays every change event to the property panel's onMemberDelayChanged; the panel is fixed when
 * the listener is built.
 */
package com.borland.jbuilder.insight.java;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class MemberDelayListener implements ChangeListener {
  final JavaInsightPropertyPanel panel;

  MemberDelayListener(JavaInsightPropertyPanel panel) {
    this.panel = panel;
  }

  public void stateChanged(ChangeEvent e) {
    panel.onMemberDelayChanged(e);
  }
}
