/*
 * Runs when the parse delay elapses: it re-parses the owner's text structure from its document if
 * a structure exists, then stops and discards the owner's timer so the next edit creates a new
 * one.
 */
package com.borland.primetime.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ParseTimerListener implements ActionListener {
  final BufferTextNodeList owner;

  ParseTimerListener(BufferTextNodeList owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent event) {
    if (BufferTextNodeList.structureOf(this.owner) != null) {
      BufferTextNodeList.structureOf(this.owner).updateStructure(BufferTextNodeList.documentOf(this.owner));
    }

    BufferTextNodeList.parseTimerOf(this.owner).stop();
    BufferTextNodeList.setParseTimer(this.owner, null);
  }
}
