/*
 * Extends CmtComponent with editing of a component backed by a source file. It adds and removes
 * subcomponents, methods, properties and models, registers change listeners and has a commit step.
 * The constants name an init method, jbInit, with no parameters, and a setModule method.
 */
package com.borland.jbuilder.cmt;

import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotSourceFile;

import javax.swing.tree.DefaultTreeModel;

public interface CmtComponentSource extends CmtComponent {

	public static final String JBOWNER_METHOD_NAME = "setModule";

	/**
	 * Zero-length and shared by every user, which is harmless because an empty array has no slots
	 * to change.
	 */
	public static final JotClass INIT_METHOD_PARAMS[] = new JotClass[0];

	public static final String INIT_METHOD_NAME = "jbInit";

	public abstract CmtModelNode getLastDesignedNode();

	public abstract void setLastDesignedNode(CmtModelNode node);

	public abstract boolean checkReread();

	public abstract String getName();

	public abstract JotSourceFile getSourceFile();

	public abstract void removeComponentSourceListener(
			CmtComponentListener listener);

	/**
	 * Registered listeners are the type that CmtComponentEvent.dispatch casts to and calls back.
	 */
	public abstract void addComponentSourceListener(
			CmtComponentListener listener);

	public abstract DefaultTreeModel getModelTree();

	public abstract CmtModel[] getModels();

	public abstract CmtModel[] getModels(CmtSubcomponent subcomponent);

	public abstract CmtModel[] getModels(String name);

	public abstract CmtModel getModel(String name, CmtSubcomponent subcomponent);

	public abstract void removeModel(CmtModel model);

	public abstract void addModel(CmtModel model, CmtModel before);

	public abstract void removeSubcomponent(CmtSubcomponent subcomponent);

	public abstract CmtSubcomponent addSubcomponent(String type, String name, int scope);

	public abstract void removeMethod(CmtMethod method);

	public abstract CmtMethodSource addMethod(String returnType, String name);

	public abstract CmtMethodSource getInitMethod(String name);

	public abstract void removeProperty(CmtProperty property);

	public abstract CmtPropertySource addProperty(String type, String setter);

	public abstract void commit(boolean flag);
}
