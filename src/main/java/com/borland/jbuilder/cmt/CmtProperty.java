/*
 * Mirrors java.beans.PropertyDescriptor, but gives the type as a JotClass and the accessors as
 * JotMethod objects. isReadable and isWritable sit beside getReadMethod and getWriteMethod, and
 * getEditor returns a standard PropertyEditor. getComponent leads back to the component that owns
 * the property.
 */
package com.borland.jbuilder.cmt;

import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotMethod;

import java.beans.PropertyEditor;

/**
 * A property of a component, as a PropertyDescriptor describes one.
 */
public interface CmtProperty {
	public abstract String getName();

	public abstract String getDisplayName();

	public abstract String getShortDescription();

	public abstract JotClass getType();

	public abstract PropertyEditor getEditor();

	public abstract JotMethod getReadMethod();

	public abstract JotMethod getWriteMethod();

	public abstract boolean isReadable();

	public abstract boolean isWritable();

	public abstract boolean isBound();

	public abstract boolean isConstrained();

	public abstract boolean isExpert();

	public abstract boolean isHidden();

	public abstract CmtComponent getComponent();
}
