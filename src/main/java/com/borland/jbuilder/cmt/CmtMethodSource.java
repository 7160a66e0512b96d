/*
 * Extends CmtMethod with editing of a method body. It covers the method calls and property
 * settings in that body, each of which can be listed per subcomponent, and renaming.
 * getJotMethodSource exposes the underlying parsed method.
 */
package com.borland.jbuilder.cmt;

import com.borland.jbuilder.jot.JotMethodSource;

public interface CmtMethodSource extends CmtMethod {
	public abstract void removeMethodCall(CmtMethodCall call);

	/**
	 * Placement is relative to an anchor call, before or after it as the boolean says, with
	 * forceSibling as a further placement choice.
	 */
	public abstract CmtMethodCall moveMethodCall(CmtMethodCall anchor,
			boolean before, boolean forceSibling, CmtMethodCall call);

	public abstract CmtMethodCall addMethodCall(CmtMethodCall anchor,
			boolean before, boolean forceSibling, CmtSubcomponent subcomponent,
			String methodName);

	public abstract CmtMethodCall addMethodCall(
			CmtSubcomponent subcomponent, String methodName);

	public abstract CmtMethodCall[] getMethodCalls(
			CmtSubcomponent subcomponent, String methodName);

	public abstract CmtMethodCall[] getMethodCalls();

	public abstract void removePropertySetting(
			CmtPropertySetting setting);

	public abstract CmtPropertySetting addPropertySetting(
			CmtSubcomponent subcomponent, CmtProperty property, String value);

	public abstract CmtPropertySetting getPropertySetting(
			CmtSubcomponent subcomponent, String propertyName);

	public abstract CmtPropertySetting[] getPropertySettings(
			CmtSubcomponent subcomponent);

	public abstract CmtPropertySetting[] getPropertySettings();

	public abstract void setName(String name);

	public abstract JotMethodSource getJotMethodSource();
}
