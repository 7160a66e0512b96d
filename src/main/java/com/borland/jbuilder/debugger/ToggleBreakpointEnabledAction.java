/*
 * Editor action that flips the line breakpoint at the caret between enabled and disabled in every
 * debug process and marks the project as modified. Its update also shows a check icon while that
 * breakpoint is enabled.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.viewer.TextView;

import java.awt.event.ActionEvent;

import javax.swing.Action;

class ToggleBreakpointEnabledAction extends UpdateAction {
  ToggleBreakpointEnabledAction(String actionString,
                                char mnemonic,
                                String shortDescription) {
    super(actionString, mnemonic, shortDescription);
  }

  public void actionPerformed(ActionEvent evt) {
    if (evt.getSource() instanceof TextView) {
      LineBreakpointTreeNode breakpoint = DebuggerActions.getBreakpointAtCaret( (TextView) evt.getSource());
      if (breakpoint != null) {
        // The new state is the negation of the current one, e.g. an enabled breakpoint becomes
        // disabled in all processes.
        breakpoint.enableBreakpointAllProcesses(!breakpoint.isBreakpointEnabled());
        DebugPropertyGroup.projectModified(breakpoint.getModel().getProject());
      }
    }
  }

  public void update(Object context) {
    LineBreakpointTreeNode breakpoint = null;
    // For a context that is not a TextView the icon is left as it was and only the enabled state
    // changes.
    if (context instanceof TextView) {
      breakpoint = DebuggerActions.getBreakpointAtCaret( (TextView) context);
      // The icon works as a check mark: checked for an enabled breakpoint, none for a disabled one
      // or a line without a breakpoint.
      if (breakpoint != null && breakpoint.isBreakpointEnabled())
        putValue(Action.SMALL_ICON, BrowserIcons.ICON_CHECKED);
      else
        putValue(Action.SMALL_ICON, null);
    }
    setEnabled(breakpoint != null);
  }
}
