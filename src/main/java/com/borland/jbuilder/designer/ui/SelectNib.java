/*
 * A small hidden, disabled square painted in its background color that marks one selection handle
 * on a designed component. It records the moving or resizing rectangle as an absolute origin and
 * size, plus the parent origin. resizeAction either hands the work to a layout assistant or
 * adjusts that rectangle itself and shows it on the view's temp component, returning a status
 * string. getNibBounds turns the same rectangle into a parent-relative one, so the rectangle and
 * parent location must be set before either is called.
 */
package com.borland.jbuilder.designer.ui;

import com.borland.primetime.util.Strings;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JComponent;

/**
 *  Selection Nibs
 */
public class SelectNib extends JComponent
{
    LayoutAssistant layoutAssistant;
    boolean         selectable = true;
	Dimension       rectangleDimension;
	public Point    parentLocation;     // parent origin
	Point           rectangleLocation;  // moving/resizing rectangle origin
	public Object   target;             // selected component
	
	public int  use;                // 0 when the nib is used for moving
	public int  type;               // the move/resize ops to use
	
	public String   toString()
	{
		return "SelectNib[type=" + type + ",target=" + target + "]";
	}
	
	protected void paintComponent(Graphics g)
	{
		// Only the clip area is filled, so a partial repaint fills just the damaged part with the
		// solid color.
		Rectangle r = g.getClipRect();
		
		g.setColor(this.getBackground());
		g.fillRect(r.x, r.y, r.width, r.height);
	}
	
	public void setBackground(Color c)
	{
		// The test compares references, so passing an equal but distinct Color object still
		// repaints.
		if (c != getBackground())
		{
			super.setBackground(c);
			this.repaint();
		}
	}	
	
	public boolean isSelectable()           { return selectable; }
	public void    setSelectable(boolean b) { selectable = b; }
	
	public Dimension getRectangleDimension()
    {
        return rectangleDimension;
    }

    public void setRectangleDimension(Dimension d)
    {
        rectangleDimension = d;
    }

	
	public Point getRectangleLocation()
    {
        return rectangleLocation;
    }

    public void setRectangleLocation(Point l)
    {
        rectangleLocation = l;
    }
	
    public LayoutAssistant getLayoutAssistant()
    {
        return layoutAssistant;
    }

    public void setLayoutAssistant(LayoutAssistant a)
    {
        layoutAssistant = a;
    }

	
	/**
	 *	 Delegates to the layout assistant if one is set; otherwise moves/resizes
	 *	 the rectangle to the new location and updates the temp component.
	 *   Return a status string.
	 */ 
	public String   resizeAction(Point originalLocation, DesignView currentView)
	{
	    // When an assistant is attached, the rest of this method is skipped and the assistant's
	    // string is returned.
	    if (layoutAssistant != null) {
	        return layoutAssistant.resizeAction(originalLocation, currentView, this);
	    }
		DesignView.adjustPositionForNib(rectangleLocation, rectangleDimension, originalLocation, type);
		currentView.getTempComponent().show(0, rectangleLocation, rectangleDimension, 2);
		// The status is designer string 32 formatted with the width, then the height, as its two
		// arguments; negative sizes are passed through unchanged.
		return Strings.format(DesignerStrings.getString(32), 
									new String[] {
										Integer.toString(rectangleDimension.width),
										Integer.toString(rectangleDimension.height),
										}
		);
	}
	
    /**
     * Returns the nib bounds relative to the parent location,
     * with negative sizes flipped.
     */
    public Rectangle getNibBounds()
    {
        int x, y;
		int w, h;

		// Negative sizes are flipped so the rectangle always has a non-negative size. For example,
		// location (50,40), parent (10,10) and size (-20,30) give x=40, which shifts by -20 to 20
		// with w=20, and y=30 with h=30, so the result is (20,30,20,30).
		x = rectangleLocation.x - parentLocation.x;
		y = rectangleLocation.y - parentLocation.y;
		w = rectangleDimension.width;
		h = rectangleDimension.height;
		if (rectangleDimension.width < 0) {
			x += rectangleDimension.width;
			w = -rectangleDimension.width;
		}
		if (rectangleDimension.height < 0) {
			y += rectangleDimension.height;
			h = -rectangleDimension.height;
		}

		return new Rectangle(x, y, w, h);
    }
	
	SelectNib()
	{
		setBackground(Color.black);
		setVisible(false);
		setSize(5, 5);
		setEnabled(false);
		
		// The type starts at -1 until a caller assigns one, and use starts at 0.
		type = -1;
        use = 0;
	}
}
