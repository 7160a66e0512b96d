package com.borland.jbuilder.insight.java;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Closes member insight when its popup loses the focus for good.
 */
class PopupFocusListener extends FocusAdapter {
  final MemberInsight insight;

  PopupFocusListener(MemberInsight insight) {
    this.insight = insight;
  }

  public void focusLost(FocusEvent e) {
    insight.focusLost(e);
  }
}
