package com.borland.jbuilder.insight.java;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ParameterInsightMouseListener extends MouseAdapter {
  final ParameterInsight insight;

  ParameterInsightMouseListener(ParameterInsight insight) {
    this.insight = insight;
  }

  /** mouse press anywhere will remove the current popup for editor */
  public void mousePressed(MouseEvent event) {
    // A press with any button at any location pops the current entry.
    ParameterInsight.popEntryOf(insight);
  }
}
