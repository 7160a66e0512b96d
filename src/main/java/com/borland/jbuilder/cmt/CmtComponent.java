/*
 * Declares what a component exposes: lookups of its subcomponents, events, methods and properties
 * by name or as arrays, default indexes, icon, types, file and owning manager.
 * CmtComponentManager.release reads getFile to drop cache entries, and CmtComponentSource extends
 * this interface with editing operations.
 */
package com.borland.jbuilder.cmt;

import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotFile;

import javax.swing.Icon;

public interface CmtComponent {
	public abstract boolean isReadOnly();

	public abstract void release();

	public abstract boolean isContainer();

	public abstract String getContainerDelegate();

	public abstract CmtSubcomponent getSubcomponent(String name);

	public abstract CmtSubcomponent[] getSubcomponents();

	public abstract int getDefaultEventIndex();

	public abstract CmtEvent getEvent(String name);

	public abstract CmtEvent[] getEvents();

	public abstract CmtMethod getMethod(String name);

	public abstract CmtMethod getMethod(String name, JotClass parameterTypes[]);

	public abstract CmtMethod[] getMethods();

	public abstract int getDefaultPropertyIndex();

	public abstract CmtFeature getPropertyFromSetter(String setter);

	public abstract CmtProperty getProperty(String name);

	public abstract CmtProperty[] getProperties();

	public abstract RuntimeException getException();

	public abstract Icon getIcon();

	public abstract boolean isBean();

	public abstract CmtComponents getManager();

	public abstract JotFile getFile();

	public abstract Class getLiveClazz();

	public abstract JotClass getLiveType();

	public abstract JotClass getType();
}
