/*
 * Forwards mouse press, release and click events to the Diagrammer's handlePress, handleRelease
 * and handleClick, so a press updates selection and a release after a drag may report a link
 * gesture.
 */
package com.borland.jbuilder.wizard.datamodeler.diagram;

class DiagrammerMouseListener extends java.awt.event.MouseAdapter
{
	final Diagrammer diagrammer;
	DiagrammerMouseListener(Diagrammer diagrammer)
	{
		this.diagrammer = diagrammer;
	}
	public void mouseReleased(java.awt.event.MouseEvent e)
	{
		diagrammer.handleRelease(e);
	}
	public void mousePressed(java.awt.event.MouseEvent e)
	{
		diagrammer.handlePress(e);
	}
	public void mouseClicked(java.awt.event.MouseEvent e)
	{
		diagrammer.handleClick(e);
	}
}
