package com.borland.jbuilder.cmt;

/**
 * A call made on a subcomponent. It may carry one nested call, reached through
 * getNestedMethodCall.
 */
public interface CmtMethodCall {
	public abstract boolean isNested();

	public abstract boolean isASetting();

	public abstract CmtMethodCall addNestedMethodCall(String s);

	public abstract CmtMethodCall getNestedMethodCall();

	public abstract void removeArgument(CmtValue cmtvalue);

	/**
	 * Arguments can be given as a subcomponent reference or as text.
	 */
	public abstract CmtValue addArgument(CmtValue cmtvalue, boolean flag,
			CmtSubcomponent cmtsubcomponent);

	public abstract CmtValue addArgument(CmtValue cmtvalue, boolean flag,
			String s);

	public abstract CmtValue[] getArguments();

	public abstract String getMethodName();

	public abstract CmtSubcomponent getSubcomponent();

	public abstract void setSubcomponent(CmtSubcomponent cmtsubcomponent);
}
