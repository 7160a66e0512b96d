package com.borland.jbuilder.cmt;

import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotSourceFile;

import javax.swing.tree.DefaultTreeModel;

/**
 * A component backed by an editable source file, with models, listeners and an init method.
 */
public interface CmtComponentSource extends CmtComponent {

	public static final String JBOWNER_METHOD_NAME = "setModule";

	/**
	 * Shared and zero-length. It is the parameter list of jbInit, which takes no arguments.
	 */
	public static final JotClass INIT_METHOD_PARAMS[] = new JotClass[0];

	public static final String INIT_METHOD_NAME = "jbInit";

	public abstract CmtModelNode getLastDesignedNode();

	public abstract void setLastDesignedNode(CmtModelNode cmtmodelnode);

	public abstract boolean checkReread();

	public abstract String getName();

	public abstract JotSourceFile getSourceFile();

	public abstract void removeComponentSourceListener(
			CmtComponentListener cmtcomponentlistener);

	public abstract void addComponentSourceListener(
			CmtComponentListener cmtcomponentlistener);

	public abstract DefaultTreeModel getModelTree();

	public abstract CmtModel[] getModels();

	public abstract CmtModel[] getModels(CmtSubcomponent cmtsubcomponent);

	/**
	 * Models can be selected by name or by subcomponent, or all of them can be returned.
	 */
	public abstract CmtModel[] getModels(String s);

	public abstract CmtModel getModel(String s, CmtSubcomponent cmtsubcomponent);

	public abstract void removeModel(CmtModel cmtmodel);

	public abstract void addModel(CmtModel cmtmodel, CmtModel cmtmodel1);

	public abstract void removeSubcomponent(CmtSubcomponent cmtsubcomponent);

	public abstract CmtSubcomponent addSubcomponent(String s, String s1, int i);

	public abstract void removeMethod(CmtMethod cmtmethod);

	public abstract CmtMethodSource addMethod(String s, String s1);

	public abstract CmtMethodSource getInitMethod(String s);

	public abstract void removeProperty(CmtProperty cmtproperty);

	public abstract CmtPropertySource addProperty(String s, String s1);

	public abstract void commit(boolean flag);
}
