package com.borland.jbuilder.debugger;

import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.ui.LazyTreeNode;

import javax.swing.Icon;

/*
 * ArrayBoundaryTreeNode is a representation of the upper and lower
 * ends of partially displayed arrays.
 */
class ArrayBoundaryTreeNode extends DebugTreeNode {
	/**
	 * True for the upper end of the displayed range, false for the lower.
	 */
	private boolean up;

	/**
	 * Returns an icon for this tree node (an up arrow or a down arrow).
	 */
	public Icon getIcon() {
		return up ? BrowserIcons.ICON_ARRAY_BOUNDARY_UP
				: BrowserIcons.ICON_ARRAY_BOUNDARY_DOWN;
	}

	/**
	 * Returns the string representation of this tree node ("...").
	 */
	public String toString() {
		return "...";
	}

	/**
	 * Constructs an ArrayBoundaryTreeNode instance.
	 */
	public ArrayBoundaryTreeNode(ReferenceTreeNode parent, boolean up) {
		this.up = up;

		// Boundary markers never have children, so the child list starts empty.
		setNodes(LazyTreeNode.EMPTY_NODES);
	}
}
