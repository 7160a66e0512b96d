package com.borland.jbuilder.designer.palette;

import com.borland.jbcl.view.BeanPanel;
import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.primetime.util.ImageLoader;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.image.ImageObserver;

import javax.swing.JToolTip;

/**
 * internal class PaletteItem
 * PaletteItem is an internal class that implements a button style panel.
 */
class PaletteItem extends BeanPanel implements ImageObserver {

	private String initializer;			// displayed in properties dialog
	private String imageFilename;		// displayed in properties dialog
	private String classPath;			// displayed in properties dialog

    private String actionCommand;
    protected transient boolean stickyFlag;
    protected transient boolean mouseDown;
    /**
     * Bit set of SELECTED and ROLLOVER. Both bits can be set at once.
     */
    protected transient int state;
    private Image defaultImage; 		// image of an item without a name; such an item ignores clicks
    private Image image;				// component image
    private String buttonName;			// component name

	private boolean projectScope;

	// button state related
    private boolean showRollover;		// if true a raised border is drawn on mouse-over
	private boolean immediate;			// if true then the component event fires on Mouse Down

	// panel size-related
	private int inset = 1;				// inset outside the margin
	private int margin;					// margin, two margin widths added to each dimension
	private int height;		            // image height
	private int width;					// image width

	JToolTip toolTip;

    public static final int ROLLOVER = 64;
    public static final int SELECTED = 4;

    /**
	 * toString
	 * @return the ID and initializer, if the PaletteItem is valid,
	 * otherwise an empty String.
	 */
	public String toString() {
		if (buttonName != null) {
			if (initializer == null) 
				return buttonName;
			else 
				return buttonName + " = " + initializer;
		} else {
			return "";
		}
	}

	/**
	 * getIniFileString
	 * This is the paletteComponent parsable form.
	 *
	 * @return String
	 */
	public String getIniFileString() {
		String strIniFileString = null;

		// The format is "name=imageFile" or "classPath,name=imageFile", with ";initializer"
		// appended when one is set. A null field is written as the text "null".
		if ((this.classPath == null) || (this.classPath.length() == 0)) {
			strIniFileString = new StringBuffer()
				.append(this.buttonName).append("=")
				.append(this.imageFilename).toString();
		} else {
			strIniFileString = new StringBuffer()
				.append(this.classPath).append(",")
				.append(this.buttonName).append("=")
				.append(this.imageFilename).toString();
		}

		if (this.initializer != null)
			strIniFileString += ";".concat(this.initializer);

		return strIniFileString;
	}

	/**
	 * setProjectScope
	 * accessor
	 * @param boolean b
	 * @return void
	 */
	public void setProjectScope(boolean b){
		this.projectScope = b ;
	}

	/**
	 * isProjectScope
	 * accessor
	 * @return boolean
	 */
	public boolean isProjectScope(){
		return this.projectScope ;
	}

	/**
	 * setInitializer
	 * accessor
	 * @param String initializer
	 * @return void
	 */
	void setInitializer(String initializer) {
		// Blank or whitespace-only input is stored as null, so toString and getIniFileString leave
		// the initializer out.
		if(initializer != null && initializer.trim().length() > 0) {
			this.initializer = initializer;
		} else {
			this.initializer = null;
		}
	}

	/**
	 * isSticky
	 * accessor
	 * @return boolean
	 */
	public boolean isSticky() {
		return stickyFlag;
	}

	/**
	 * getInitializer
	 * accessor
	 * @return String
	 */
	public String getInitializer() {
		return initializer;
	}

	/**
	 * setImageFilename
	 * accessor
	 * @param filename
	 * @return void
	 */
	void setImageFilename(String filename) {
		imageFilename = filename;
	}

	/**
	 * assignImage
	 * accessor
	 * @param image
	 * @return void
	 */
    void assignImage(Image image) {
        this.image = image;
    }

	/**
	 * getClassPath
	 * accessor
	 * @return String
	 */
	public String getClassPath() {
		return classPath;
	}

	/**
	 * getImageFilename
	 * accessor
	 * @return String
	 */
	public String getImageFilename() {
		return imageFilename;
	}

	/**
	 * getImage
	 * accessor
	 * @return Image
	 */
    public Image getImage() {
        return this.image;
    }

	/**
	 * getButtonName
	 * accessor
	 * @return String
	 */
    public String getButtonName() {
        return buttonName;
    }

	/**
	 * setButtonName
	 * accessor
	 * @param name
	 * @return void
	 */
	public void setButtonName(String name) {
		this.buttonName = name;
	}

    protected void processMouseExited(MouseEvent e) {
    	boolean needsRepaint = false;
        // This applies only in non-immediate mode while the button is held. Dragging off drops the
        // pressed look, and entering again restores it.
        if (!immediate && mouseDown) {
            state &= ~SELECTED;
            needsRepaint = true;
        }
		if (showRollover) {
	        state &= ~ROLLOVER;
	        needsRepaint = true;
        }
        if (needsRepaint) {
            repaint();
        }
    }

    protected void processMouseEntered(MouseEvent e) {
    	boolean needsRepaint = false;
        if (!immediate && mouseDown) {
           	state |= SELECTED;
            needsRepaint = true;
        }
		// No rollover highlight is shown for an item displaying the default image.
		if (showRollover && image != defaultImage) {
	        state |= ROLLOVER;
	        needsRepaint = true;
        }
        if (needsRepaint) {
            repaint();
        }
        if (buttonName != null) {
            setToolTipText(toString());
        }
    }

    protected void processMouseReleased(MouseEvent e) {
    	// Nameless items ignore releases. When both image and defaultImage are null, this also
    	// holds for a named item.
    	if (image == defaultImage) return;

		if (!immediate) {
			// Read SELECTED before clearing it. It is still set only if the pointer stayed over
			// the item or came back, because mouse exit clears it while held. So the action fires
			// only on a release over the item.
			boolean selectedFlag = (state & SELECTED) != 0;
            state &= ~SELECTED;
            mouseDown = false;
            repaint();
            if (selectedFlag) {
            	processActionEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, getActionCommand()));
            }
		}
    }

	/**
	 * processMousePressed
    */
	protected void processMousePressed(MouseEvent e) {
		// Nameless items, whose image is defaultImage, ignore presses.
		if (image == defaultImage) return;

	    // Holding Shift at press makes the item sticky.
	    stickyFlag = e.isShiftDown();

    	// Immediate items fire on press and never set SELECTED or mouseDown, so a release does
    	// nothing for them.
    	if (!immediate) {
	        state |= SELECTED;
	        mouseDown = true;
        } else {
            processActionEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, getActionCommand()));
        }
    	repaint();
    }

    /**
     * getPreferredSize
     * @return Dimension
     */
    public Dimension getPreferredSize() {
        // Example: small images give 16 + (1 + 2) * 2 = 22. Large images give 32 + (1 + 1) * 2 =
        // 36.
        int w = width + ((inset + margin)*2);
        int h = height + ((inset + margin)*2);
        return new Dimension(w, h);
    }

    /**
     * imageUpdate
     * @param Image image
     * @param int infoflags
     * @param int x
     * @param int y
     * @param int w
	 * @param int h
     * @return boolean
     */
	public boolean imageUpdate(Image image, int infoflags, int x, int y,
								int w, int h) {
		// Once the image is fully loaded, it is scaled to the item's size and repainted within 50
		// ms.
		if ((infoflags & ALLBITS) != 0) {
			setupImage(image, w, h);
			repaint(50);
		}
		// Returning false once ALLBITS or ABORT is set tells the image producer to stop sending
		// updates. Partial loads return true and keep arriving here.
		return (infoflags & (ALLBITS|ABORT)) == 0;
	}

	protected void findParentWindow() {
		// intentionally empty: no parent window lookup for a palette item
	}

    /**
     * setupImage
     * @param image
     * @param w
     * @param h
     * @return void
     */
	protected void setupImage(Image image, int w, int h) {
		// This only scales when the reported size differs from the item's size. The scaled image
		// goes back through setImage, and the loop ends once the sizes match. Example: a 32x32
		// image with small images is scaled to 16x16.
		if ((w != width) || (h != height)) {
			setImage(image.getScaledInstance(width, height, Image.SCALE_DEFAULT));
		}
	}

	/**
     * setImage
     * @param image
     * @return void
     */
	protected void setImage(Image image) {
		if (image == null) return;

		this.image = image;
		// prepareImage returns true only when the image is already complete. Otherwise imageUpdate
		// finishes the setup later.
		if (this.prepareImage(image, this)) {
			setupImage(image, image.getWidth(null), image.getHeight(null));
			repaint(50);
		}
	}

    /**
     * setVisible
     * @param boolean b
     * @return void
     */
	public void setVisible(boolean b) {
		// Hiding the item clears the press state so it does not reappear drawn as pressed.
		if (!b) {
			mouseDown = false;
			setSelected(false);
		}
		super.setVisible(b);
	}

    /**
     * paintImage
     * @param g
     * @return void
     */
	private void paintImage(Graphics g) {
		boolean isSelected = (state & SELECTED) != 0;
        // A pressed item draws its image one pixel right and one pixel down.
        int x = inset + margin + (isSelected ? 1 : 0);
        int y = inset + margin + (isSelected ? 1 : 0);
        if (image != null) {

			try {
	            g.drawImage(image, x, y, this);
			} catch(ArithmeticException ae) {
				// the image is not drawn
			}
        }
	}

    /**
     * paintItemBorder
     * @param g
     * @return void
     */
	private void paintItemBorder(Graphics g) {
		Dimension size = getSize();
        // The background is filled here because update paints without clearing first.
        g.setColor(getBackground());
		g.fillRect(0, 0, size.width, size.height);
        int x0 = 0;
        int y0 = 0;
        int x1 = size.width - 1;
        int y1 = size.height - 1;
		// SELECTED takes priority over ROLLOVER. A shadow on the top and left gives a sunken edge,
		// and the reversed colours give a raised one.
		if ((state & SELECTED) != 0) {
	        g.setColor(SystemColor.controlShadow);
	        g.drawLine(x0, y0, x1 - 1, y0);
	        g.drawLine(x0, y0, x0, y1 - 1);
	        g.setColor(SystemColor.controlLtHighlight);
	        g.drawLine(x0, y1, x1, y1);
	        g.drawLine(x1, y0, x1, y1);
        } else if ((state & ROLLOVER) != 0) {
            g.setColor(SystemColor.controlLtHighlight);
            g.drawLine(x0, y0, x1 - 1, y0);
            g.drawLine(x0, y0, x0, y1 - 1);
            g.setColor(SystemColor.controlShadow);
            g.drawLine(x0, y1, x1, y1);
            g.drawLine(x1, y0, x1, y1);
	    }
	}

    /**
     * paint
     * @return void
     */
	public void paint(Graphics g) {
		paintItemBorder(g);
        paintImage(g);
	}

    /**
     * update
     * @param g
     * @return void
     */
    public void update(Graphics g) {
        // Skips the default clear, which avoids flicker. paintItemBorder fills the background itself.
        paint(g);
    }

    /**
     * getActionCommand
     * @return String
     */
    public String getActionCommand() {
        return actionCommand;
    }

    /**
     * setActionCommand
     * @param String command
     * @return void
     */
    public void setActionCommand(String command) {
        actionCommand = command;
    }

    /**
     * setSelected
     * @param selected
     * @return void
     */
    public void setSelected(boolean selected) {
        if (selected) {
            state |= SELECTED;
        } else {
            state &= ~SELECTED;
        }
		repaint(100);
    }

    /**
     * isSelected
     * @return boolean
     */
    public boolean isSelected() {
        return (state & SELECTED) != 0;
    }

    /**
     * isShowRollover
     * @return boolean
     */
    public boolean isShowRollover() {
        return showRollover;
    }

    /**
     * setShowRollover
     * @param show
     * @return void
     */
    public void setShowRollover(boolean show) {
        showRollover = show;
    }

    /**
     * createToolTip (override)
     * @return JToolTip
     */
    public JToolTip createToolTip() {
		// One tooltip is kept and reused. Its look and feel is refreshed on each later request.
		if (toolTip == null) 
			toolTip = super.createToolTip();
		else	
			toolTip.updateUI();

		return toolTip;
    }

	/**
	 * removeNotify 
	 * (override)
	 * Releases the tool tip so that it can be garbage collected.
	 * @return void
	 */
	public void removeNotify() {
		super.removeNotify();

        // Drops both tooltip references. Any exception here is only reported.
        try {
            if (toolTip != null) {
                setToolTipText(null);
                toolTip.setComponent(null);
                toolTip = null;
            }
        }
        catch (Exception e) {
            System.err.println("PaletteItem: Bet sun fixed 4156516 and broke our garbage collection abilities");
        }
	}

	public void addNotify() {
		super.addNotify();
		// Runs image preparation and scaling again each time the item is added. setImage ignores a
		// null image.
		setImage(image);
	}

	// constructors
	//
	/**
	 * constructor
	 * @param name
	 * @param classPath
	 * @param image
	 * @param smallImagesFlag
	 */
 	public PaletteItem(
		                String name, 
                        String classPath,
						Image image,
						boolean smallImagesFlag)
	{
        // -1 for both sizes selects the default size for the image mode, and the item fires on
        // press.
        this(name, image, smallImagesFlag,-1,-1,true);
		this.classPath = classPath;
		// "*" marks the bean's default image.
		this.imageFilename = "*";
    }
	
	/**
	 * constructor
	 * @param name
	 * @param classPath
	 * @param image
	 * @param smallImagesFlag
	 * @param etcBndImageFilename
	 */
 	public PaletteItem(
		                String name, 
                        String classPath,
						Image image,
						boolean smallImagesFlag,
						String etcBndImageFilename)
	{
        this(name, image, smallImagesFlag,-1,-1,true);
		this.classPath = classPath;
		this.imageFilename = etcBndImageFilename;
    }

	/**
	 * constructor
	 * @param String name
	 * @param Image image
	 * @param boolean smallImagesFlag
	 * @param int imageWidth (optional)
	 * @param int imageHeight (optional)
	 * @param boolean immediate
    */
    public PaletteItem(
		String name, 
		Image image,
		boolean smallImagesFlag,
		int imageWidth, 
		int imageHeight,
		boolean immediate) 
	{
		this();

		this.buttonName = name;
        this.image = image;
		// A nameless item keeps its image as defaultImage, which makes it ignore clicks and
		// rollover.
		if (this.buttonName == null) {
            defaultImage = image;
		} else {
            if (this.buttonName != null && !JBuilderInfo.isComponentEnabled(buttonName))
            	this.image = ImageLoader.getDisabledImage(image, this);
			setToolTipText(toString());
		}
		// Small images use a 16-pixel square with margin 2. Large images use 32 pixels with margin
		// 1.
		margin = smallImagesFlag ? 2 : 1;
		int size = smallImagesFlag ? 16 : 32;
		width = (imageWidth != -1) ? imageWidth : size;
		height = (imageHeight != -1) ? imageHeight : size;
		this.immediate = immediate;
    }

	/**
	 * constructor
     * This is private because it is a shared Initializer
     */
    private PaletteItem() {
        showRollover = true;
		projectScope = false;
		setFocusAware(false);
    }

	/**
	 * constructor
	 * @param component
	 */
	PaletteItem(ComponentInfo component) {
        this();
        buttonName = component.getName();
        if (buttonName == null) {
            defaultImage = component.getImage();
        } else {
            setToolTipText(toString());
        }
        classPath = component.getClassPath();
        // The small-images setting is read once, at construction.
        boolean smallImagesFlag = ComponentPaletteManager.getInstance().isUseSmallImages();
        margin = smallImagesFlag ? 2 : 1;
        int size = smallImagesFlag ? 16 : 32;
        width = size;
        height = size;

        image = component.getImage();
        imageFilename = component.getImageFilename();

        if (buttonName!=null && !JBuilderInfo.isComponentEnabled(buttonName))
			image = ImageLoader.getDisabledImage(image, this);

		// Items built from a ComponentInfo always fire on press.
		immediate = true;

		setInitializer(component.getInitializer());
    }

	/**
	 * getClone
	 * @return PaletteItem
	 */
	public PaletteItem getClone() {
		PaletteItem clonePaletteItem;

		// Margin is 2 only in small-image mode, so the clone recovers the flag from it. Selection
		// state is not copied.
		boolean smallImagesFlag = margin == 2;

		clonePaletteItem = new PaletteItem(buttonName, classPath, image, smallImagesFlag, imageFilename);
		clonePaletteItem.setInitializer(initializer);

		return clonePaletteItem;
	}
 }
