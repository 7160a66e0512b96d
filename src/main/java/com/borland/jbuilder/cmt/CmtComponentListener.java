/*
 * Receives notice of changes to a component: to the component itself, or to one of its properties,
 * methods, events or subcomponents. Each kind of change has its own callback, and all of them take
 * a CmtComponentEvent.
 */
package com.borland.jbuilder.cmt;

import java.util.EventListener;

public interface CmtComponentListener extends EventListener {
	public abstract void componentChanged(CmtComponentEvent evt);

	public abstract void propertyChanged(CmtComponentEvent evt);

	public abstract void methodChanged(CmtComponentEvent evt);

	public abstract void eventChanged(CmtComponentEvent evt);

	public abstract void subcomponentChanged(CmtComponentEvent evt);
}
