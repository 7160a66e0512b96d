/*
 * Holds the diagram's items and directed links in two vectors, lays the items out, paints them
 * with arrows, and tracks selection for the Diagrammer panel. optimizeSizeAndPositions gives every
 * item the same width from the widest text, stacks the items 32 pixels apart and indents each one
 * 20 pixels past the first parent found among the links; getExtent then reports the size to
 * scroll. paintDiagram draws the items and then the arrows, choosing each arrow's side from how
 * the two boxes sit. Mouse clicks go through findItemAt and notifyMouseClicked, which returns the
 * rectangles to repaint. Links hold item objects, so removeItem drops an item's links before the
 * item itself.
 */
package com.borland.jbuilder.wizard.datamodeler.diagram;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.UIManager;

public class DiagramCore
{
	// The view
	public int POSITION_UNKNOWN;
	public int ITEM_HEIGHT;
	public int ITEM_WIDTH;
	public int ITEM_Y_SPACING;
	public int ITEM_X_SPACING;
	Vector links;
	Vector items;



	/**
	 * Widest right edge found by optimizeSizeAndPositions; getExtent reports it as the scrollable
	 * width.
	 */
	int contentWidth; // For scrolling and/or space allocation

	// SELECTION
	boolean allowMultipleSelection;  // May have to deselect one item if !allowMultipleSelection
	int selectedIndex;               // Quick reference - empty space (index = -1) is not selected
	DiagramItem selectedItem = null; // Maybe convenient - works for multi-select too

	// Paint the diagram
	void paintDiagram(Graphics g)
	{
		Rectangle clipRect = new java.awt.Rectangle(10000, 10000, 10000, 10000);
		clipRect = g.getClipRect();

		// The whole clip area is cleared to the control colour first, then the items are painted
		// and the links drawn over them in the dark shadow colour.
		g.setColor(UIManager.getColor("control"));
		g.fillRect(clipRect.x, clipRect.y, clipRect.width, clipRect.height);
		for(int j=0 ; j<items.size() ; j++)
			((DiagramItem)items.elementAt(  j    ) ).DiagramItemPaint(g);
		g.setColor(UIManager.getColor("controlDkShadow"));
		for(int j=0 ; j<links.size() ; j++)
		{
			DiagramLink l = (DiagramLink)(links.elementAt(j));
			DiagramItem temp1 = l.getItem1();
			DiagramItem temp2 = l.getItem2();
			int linkType    = l.getLinkType();

			// The arrow's side depends on how the boxes lie: vertical gaps are checked before
			// horizontal ones, and boxes that overlap on both axes get no arrow. For example,
			// item1 bottom 20 and item2 top 32 gives an arrow down onto item2's top edge.
			if(temp1 == temp2) // self-loop
				drawSelfLink(g, temp1, temp2);
			else if(temp1.getBottom()      < temp2.getTop() )
				drawArrowToTop(g,     temp1, temp2);
			else if(temp2.getBottom()      < temp1.getTop() )
				drawArrowToBottom(g,  temp1, temp2);
			else if(temp1.getRight()  < temp2.getLeft() )
				drawArrowToLeft(g,    temp1, temp2);
			else if(temp2.getRight()  < temp1.getLeft() )
				drawArrowToRight(g,   temp1, temp2);
		}
	}  // End paint

	// Assumes temp2.Bottom < temp1.Top -- to produce arrow landing at bottom midpoint of temp2
	void drawArrowToBottom(Graphics g, DiagramItem temp1, DiagramItem temp2)
	{
		// The line runs from the source's top middle to 5 pixels below the target, where the base
		// of a 10-pixel-wide triangle sits; with x2 60 and y2 52 the tip is (60,52) and the base
		// corners are (55,57) and (65,57).
		int x2 = temp2.getMidWidth();
		int y2 = temp2.getBottom();
		int x1 = temp1.getMidWidth();
		int y1 = temp1.getTop();

		g.drawLine(x1, y1, x2, y2 + 5);
		int xPoints[] = new int[3];
		int yPoints[] = new int[3];
		xPoints[0] = x2;     yPoints[0] = y2;
		xPoints[1] = x2 - 5; yPoints[1] = y2 + 5;
		xPoints[2] = x2 + 5; yPoints[2] = y2 + 5;
		g.fillPolygon(xPoints, yPoints, 3);
	}

	void drawSelfLink(Graphics g, DiagramItem temp1, DiagramItem temp2)
	{
	}

	void drawArrowToTop(Graphics g, DiagramItem temp1, DiagramItem temp2)
	{
		// Mirror of drawArrowToBottom: the line runs from the source's bottom middle to 5 pixels
		// above the target's top edge, and the triangle's tip sits on that edge.
		int x2 = temp2.getMidWidth();
		int y2 = temp2.getTop();
		int x1 = temp1.getMidWidth();
		int y1 = temp1.getBottom();

		g.drawLine(x1, y1, x2, y2 - 5);
		int xPoints[] = new int[3];
		int yPoints[] = new int[3];
		xPoints[0] = x2;     yPoints[0] = y2;
		xPoints[1] = x2 - 5; yPoints[1] = y2 - 5;
		xPoints[2] = x2 + 5; yPoints[2] = y2 - 5;
		g.fillPolygon(xPoints, yPoints, 3);
	}

	void drawArrowToLeft(Graphics g, DiagramItem temp1, DiagramItem temp2)
	{
		// Used when the source lies wholly left of the target: the line leaves the source's right
		// edge at mid height, and the tip touches the target's left edge with its base 5 pixels
		// left of it.
		int x2 = temp2.getLeft();
		int y2 = temp2.getMidHeight();
		int x1 = temp1.getRight();
		int y1 = temp1.getMidHeight();

		g.drawLine(x1, y1, x2 - 5, y2);
		int xPoints[] = new int[3];
		int yPoints[] = new int[3];
		xPoints[0] = x2;     yPoints[0] = y2;
		xPoints[1] = x2 - 5; yPoints[1] = y2 - 5;
		xPoints[2] = x2 - 5; yPoints[2] = y2 + 5;
		g.fillPolygon(xPoints, yPoints, 3);
	}

	void drawArrowToRight(Graphics g, DiagramItem temp1, DiagramItem temp2)
	{
		// Used when the source lies wholly right of the target: the line leaves the source's left
		// edge, and the tip touches the target's right edge with its base 5 pixels right of it.
		int x2 = temp2.getRight();
		int y2 = temp2.getMidHeight();
		int x1 = temp1.getLeft();
		int y1 = temp1.getMidHeight();

		g.drawLine(x1, y1, x2 + 5, y2);
		int xPoints[] = new int[3];
		int yPoints[] = new int[3];
		xPoints[0] = x2;     yPoints[0] = y2;
		xPoints[1] = x2 + 5; yPoints[1] = y2 - 5;
		xPoints[2] = x2 + 5; yPoints[2] = y2 + 5;
		g.fillPolygon(xPoints, yPoints, 3);
	}

	void drawDiagonalArrow(Graphics g, DiagramItem temp1, DiagramItem temp2)
	{
		int x2 = temp2.getLeft();
		int y2 = temp2.getMidHeight();
		int x1 = temp1.getRight();
		int y1 = temp1.getMidHeight();
		double slope, xIntercept, invSlope;

		g.drawLine(x1, y1, x2, y2);

		int xPoints[] = new int[3];
		int yPoints[] = new int[3];
		xPoints[0] = x2;     yPoints[0] = y2;


		slope = (double)(y2 - y1) / (double)(x2 - x1);
		xIntercept = (double)(x2 - x1) / (double)(y2 - y1);
		invSlope = (double)1/slope;

		int xBase = x2 - 5;
		int yBase = (int)(xBase * slope);
		xPoints[1] = xBase - 2;
		yPoints[1] = (int)(xPoints[1] * invSlope);
		xPoints[2] = xBase + 2;
		yPoints[2] = (int)(xPoints[2] * invSlope);
		g.fillPolygon(xPoints, yPoints, 3);
	}


	// The controller
	public void optimizeSizeAndPositions(Graphics g)
	{
		// Every item gets the same width, the widest text (at least 100) plus 10 pixels, so texts
		// of 80 and 140 pixels give 150.
		int maxTextWidth = (maxItemTextWidth(g) + 10);

		contentWidth = 0;

		int temp0 = 0;

		// This first pass marks every left as -1, meaning unassigned, which computeLeft relies on
		// to know which parents still need placing.
		for(int j=0 ; j<items.size() ; j++)
		{
			DiagramItem temp = (DiagramItem)(items.elementAt(j));
			temp.setWidth(maxTextWidth);
			temp.setHeight(20);
			temp.setLeft(-1);
			temp.setTop(temp0);
		}

		for(int j=0 ; j<items.size() ; j++)
		{
			DiagramItem temp = (DiagramItem)(items.elementAt(j));

			// find out how far to the left you are:
			temp.setLeft(computeLeft(temp) + 20);
			temp.setTop(temp0);
			temp0 += 32;
			// With left 40 and width 150 the content width becomes at least 190.
			contentWidth = Math.max(contentWidth, (temp.getLeft()) + maxTextWidth);
		}
	}

    private int maxItemTextWidth(Graphics g) {
        // Starts at 100 so short texts still get a box at least that wide; widths come from the
        // current font's metrics.
        int maxTextWidth = 100;
		java.awt.FontMetrics fm = g.getFontMetrics(); // for internationalization
		for(int temp123=0 ; temp123 < items.size() ; temp123++)
		{
			int temp456 = fm.stringWidth(((DiagramItem)(items.elementAt(temp123))).getText());
			maxTextWidth = Math.max(maxTextWidth, temp456);
		}
        return maxTextWidth;
    }

	int computeLeft(DiagramItem temp)
	{
		// In the event of ambiguity, first one wins
		int rv = -20;
		for(int j=0 ; j<links.size() && (rv == -20) ; j++)
		{
			DiagramLink l = (DiagramLink)(links.elementAt(j));
			DiagramItem parent = l.getItem1();
			DiagramItem child = l.getItem2();
			if(temp == child)	// I am the child in the link
			{
				if(parent.getLeft() == -1)	// if left property unassigned
				{
					parent.setLeft(0);	// mark as in progress so a cycle of links ends
					parent.setLeft(computeLeft(parent) + 20);	// *** Recursion
				}
				rv = parent.getLeft();
			}
		}
		return rv;
	}


	DiagramItem findItemAt(int gX, int gY)
	{
		DiagramItem temp = null;
		// Returns the first item in list order whose interior holds the point. The comparisons are
		// strict, so a point exactly on a border hits nothing, and null means empty space.
		for(int j=0 ; j < items.size() && temp == null ; j++)
		{
			DiagramItem dummy = (DiagramItem)(items.elementAt(j));
			if(gX > dummy.getLeft() && gX < dummy.getLeft()+dummy.getWidth()
			&& gY > dummy.getTop() && gY < dummy.getTop()+dummy.getHeight())
				temp = dummy;
		}
		return temp;
	}

	int indexOfItem(DiagramItem temp)
	{
		int j = -1;
		// Compares by identity and returns -1 when the item is not in the list.
		for(int x=0 ; x < items.size() && j == -1 ; x++)
		{
			if(temp == (DiagramItem)(items.elementAt(x)))
				j = x;
		}
		return j;
	}

	public Vector notifyMouseClicked(Point p)
	{
		// Returns the rectangles that need repainting, or null when the click hits no item. Under
		// single selection the previously selected item is deselected and its rectangle is put
		// first; the clicked item's selection is then toggled and its rectangle added, and the
		// caller repaints their union.
		Vector rv = null;
		DiagramItem temp = findItemAt(p.x, p.y);

		if(temp != null)
		{
			selectedIndex = indexOfItem(temp);
			if(getSelectedItem() != null
				&& getSelectedItem() != temp
				&& !getAllowMultipleSelection())
			{
				Rectangle r = new Rectangle(getSelectedItem().getLeft()
							       ,getSelectedItem().getTop()
							       ,getSelectedItem().getWidth()
							       ,getSelectedItem().getHeight());
 				rv = new Vector();
				rv.addElement(r);
				getSelectedItem().setSelected(false);
			}

			boolean b = temp.getSelected();
			temp.setSelected(!b);
			if(!b)
				setSelectedItem(temp);

			Rectangle r = new Rectangle(temp.getLeft()
						   ,temp.getTop()
					           ,temp.getWidth()
					           ,temp.getHeight());

			if(rv == null)
				rv = new Vector();
			rv.addElement(r);
		}
		return rv;
	}

	public Dimension getExtent()
	{
		int contentHeight = 0;
		// Mirrors the layout in optimizeSizeAndPositions: n boxes of 20, n-1 gaps of 12 and a
		// 10-pixel margin, so 3 items give 60 + 24 + 10 = 94. An empty list gives height 0.
		if(items.size() > 0)
		{
			contentHeight = (items.size()*
					 20) +
					 ((items.size()-1) * 12) + 10;
		}

		Dimension d = new Dimension(contentWidth,contentHeight);
		return d;
	}

	/*******************************************************************
	//  ***    Now all that inadequate model-to-view linking code.  ***
	*******************************************************************/

  	public void removeAllLinks()
	{
		links.removeAllElements();
	}

  	public void removeAllItems()
	{
		items.removeAllElements();
	}

  	public void addItem(DiagramItem dI)
	{
		items.addElement(dI);
	}

  	public void removeLink(int a, int b)
	{
		int foundIndex = -1;
		// Links are matched by the current list positions of their two items, and direction
		// counts: a must be the first item and b the second. Only the first matching link is
		// removed.
		for(int j=0 ; j < links.size() && foundIndex == -1 ; j++)
		{
			DiagramLink l = (DiagramLink)(links.elementAt(j));
			// make sure we aren't comparing apples and oranges
			int v1 = items.indexOf(l.getItem1());
			int v2 = items.indexOf(l.getItem2());

			if(v1 == a && v2 == b)
				foundIndex = j;
		}
		if(foundIndex != -1)
			links.removeElementAt(foundIndex);
	}

  	public void addLink(DiagramLink dL)
	{
		links.addElement(dL);
	}

	public boolean getAllowMultipleSelection()
	{ return allowMultipleSelection; }

	public void setAllowMultipleSelection(boolean b)
	{ allowMultipleSelection = b; }

	DiagramItem getSelectedItem() { return selectedItem; }
	void setSelectedItem(DiagramItem temp) { selectedItem = temp; }
	int getSelectedIndex() { return selectedIndex; }

	// If you're clicking to unselect, do not bother calling this
	boolean selectIndex(int j)
	{
		// Indices at or past the end are rejected with false and change nothing; -1 deselects the
		// current item without selecting another.
		boolean rv = (j < items.size());
		if(rv)
		{
			selectedIndex = j;
			if(getSelectedItem() != null)
				getSelectedItem().setSelected(false);
			if(j > -1)
			{
				DiagramItem temp = (DiagramItem)(items.elementAt(j));
				temp.setSelected(true);
				setSelectedItem(temp);
			}
		}
		return rv;
	}

    DiagramItem getItem(int j)
    {
		DiagramItem rv = null;
		// Returns null for an index past the end.
		if(j < items.size())
			rv = (DiagramItem)(items.elementAt(j));
		return rv;
	}

	void removeItem(int j)
	{
		if(j < items.size())
		{
			// Links must go first: removeAllAssociatedLinks finds them by the item's list
			// position, which is lost once the item is removed.
			removeAllAssociatedLinks(j);
			items.removeElementAt(j);
		}
	}

	protected void removeAllAssociatedLinks(int j)
	{
		// Each pass scans for links touching index j and remembers the first; seeing a second sets
		// found, so another pass runs after the first is removed. A pass that sees one or none
		// removes at most that one and ends the loop.
		boolean found = true;
		while(found)	// We don't know how many links the item has.
		{		// Find 'em, if any, then restart if you got one.
					// Performance **may** suffer, for a large diagram.
			found = false;
			int index = -1;

			for(int x=0 ; x<links.size() && !found ; x++)
			{
				DiagramLink dL = (DiagramLink)(links.elementAt(x));
				int t1 = items.indexOf(dL.getItem1());
				int t2 = items.indexOf(dL.getItem2());

				if(j == t1 || j == t2)
				{
					if(index == -1)
						index = x;
					else
						found = true;
				}
			}
			if(index != -1)
				links.removeElementAt(index);
		}
	}

  	public DiagramCore()
  	{
		selectedIndex = -1;
		allowMultipleSelection = false;

		contentWidth = 0;

		items = new Vector();
		links = new Vector();

		// Just some random stuff for testing
		DiagramItemRect r1 = new DiagramItemRect("Item 1", 0,   0, 70, 130);
		DiagramItemRect r2 = new DiagramItemRect("Item 2", 110, 10, 100, 45);
		items.addElement(r1);
		items.addElement(r2);
		DiagramLink l1 = new DiagramLink(r1, r2, 2);
		links.addElement(l1);
	}
}
