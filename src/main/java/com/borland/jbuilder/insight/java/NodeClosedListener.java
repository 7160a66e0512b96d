/*
 * Tears down a Java insight's listeners and popup timer when the browser closes the node that
 * insight is attached to.
 */
package com.borland.jbuilder.insight.java;

import com.borland.primetime.build.BuildProcess;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAdapter;
import com.borland.primetime.node.Node;

class NodeClosedListener extends BrowserAdapter {
  final JavaInsight insight;

  NodeClosedListener(JavaInsight insight) {
    this.insight = insight;
  }

  public void browserNodeClosed(Browser browser, Node node) {
    // Closing any other node is ignored; this identity check ties the cleanup to this insight's
    // own node.
    if (JavaInsight.getNode(insight) == node) {
      browser.removeBrowserListener(this);
      BuildProcess.removeStaticBuildListener(JavaInsight.getBuildListener(insight));
      JavaInsight.setKeyListener(insight, null);
      // The handler is removed while the timer reference is still held, before both references are
      // cleared.
      JavaInsight.getPopupTimer(insight).removeActionListener(JavaInsight.getPopupHandler(insight));
      JavaInsight.setPopupTimer(insight, null);
      JavaInsight.setPopupHandler(insight, null);
    }
  }
}
