/*
 * Declares one call of a named method on a subcomponent, with its argument values and an optional
 * nested call. Each new argument is placed relative to an existing one and is given either as text
 * or as a subcomponent.
 */
package com.borland.jbuilder.cmt;

public interface CmtMethodCall {
	public abstract boolean isNested();

	public abstract boolean isASetting();

	public abstract CmtMethodCall addNestedMethodCall(String methodName);

	public abstract CmtMethodCall getNestedMethodCall();

	public abstract void removeArgument(CmtValue argument);

	public abstract CmtValue addArgument(CmtValue afterArg, boolean before,
			CmtSubcomponent subcomponent);

	public abstract CmtValue addArgument(CmtValue afterArg, boolean before,
			String arg);

	public abstract CmtValue[] getArguments();

	public abstract String getMethodName();

	public abstract CmtSubcomponent getSubcomponent();

	public abstract void setSubcomponent(CmtSubcomponent subcomponent);
}
