/*
 * The descriptive data shared by component features: names, a short description, expert and hidden
 * flags, and the owning component.
 */
package com.borland.jbuilder.cmt;

public interface CmtFeature {
	public abstract String getName();

	public abstract String getDisplayName();

	public abstract String getShortDescription();

	public abstract boolean isExpert();

	public abstract boolean isHidden();

	public abstract CmtComponent getComponent();
}
