/*
 * Describes one listener interface a component supports: its events by name, the listener type,
 * the add and remove methods, the listener methods, and whether it is unicast.
 */
package com.borland.jbuilder.cmt;

import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotMethod;

public interface CmtEventSet {
	public abstract CmtEvent[] getEvents();

	public abstract CmtEvent getEvent(String eventName);

	public abstract JotClass getListenerType();

	public abstract JotMethod getAddListenerMethod();

	public abstract JotMethod getRemoveListenerMethod();

	public abstract JotMethod[] getListenerMethods();

	public abstract boolean isUnicast();
}
