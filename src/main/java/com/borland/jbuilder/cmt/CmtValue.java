/*
 * Declares an argument value, readable as text, as a JotExpression, or as an object for a given
 * JotClass type.
 */
package com.borland.jbuilder.cmt;

import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotExpression;

public interface CmtValue {
	public abstract void setText(String text);

	public abstract String getText();

	public abstract Object getValue(JotClass type);

	public abstract JotExpression getExpression();

	public abstract CmtSubcomponent getSubcomponent();
}
