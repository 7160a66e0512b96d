/*
 * Changes the tree through add, move and remove, each of which returns a node, and exposes the
 * same tree to Swing as a DefaultTreeModel through getGraph. commit and close take no arguments
 * and apply to the whole model. isMultiInstance and isSubcomponentOwned answer questions about the
 * model, not about a node.
 */
package com.borland.jbuilder.cmt;

import javax.swing.tree.DefaultTreeModel;

/**
 * One designer's model of a component source: a tree of nodes over its subcomponents.
 */
public interface CmtModel {
	public abstract String getName();

	public abstract CmtComponent getComponent();

	public abstract CmtModelNode getRoot();

	public abstract DefaultTreeModel getGraph();

	/**
	 * Returns the children of the given node as an array, rather than as the Enumeration that
	 * CmtModelNode.children gives.
	 */
	public abstract CmtModelNode[] getChildren(CmtModelNode n);

	public abstract CmtModelNode add(CmtModelNode pNode, String objType);

	public abstract CmtModelNode add(CmtModelNode pNode, String objType, CmtModelNode nextSibling);

	/**
	 * The fullest form of add: a parent node, a type name, a sibling node and an existing
	 * subcomponent.
	 */
	public abstract CmtModelNode add(CmtModelNode pNode, String objType, CmtModelNode nextSibling, CmtSubcomponent existingObject);

	public abstract CmtModelNode move(CmtModelNode n, CmtModelNode newParent);

	/**
	 * The same as the two-argument move, with a sibling node added for placement.
	 */
	public abstract CmtModelNode move(CmtModelNode n, CmtModelNode newParent, CmtModelNode newSibling);

	public abstract void remove(CmtModelNode n);

	public abstract void commit();

	public abstract void close();

	public abstract boolean isMultiInstance();

	/**
	 * Takes a subcomponent, not a node.
	 */
	public abstract boolean isSubcomponentOwned(CmtSubcomponent subcomponent);
}
