/*
 * Adds to CmtPropertyEditor the designer viewer the editor works in, along with hooks called
 * before opening and before committing. Only prepareCommit can veto, with a PropertyVetoException.
 */
package com.borland.jbuilder.cmt;

import com.borland.jbuilder.designer.DesignerViewer;

import java.beans.PropertyVetoException;

public interface CmtPropertyEditor2 extends CmtPropertyEditor {
	public abstract void setContext(DesignerViewer viewer);

	public abstract void prepareOpen();

	public abstract void prepareCommit() throws PropertyVetoException;
}
