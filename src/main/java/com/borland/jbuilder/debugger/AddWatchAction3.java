/*
 * Popup action that adds a plain, non-reference watch for the variable behind a reference tree
 * node. The node's descriptor is marked as not a reference watch, then duplicated with its own
 * expression. The copy and the node's variable go to the tracker, which attaches the watch to the
 * active browser.
 */
package com.borland.jbuilder.debugger;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.util.Strings;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class AddWatchAction3 extends AbstractAction {
  final ReferenceTreeNode node;
  
  private final DebugJavaProcessTracker tracker;
  
  AddWatchAction3(ReferenceTreeNode node, DebugJavaProcessTracker tracker) {
    this.node = node;
    this.tracker = tracker;
    putValue("ShortDescription", Strings.format(DebuggerStrings.getString(86), ReferenceTreeNode.getVariable(this.node).getKind()));
    putValue("SmallIcon", BrowserIcons.ICON_ADDWATCH);
    setEnabled(JBuilderInfo.isProEnabled());
  }
  
  /**
   * The flag is cleared before duplicating because the node's descriptor is shared with the
   * reference-watch action, which may have left it set.
   */
  public void actionPerformed(ActionEvent event) {
    (ReferenceTreeNode.getDescriptor(this.node)).setReferenceWatch(false);
    this.tracker.createWatch(Browser.getActiveBrowser(), ReferenceTreeNode.getDescriptor(this.node).duplicate(ReferenceTreeNode.getDescriptor(this.node).getExpr()), ReferenceTreeNode.getVariable(this.node));
  }
}
