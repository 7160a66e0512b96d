/*
 * Builds a breakpoint action group whose only member, the add-line-breakpoint action, is also its
 * default; the group is enabled only when the browser for the update target has an active project
 * other than the default project.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Project;

import javax.swing.Icon;

/*
 * BreakpointActionGroup groups the breakpoint actions.
 */
class BreakpointActionGroup extends ActionGroup {

	BreakpointActionGroup(String name, char mnemonic, String description,
			Icon smallIcon, boolean popup) {
		super(name, mnemonic, description, smallIcon, popup);

		add(DebuggerActions.ACTION_AddLineBreakpoint);

		// Index 0 is the add-line-breakpoint action, the one member added above.
		setDefaultAction(0);
	}

	public void update(Object target) {
		Browser browser = Browser.findBrowser(target);
		Project project = browser != null ? browser.getProjectView()
				.getActiveProject() : null;

		setEnabled(project != null && project != Browser.getDefaultProject());
	}
}
