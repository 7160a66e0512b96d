/*
 * Toggles the tracker's smart step setting and keeps the icon and tooltip matching it. The action
 * is enabled when no debug process exists or the process is suspended, and only while pro features
 * are enabled.
 */
package com.borland.jbuilder.debugger;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.ide.BrowserIcons;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.Icon;

class ToggleSmartStepAction extends UpdateAction {
    final DebugJavaProcessTracker tracker;

    ToggleSmartStepAction(DebugJavaProcessTracker tracker, String label, char mnemonic,
                          String description, Icon smallIcon) {
        super(label, mnemonic, description, smallIcon);

        this.tracker = tracker;
    }

    private Icon getSmartStepIcon() {
        return tracker.useSmartStep() ? BrowserIcons.ICON_SMARTSTEP_ON : BrowserIcons.ICON_SMARTSTEP_OFF;

    }

    /**
     * Handles toggle smart step.
     * <EM>e</EM> is ignored.
     */
    public void actionPerformed(ActionEvent e) {
        tracker.toggleSmartStep();
        // Refreshes the icon and descriptions right after the toggle, so they match the new
        // setting at once.
        update(null);
    }

    public void update(Object target) {
        setEnabled((tracker.getDebugJavaProcess() == null || tracker.debugJavaProcessIsSuspended()) && JBuilderInfo.isProEnabled());
        setSmallIcon(getSmartStepIcon());
        // The tooltip is a common prefix followed by the text for the current on or off state.
        putValue(Action.SHORT_DESCRIPTION, DebuggerStrings.getString(261) + (tracker.useSmartStep() ? DebuggerStrings.getString(260) : DebuggerStrings.getString(259)));
        putValue(Action.LONG_DESCRIPTION, DebuggerStrings.getString(258));
    }
}
