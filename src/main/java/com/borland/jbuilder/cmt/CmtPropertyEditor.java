/*
 * A standard PropertyEditor that is also handed the CmtPropertyState of the property it edits.
 */
package com.borland.jbuilder.cmt;

import java.beans.PropertyEditor;

public interface CmtPropertyEditor extends PropertyEditor {
	public abstract void setPropertyState(CmtPropertyState state);
}
