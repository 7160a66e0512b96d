/*
 * Supplies the right-click actions for a single JSP file: a Run and a Debug entry built from
 * resource strings and the browser's icons, or no action at all.
 */
package com.borland.jbuilder.runtime;

import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JspFileNode;
import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.ide.ContextActionProvider;
import com.borland.primetime.node.Node;

import javax.swing.Action;

class JspContextActionProvider implements ContextActionProvider {
	public Action getContextAction(Browser browser, Node[] nodes) {
		ActionGroup actions = null;
		// Returns null, meaning no context action, when the JSP classes are unavailable, when the
		// selection is null, empty or has more than one node, or when the node is not a JSP file
		// in a JBProject.
		if (JspRunner.haveJspClasses()) {
			if (nodes != null && nodes.length == 1 &&
				(nodes[0] instanceof JspFileNode) &&
				(nodes[0].getProject() instanceof JBProject)) {

				JspFileNode node = (JspFileNode) nodes[0];
				actions = new ActionGroup();
				actions.add(new RunJspAction(node,
						ResourceStrings.lookupString(61),
						ResourceStrings.lookupString(62).charAt(0),
						ResourceStrings.lookupString(74),
						BrowserIcons.ICON_RUN));
				actions.add(new DebugJspAction(node,
						ResourceStrings.lookupString(16),
						ResourceStrings.lookupString(17).charAt(0),
						ResourceStrings.lookupString(73),
						BrowserIcons.ICON_DEBUG));
			}
		}
		return actions;
	}
}
