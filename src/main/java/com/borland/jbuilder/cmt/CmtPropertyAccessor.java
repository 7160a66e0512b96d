package com.borland.jbuilder.cmt;

/**
 * Reads and writes a property's value on a live instance for a custom editor.
 */
public interface CmtPropertyAccessor {
	public abstract Object getPropertyValue(CmtPropertyState state, Object liveInstance) throws Exception;

	public abstract void setPropertyValue(CmtPropertyState state, Object liveInstance, Object value) throws Exception;

	public abstract boolean isChanged();

	public abstract void setPropertyState(CmtPropertyState state);
}
