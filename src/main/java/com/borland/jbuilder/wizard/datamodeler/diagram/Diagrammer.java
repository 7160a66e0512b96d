package com.borland.jbuilder.wizard.datamodeler.diagram;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListSelectionEvent;

/*
	Capabilities / Features

	1. Scrollable view of the items of a DefaultDiagramModel and the links
		between them.

	2. Drag-mediated gesture for depicting a link, notifying
		DiagramSelectionListeners (drag from one list item to one list item).

	3. List selection (which model item is selected?) with listeners.
*/

public class Diagrammer extends javax.swing.JPanel
implements DiagramDataListener
,javax.swing.Scrollable
{
	public boolean getScrollableTracksViewportHeight()
	{ return false; /* If false, then vertical scrolling is allowed */ }
	public boolean getScrollableTracksViewportWidth()
	{ return false; /* If false, then horizontal scrolling is allowed */ }
	/**
	 * One block scroll moves by the full visible width or height.
	 */
	public int getScrollableBlockIncrement(java.awt.Rectangle showing, int orient, int direction)
	{
		int i;
		if(orient == javax.swing.SwingConstants.HORIZONTAL)
			i = showing.width;
		else
			i = showing.height;
		return i;
	}
	public int getScrollableUnitIncrement(java.awt.Rectangle showing, int orient, int direction)
	{
		int i;
		if(orient == javax.swing.SwingConstants.HORIZONTAL)
			i = 100;
		else
			i = 20;
		return i;
	}

	public java.awt.Dimension getPreferredScrollableViewportSize()
	{ return getPreferredSize(); }

	void handleRelease(java.awt.event.MouseEvent evt)
	{
		if(isDragging())
		{
			Graphics g = getGraphics();
			eraseRubberBand(g);
			g.dispose();
			// The press point comes from handlePress, which always precedes the drag.
			DiagramItem temp1 = core.findItemAt(getPressPoint().x, getPressPoint().y);
			DiagramItem temp2 = core.findItemAt(evt.getPoint().x, evt.getPoint().y);

			// A link gesture needs both ends on items. Dropping on the start item counts only when
			// self-links are allowed.
			if(temp1 != null && temp2 != null
			&& (temp1 != temp2 || isSelfLinkAllowed()))
				fireLinkGesture(core.indexOfItem(temp1), core.indexOfItem(temp2));
		}
	}

	void handleDrag(java.awt.event.MouseEvent evt)
	{
		// Set on the first drag event; handlePress clears it, so a plain click never fires a link
		// gesture.
		setDragging(true);
		Graphics g = getGraphics();
		drawRubberBand(g, evt.getPoint());
		g.dispose();
	}

	void handleMove(java.awt.event.MouseEvent evt) {}

	void handlePress(java.awt.event.MouseEvent evt)
	{
		// A previously selected item should be deselected momentarily
		setPressPoint(evt.getPoint());
		setDragging(false);
		// The repaint area is the union of all returned rectangles, so the old and new selection
		// are refreshed in one call.
		Vector v = core.notifyMouseClicked(evt.getPoint());

		if(v != null)
		{
			java.awt.Rectangle r = (java.awt.Rectangle)(v.elementAt(0));
			for(int j=1 ; j < v.size() ; j++)
			{
				java.awt.Rectangle dummy = (java.awt.Rectangle)(v.elementAt(j));
				r = r.union(dummy);
			}
			repaint(r);
		}
		notifySelectionChanged(core.getSelectedIndex());
	}

	void handleClick(java.awt.event.MouseEvent evt)
	{
	}

	void drawRubberBand(Graphics g, Point p)
	{
		// Creates the rubber band line, drawing and eraseing it will animate the line during
		// the mouseDrag operation
		eraseRubberBand(g); // erase the previous line
		// Erase must come first: it switches g to XOR mode and redraws the old line. That mode
		// also makes this new line erasable by a second draw.
		g.drawLine(getPressPoint().x, getPressPoint().y, p.x, p.y); // draw the new line
		setRubberBandVisible(true);
		setDragPoint(p); // set ending point
	}

	/**
	 * getGraphics returns a fresh context each time, so XOR mode is set here on every call.
	 */
	void eraseRubberBand(Graphics g)
	{	// Creates the rubber band line, drawing and eraseing it will animate the line during
		// the mouseDrag operation
		g.setXORMode(java.awt.Color.yellow);
		if(isRubberBandVisible())
		{
			g.drawLine(getPressPoint().x, getPressPoint().y, getDragPoint().x, getDragPoint().y); // clear line from screen
			setRubberBandVisible(false);
		}
	}

	public void optimizeSizeAndPositions()
	{
		// The layout measures text, so it needs this component's Graphics and font.
		Graphics g = getGraphics();
		core.optimizeSizeAndPositions(g);
		if (g != null)
			g.dispose();

		setPreferredSize(core.getExtent());
		revalidate();
	}

	public void removeAllLinks() { core.removeAllLinks(); }

	public void removeAllItems() { core.removeAllItems(); }

	public void addItem(DiagramItem dI) { core.addItem(dI); }

	public void addLink(DiagramLink dL) { core.addLink(dL); }

	public void paint(Graphics g)
	{
		core.paintDiagram(g);
	}

	/*******************************************************************
	//  ***  Now all that support for a ";-)" implementation  ***  //
	*******************************************************************/

 	public void setModel(DefaultDiagramModel bRec1)
 	{
 		// The core is emptied, then takes the new model's existing items and links the way
 		// intervalAdded and intervalLinkAdded do; later events keep it in step.
 		removeAllItems();
 		removeAllLinks();

 		// Unregister from the old model before replacing it, so it stops sending events here.
 		if (getModel() != null)
 			getModel().removeListDataListener(this);

 		storeModel(bRec1);

 		if (bRec1 != null)
 		{
 			bRec1.addListDataListener(this);
 			for (int i = 0; i < bRec1.size(); i++)
 				intervalAdded(new ListDataEvent(bRec1, ListDataEvent.INTERVAL_ADDED, i, i));
 			for (int i = 0; i < bRec1.linkEnds.size(); i++)
 			{
 				Object[] ends = (Object[])bRec1.linkEnds.get(i);
 				intervalLinkAdded(new DiagramDataEvent(bRec1, DiagramDataEvent.LINK_ADDED, bRec1.indexOf(ends[0]),
 				                                       bRec1.indexOf(ends[1]), ((Integer)ends[2]).intValue()));
 			}
 		}
 	}

	/**
	 * Selects the item at the given index and notifies the selection listeners
	 */
	public void setSelectedIndex(int index)
	{
		notifySelectionChanged(index);
		core.selectIndex(index);
		repaint();
	}

	private void notifySelectionChanged(int index)
	{
		if (getModel() != null)
		{
			Object selection = null;

			// Out-of-range or negative indexes give a null selection.
			if(core.selectIndex(index) && index > -1)
				selection = getModel().getElementAt(index);

			for(int j=0 ; j<getSelectionListeners().size() ; j++)
			{
				Object listener = getSelectionListeners().elementAt(j);
				if(listener instanceof javax.swing.event.ListSelectionListener)
				{
					javax.swing.event.ListSelectionListener temp = (javax.swing.event.ListSelectionListener)listener;
 					// Listeners get a null event when nothing is selected. Otherwise the event
 					// source is the model element, not this component.
 					ListSelectionEvent lSE = null;

 					if(selection != null)
 					{
 						lSE = new ListSelectionEvent(selection
 						                           ,index
 						                           ,index
 						                           ,false);
	  				}
  					temp.valueChanged(lSE);
   			}
   	 	}
  	}
	}



	private void fireLinkGesture(int a, int b)
	{
		if (getModel() != null)
		{
			// The event source is the element dragged from. firstIndex is the start item,
			// lastIndex is the drop item.
			Object selection = getModel().getElementAt(a);
			for(int j=0 ; j<getSelectionListeners().size() ; j++)
			{
				Object listener = getSelectionListeners().elementAt(j);
				if(listener instanceof DiagramSelectionListener)
				{

					DiagramSelectionListener temp  = (DiagramSelectionListener)listener;
 					ListSelectionEvent lSE = new ListSelectionEvent(selection
 					                           ,a   // dragged away from
 					                           ,b   // dropped on
 					                           ,false);
 					temp.addLinkGesture(lSE);
 	 			}
			}
		}
	}

	public int getSelectedIndex()
	{ return core.getSelectedIndex(); }

	/**
	 * Gets the selection value from the model, the model must be set.
	 */
	public Object getSelectedValue()
	{
		Object rv = null;

		if(getSelectedIndex() >= 0)
			rv = getModel().getElementAt(getSelectedIndex());

		return rv;
	}

	/**
	 * Removes the ListSelectionListener from the list of listeners
	 */
	public void removeListSelectionListener(javax.swing.event.ListSelectionListener listener)
	{
		int index = getSelectionListeners().indexOf(listener);
		if(index != -1)
			getSelectionListeners().removeElementAt(index);
	}

	/**
	 * Adds the ListSelectionListener to the list of listeners
	 */
	public void addListSelectionListener(javax.swing.event.ListSelectionListener listener)
	{ getSelectionListeners().addElement(listener); }

	private void initListeners() throws Exception
	{
		addMouseMotionListener(new DiagrammerMouseMotionListener(this));
		addMouseListener(new DiagrammerMouseListener(this));
		setLayout(layout);
	}

 	public void contentsChanged(ListDataEvent e)
 	{
		Object source = e.getSource();
 	    int index0 = e.getIndex0();
 	    int index1 = e.getIndex1();


		// The source must be a DefaultListModel; only index0 is updated.
		if(index0 > -1)
		{
			DiagramItem temp = core.getItem(index0);
			// Replace the text and delegate the job of determining
			// the new geometry.
			temp.setText(((DefaultListModel)source).elementAt(index0).toString());

optimizeSizeAndPositions();	// update the geometry of all items
repaint();
		}
	}
 	// This is about what an object is, not specifically about it's text

 	public void intervalRemoved(ListDataEvent e)
 	{
		Object source = e.getSource();
 	    int index0 = e.getIndex0();
 	    int index1 = e.getIndex1();

		if(index0 > -1)
		{
			// Every item from index0 to index1 is removed, and each item's links go with it.
			for(int i = index1; i >= index0; i--)
				core.removeItem(i);
optimizeSizeAndPositions();	// update the geometry of all items
repaint();
		}
	}

 	public void intervalAdded(ListDataEvent e)
 	{
		Object source = e.getSource();
 	    int index0 = e.getIndex0();

		String str;	// temporary string for the thing
		if(index0 > -1)
			str = ((DefaultListModel)source).elementAt(index0).toString();
		else
		 	str = "Oops:  Item text not available (from Diagrammer.java)";

		// The new item is always appended, so core order matches the model only when the model
		// appends too. Its 70x130 size is replaced by the layout below.
		DiagramItem temp = new DiagramItemRect(str, 0, 0, 70, 130);
		core.addItem(temp);

// Layout must run before scrolling, so the rectangle below has its final position.
optimizeSizeAndPositions();	// Update positions and sizes of all items
repaint();

// Ensure that last item added is fully visible on screen
scrollRectToVisible(new Rectangle(temp.getLeft(), temp.getTop()
                                 ,temp.getWidth(), temp.getHeight()));
	}

 	public void intervalLinkRemoved(DiagramDataEvent e)
 	{
		Object source = e.getSource();
 	    int index0 = e.getIndex0();
 	    int index1 = e.getIndex1();

		// Model indexes are used directly as core item indexes.
		if(index0 > -1 && index1 > -1)
		{
			core.removeLink(index0, index1);

optimizeSizeAndPositions();	// update the geometry of all items
repaint();
		}
	}

 	public void intervalLinkAdded(DiagramDataEvent e)
 	{
		DiagramItem temp1 = core.getItem(e.getIndex0());
		DiagramItem temp2 = core.getItem(e.getIndex1());
		DiagramLink temp = new DiagramLink(temp1, temp2, e.getLinkType());
		core.addLink(temp);

optimizeSizeAndPositions();	// update the geometry of all items
repaint();
	}




	void storeModel(DefaultDiagramModel bRec) { model = bRec; }
 	DefaultDiagramModel getModel() { return model; }
	Vector getSelectionListeners() { return selectionListeners; }

	Point getDragPoint() { return dragPoint; }
	void setDragPoint(Point temp) { dragPoint = temp; }

	boolean isDragging() { return dragging; }
	void setDragging(boolean temp) { dragging = temp; }

	boolean isRubberBandVisible() { return rubberBandVisible; }
	void setRubberBandVisible(boolean temp) { rubberBandVisible = temp; }

	boolean isSelfLinkAllowed() { return selfLinkAllowed; }
	void setSelfLinkAllowed(boolean temp) { selfLinkAllowed = temp; }

	BorderLayout layout = new BorderLayout();
	DiagramCore core;


	public Diagrammer()
	{
		core = new DiagramCore();

		// for user selection events, model data events are handled separately
		selectionListeners = new Vector();

		selfLinkAllowed = false;
		rubberBandVisible = false;
		dragging = false;

		try { initListeners(); } catch (Exception e){ e.printStackTrace(); }
	}

	DefaultDiagramModel model;
	Vector selectionListeners;

	boolean selfLinkAllowed;
	boolean dragging;
	boolean rubberBandVisible;
	Point dragPoint;
	Point pressPoint;

	Point getPressPoint() { return pressPoint; }
	void setPressPoint(Point temp) { pressPoint = temp; }
}
