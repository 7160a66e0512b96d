/*
 * Declares a property value held as source text for one property on one subcomponent.
 */
package com.borland.jbuilder.cmt;

public interface CmtPropertySetting {
	public abstract void setValueSource(String source);

	public abstract String getValueSource();

	public abstract CmtProperty getProperty();

	public abstract CmtSubcomponent getSubcomponent();
}
