/*
 * One event of a component's event set, known only by its name.
 */
package com.borland.jbuilder.cmt;

public interface CmtEvent {
	public abstract String getName();
}
