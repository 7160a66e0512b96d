/*
 * Declares the state of one property on one subcomponent. Its value can be read and written as an
 * object, as display text or as source text, and it can link to a CmtPropertySetting.
 */
package com.borland.jbuilder.cmt;

import java.beans.PropertyVetoException;

public interface CmtPropertyState {
	public abstract boolean isPseudoPropertyState();

	public abstract boolean isReadOnly();

	public abstract void triggerPropertyChange();

	public abstract void reset();

	public abstract boolean isDefault();

	public abstract void setValueSource(String source);

	public abstract String getValueSource();

	public abstract void setValueText(String text);

	public abstract String getValueText();

	/**
	 * The change may be refused by throwing PropertyVetoException.
	 */
	public abstract void setValue(Object value) throws PropertyVetoException;

	public abstract Object getValue();

	public abstract CmtPropertySetting getPropertySetting();

	public abstract CmtProperty getProperty();

	public abstract CmtSubcomponent getSubcomponent();
}
