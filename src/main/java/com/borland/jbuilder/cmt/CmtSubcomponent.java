/*
 * Declares a subcomponent held by a component: its name, types, scope and live instance, the
 * assignment or initializer that creates it, and its property and event states. It also declares
 * serialization and copying into another CmtComponentSource. Property change listeners are
 * registered here and notified through firePropertyChange.
 */
package com.borland.jbuilder.cmt;

import com.borland.jbuilder.jot.JotAssignment;
import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotExpression;

import java.awt.Container;
import java.awt.Dialog;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.NotSerializableException;
import java.io.OutputStream;
import java.util.HashMap;

public interface CmtSubcomponent {
	public abstract Container getAsContainer();

	/**
	 * The two setAssignment overloads take the right-hand side either as text or as a built
	 * JotAssignment. setInitializer takes text only, and getInitializer returns a JotExpression.
	 */
	public abstract void setAssignment(String rValue);

	public abstract void setAssignment(JotAssignment assignment);

	public abstract JotAssignment getAssignment();

	public abstract void setInitializer(String rValue);

	public abstract JotExpression getInitializer();

	public abstract void setCustomizerDialog(Dialog dialog);

	public abstract Dialog getCustomizerDialog();

	public abstract void setNeedsSerialize(boolean needsSerialize);

	public abstract boolean isNeedsSerialize();

	/**
	 * One overload writes to a given OutputStream and the other takes no stream. Both can fail
	 * with NotSerializableException or IOException.
	 */
	public abstract void serialize() throws NotSerializableException,
			IOException;

	public abstract void serialize(OutputStream out)
			throws NotSerializableException, IOException;

	public abstract CmtSubcomponent copy(CmtComponentSource target,
			HashMap referenceTable, boolean autoCopySubComponents);

	public abstract void release();

	public abstract void releaseLiveInstance();

	public abstract void setLiveInstance(Object liveInstance);

	public abstract Object getLiveInstance();

	public abstract Object getLiveInstance(boolean createIfNeeded);

	public abstract CmtEventState getDefaultEventState();

	public abstract CmtEventState getEventState(String name);

	public abstract CmtEventState[] getEventStates();

	public abstract void firePropertyChange(String propertyName, Object oldValue, Object newValue);

	public abstract void removePropertyChangeListener(
			PropertyChangeListener listener);

	public abstract void addPropertyChangeListener(
			PropertyChangeListener listener);

	public abstract void removePropertyState(CmtPropertyState state);

	public abstract void addPropertyState(CmtPropertyState state);

	public abstract CmtPropertyState getDefaultPropertyState();

	public abstract CmtPropertyState getPropertyState(String name);

	public abstract CmtPropertyState[] getPropertyStates();

	public abstract void setScope(int scope);

	public abstract int getScope();

	public abstract CmtMethod getInitMethod();

	public abstract CmtComponent getOuterComponent();

	public abstract CmtMethodCall[] getMethodCalls();

	public abstract JotClass getComponentType();

	public abstract CmtComponent getComponent();

	public abstract void setLiveClass(String className);

	public abstract JotClass getLiveClass();

	public abstract JotClass getDeclaredClass();

	public abstract String getSourceName();

	public abstract void setName(String name);

	public abstract String getName();

	/**
	 * Scope values for setScope, getScope and CmtComponentSource.addSubcomponent: CLASS_SCOPE is 1
	 * and METHOD_SCOPE is 2, so any other int matches neither.
	 */
	public static final int METHOD_SCOPE = 2;

	public static final int CLASS_SCOPE = 1;
}
