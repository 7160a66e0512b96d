/*
 * Editor action that opens the property view of the breakpoint at the caret, with the editor and a
 * DebuggerStrings text as arguments. It is enabled only when the view's caret line holds a
 * breakpoint.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.viewer.TextView;

import java.awt.event.ActionEvent;

  class ShowBreakpointPropertiesAction extends UpdateAction {
  ShowBreakpointPropertiesAction(String actionString,
                                 char mnemonic,
                                 String shortDescription) {
    super(actionString, mnemonic, shortDescription);
  }

  public void actionPerformed(ActionEvent evt) {
    // Only a TextView source has a caret; other sources, or a caret on a line without a
    // breakpoint, make the action do nothing.
    if (evt.getSource() instanceof TextView) {
      BreakpointTreeNode breakpoint = DebuggerActions.getBreakpointAtCaret( (TextView) evt.getSource());
      if (breakpoint != null) {
        breakpoint.showBreakpointProperties( ( (TextView) evt.getSource()).getEditor(),
                                     DebuggerStrings.getString(47));
      }
    }
  }

  public void update(Object context) {
    LineBreakpointTreeNode breakpoint = null;
    // Any context other than a TextView leaves the breakpoint null and disables the action.
    if (context instanceof TextView)
      breakpoint = DebuggerActions.getBreakpointAtCaret( (TextView) context);
    setEnabled(breakpoint != null);
  }
}
