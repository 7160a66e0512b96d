/*
 * Message-pane category that ties a tab's lifecycle to a JavaProcessTracker, forwarding
 * activation, deactivation and closing to it and reporting whether it belongs to a given project.
 */
package com.borland.jbuilder.runtime;

import com.borland.primetime.ide.MessageCategory;
import com.borland.primetime.node.Project;
import com.borland.primetime.util.VetoException;

import javax.swing.Icon;

class JavaProcessTrackerCategory extends MessageCategory {
    final JavaProcessTracker tracker;

    public JavaProcessTrackerCategory(JavaProcessTracker tracker,
                               String text, String shortDesc, Icon icon,
                               String descriptionKey) {
        super(text, shortDesc, icon, descriptionKey);
        this.tracker = tracker;
    }

    public boolean usesProject(Project p) {
        // Compares by identity, so only the exact tracked project instance matches.
        return tracker.getProject() == p;
    }

    public void categoryDeactivated() {
        tracker.trackerDeactivated();
    }

    public void categoryActivated() {
        tracker.trackerActivated();
    }

    /**
     * A running process needs the user's confirmation before closing; declining throws
     * VetoException, which skips terminate and trackerClosing and passes the veto to the caller,
     * while with no process the tracker is closed directly.
     */
    public void categoryClosing() throws VetoException {
        if (tracker.getJavaProcess() != null) {
            if (!tracker.confirmTerminate()) {
                throw new VetoException();
            }
            tracker.terminate();
        }
        tracker.trackerClosing();
    }
}
