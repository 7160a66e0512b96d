package com.borland.jbuilder.build;

import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;

/**
 *  A simple runnable class to allow the firing an update to the projectview.
 */
class ChildrenChangedRunnable implements Runnable {
    /**
     * Holds the project and node so fireChildrenChanged can run later on whatever thread executes
     * this Runnable.
     */
    private final Project project;
    private final Node node;
    ChildrenChangedRunnable( Project proj, Node nd ) {
        project = proj;
        node = nd;
    }
    public void run() {
        project.fireChildrenChanged( node);
    }
}
