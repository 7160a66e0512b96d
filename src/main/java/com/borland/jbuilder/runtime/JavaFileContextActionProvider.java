/*
 * Builds the project view's context actions for a Java source file. A selection of exactly one
 * JavaFileNode whose project is a JBProject yields a group holding a Run and a Debug action bound
 * to that node; null, empty, multiple or other selections yield null. Each action hands the node
 * and its debug flag to ApplicationRunner.runNode.
 */
package com.borland.jbuilder.runtime;

import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.ide.ContextActionProvider;
import com.borland.primetime.node.Node;

import javax.swing.Action;
import javax.swing.Icon;

/**
 * Offers Run and Debug for a single Java file of a JBProject selected in the project view: its
 * first public class is run as an application.
 */
class JavaFileContextActionProvider implements ContextActionProvider {
  public Action getContextAction(Browser browser, Node[] nodes) {
    ActionGroup actions = null;
    if (nodes != null && nodes.length == 1 &&
        (nodes[0] instanceof JavaFileNode) &&
        (nodes[0].getProject() instanceof JBProject)) {
      JavaFileNode node = (JavaFileNode) nodes[0];
      actions = new ActionGroup();
      // Label, mnemonic and tooltip are looked up in ResourceStrings; charAt(0) takes the mnemonic
      // from its string and throws if that string is empty.
      actions.add(new RunNodeAction(node, false,
          ResourceStrings.lookupString(61),
          ResourceStrings.lookupString(62).charAt(0),
          ResourceStrings.lookupString(60),
          BrowserIcons.ICON_RUN));
      actions.add(new RunNodeAction(node, true,
          ResourceStrings.lookupString(16),
          ResourceStrings.lookupString(17).charAt(0),
          ResourceStrings.lookupString(15),
          BrowserIcons.ICON_DEBUG));
    }
    return actions;
  }

  /**
   * Each instance is fixed to one node and one mode.
   */
  static class RunNodeAction extends BrowserAction {
    private final JavaFileNode node;
    private final boolean debug;

    RunNodeAction(JavaFileNode node, boolean debug, String text, char mnemonic,
                  String shortDesc, Icon icon) {
      super(text, mnemonic, shortDesc, icon);
      this.node = node;
      this.debug = debug;
    }

    public void actionPerformed(Browser browser) {
      ApplicationRunner.runNode(browser, node, debug);
    }

    /**
     * Run is never disabled here, whatever the bootstrap class.
     */
    public void update(Browser browser) {
      // Debugging needs a debug bootstrap class.
      setEnabled(!debug || RuntimeActionPool.debugBootstrapClass != null);
    }
  }
}
