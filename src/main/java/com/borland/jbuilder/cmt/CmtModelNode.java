/*
 * A Swing TreeNode that also knows its subcomponent, the model it belongs to, a tag string and
 * whether it is designable, and that redeclares children().
 */
package com.borland.jbuilder.cmt;

import java.util.Enumeration;

import javax.swing.tree.TreeNode;

/**
 * A node of a CmtModel's tree.
 */
public interface CmtModelNode extends TreeNode {
	public abstract CmtSubcomponent getSubcomponent();

	public abstract CmtModel getCmtModel();

	public abstract boolean isDesignable();

	public abstract String getTag();

	public abstract Enumeration children();
}
