package com.borland.jbuilder.debugger;

import com.borland.primetime.ui.LazyTreeNode;

import javax.swing.tree.TreeNode;

/*
 * MonitorTree.MonitorLazyNode loads the monitor nodes into the tree when
 * its line appears.
 */
class MonitorLazyNode extends LazyTreeNode {
	final MonitorTree monitorTree;
	private final DebugJavaProcessTracker tracker;

	/**
	 * Constructs a MonitorLazyNode instance.
	 */
	MonitorLazyNode(MonitorTree monitorTree, DebugJavaProcessTracker tracker) {
		this.monitorTree = monitorTree;
		this.tracker = tracker;
	}

	/**
	 * Implements LazyTreeNode.createNodes().  Builds the monitor nodes from
	 * the tracker's virtual machine.
	 */
	public TreeNode[] createNodes() {
		// Nodes come from the tracker's virtual machine as it is when the node is first loaded.
		return MonitorTree.getMonitorNodes(monitorTree, tracker
				.virtualMachine());
	}
}
