/*
 * A property state for an event, which adds the default text of its handler.
 */
package com.borland.jbuilder.cmt;

public interface CmtEventState extends CmtPropertyState {
	public abstract String getDefaultHandlerText();
}
