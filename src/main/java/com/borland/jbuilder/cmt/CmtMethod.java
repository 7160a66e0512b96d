/*
 * A method of a component, given by name and as its JotMethod.
 */
package com.borland.jbuilder.cmt;

import com.borland.jbuilder.jot.JotMethod;

public interface CmtMethod {
	public abstract String getName();

	public abstract JotMethod getJotMethod();
}
