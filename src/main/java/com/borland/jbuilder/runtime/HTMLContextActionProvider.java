/*
 * Builds the project view's context actions for an applet page. When exactly one HTML file of a
 * JBProject is selected it returns a group of a Run and a Debug action bound to that node; any
 * other selection, including null or empty, gives null. Choosing an action passes the node and its
 * debug flag to AppletRunner.runApplet.
 */
package com.borland.jbuilder.runtime;

import com.borland.jbuilder.node.HTMLFileNode;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.ide.ContextActionProvider;
import com.borland.primetime.node.Node;

import javax.swing.Action;
import javax.swing.Icon;

/**
 * Offers Run and Debug for the applet of a single HTML file of a JBProject selected in the
 * project view.
 */
class HTMLContextActionProvider implements ContextActionProvider {
  public Action getContextAction(Browser browser, Node[] nodes) {
    ActionGroup actions = null;
    if (nodes != null && nodes.length == 1 &&
        (nodes[0] instanceof HTMLFileNode) &&
        (nodes[0].getProject() instanceof JBProject)) {
      HTMLFileNode node = (HTMLFileNode) nodes[0];
      actions = new ActionGroup();
      // Text, mnemonic and tooltip come from ResourceStrings; the mnemonic is the first character
      // of its string, so that string must not be empty or charAt throws.
      actions.add(new RunAppletAction(node, false,
          ResourceStrings.lookupString(57),
          ResourceStrings.lookupString(58).charAt(0),
          ResourceStrings.lookupString(56),
          BrowserIcons.ICON_RUN));
      actions.add(new RunAppletAction(node, true,
          ResourceStrings.lookupString(13),
          ResourceStrings.lookupString(14).charAt(0),
          ResourceStrings.lookupString(12),
          BrowserIcons.ICON_DEBUG));
    }
    return actions;
  }

  static class RunAppletAction extends BrowserAction {
    private final HTMLFileNode node;
    private final boolean debug;

    RunAppletAction(HTMLFileNode node, boolean debug, String text, char mnemonic,
                    String shortDesc, Icon icon) {
      super(text, mnemonic, shortDesc, icon);
      this.node = node;
      this.debug = debug;
    }

    public void actionPerformed(Browser browser) {
      AppletRunner.runApplet(browser, node, debug);
    }

    /**
     * With debug false this always enables the action; only Debug depends on the bootstrap class.
     */
    public void update(Browser browser) {
      // Debugging needs a debug bootstrap class.
      setEnabled(!debug || RuntimeActionPool.debugBootstrapClass != null);
    }
  }
}
