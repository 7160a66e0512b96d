/*
 * Forwards drag and move events to the Diagrammer's handleDrag and handleMove; each drag redraws
 * the rubber-band line from the press point to the pointer.
 */
package com.borland.jbuilder.wizard.datamodeler.diagram;

class DiagrammerMouseMotionListener extends java.awt.event.MouseMotionAdapter
	{
		final Diagrammer diagrammer;
		DiagrammerMouseMotionListener(Diagrammer diagrammer)
		{
			this.diagrammer = diagrammer;
		}
		public void mouseDragged(java.awt.event.MouseEvent e)
		{
			diagrammer.handleDrag(e);
		}
		public void mouseMoved(java.awt.event.MouseEvent e)
		{
			diagrammer.handleMove(e);
		}
	}
