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
	public abstract CmtComponent getComponent(JotClass jotclass);

	public abstract CmtComponent getComponent(JotClass jotclass, boolean flag);

	public abstract CmtComponent getComponent(JotFile jotfile);

	public abstract CmtComponent getComponent(JotFile jotfile, boolean flag);

	public abstract CmtComponent getComponent(Url url);

	public abstract JotPackages getPackages();

	public abstract JBProject getProject();

	public abstract void release(CmtComponent cmtcomponent);

	public abstract void shutdown();
}
