package com.borland.jbuilder.cmt;

import com.borland.jbuilder.jot.JotMethodSource;

/**
 * An editable method whose calls and property settings can be added, moved or removed.
 */
public interface CmtMethodSource extends CmtMethod {
	public abstract void removeMethodCall(CmtMethodCall cmtmethodcall);

	public abstract CmtMethodCall moveMethodCall(CmtMethodCall cmtmethodcall,
			boolean flag, boolean flag1, CmtMethodCall cmtmethodcall1);

	public abstract CmtMethodCall addMethodCall(CmtMethodCall cmtmethodcall,
			boolean flag, boolean flag1, CmtSubcomponent cmtsubcomponent,
			String s);

	public abstract CmtMethodCall addMethodCall(
			CmtSubcomponent cmtsubcomponent, String s);

	/**
	 * Filters the calls by the given subcomponent and name. The no-argument overload returns all
	 * calls.
	 */
	public abstract CmtMethodCall[] getMethodCalls(
			CmtSubcomponent cmtsubcomponent, String s);

	public abstract CmtMethodCall[] getMethodCalls();

	public abstract void removePropertySetting(
			CmtPropertySetting cmtpropertysetting);

	public abstract CmtPropertySetting addPropertySetting(
			CmtSubcomponent cmtsubcomponent, CmtProperty cmtproperty, String s);

	/**
	 * Looks up a setting by subcomponent and property name.
	 */
	public abstract CmtPropertySetting getPropertySetting(
			CmtSubcomponent cmtsubcomponent, String s);

	public abstract CmtPropertySetting[] getPropertySettings(
			CmtSubcomponent cmtsubcomponent);

	public abstract CmtPropertySetting[] getPropertySettings();

	public abstract void setName(String s);

	public abstract JotMethodSource getJotMethodSource();
}
