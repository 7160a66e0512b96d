/*
 * A bean Customizer that can also be pointed at a JbSubcomponent through setSubcomponent.
 */
package com.borland.jbuilder.cmt;

import com.borland.jbuilder.cmt.jb.JbSubcomponent;

import java.beans.Customizer;

public interface CmtCustomizer extends Customizer {
	public abstract void setSubcomponent(JbSubcomponent subcomponent);
}
