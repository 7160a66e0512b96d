/*
 * Hands out CmtComponent objects looked up by class, by source file or by Url, and gives access to
 * the project and the package set they belong to. release takes one component that was handed out,
 * while shutdown takes no argument and applies to the whole set.
 */
package com.borland.jbuilder.cmt;

import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotFile;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.vfs.Url;

/**
 * The components of one project, by class, file or Url.
 */
public interface CmtComponents {
	public abstract CmtComponent getComponent(JotClass componentClass);

	/**
	 * The introspect flag is passed through to the implementation.
	 */
	public abstract CmtComponent getComponent(JotClass componentClass, boolean introspect);

	public abstract CmtComponent getComponent(JotFile file);

	public abstract CmtComponent getComponent(JotFile file, boolean introspect);

	public abstract CmtComponent getComponent(Url url);

	public abstract JotPackages getPackages();

	public abstract JBProject getProject();

	/**
	 * Takes back one component, where shutdown acts on all of them.
	 */
	public abstract void release(CmtComponent component);

	public abstract void shutdown();
}
