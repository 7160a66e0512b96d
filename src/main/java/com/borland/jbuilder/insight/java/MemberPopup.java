package com.borland.jbuilder.insight.java;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JWindow;
import javax.swing.KeyStroke;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.JComponent;
import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;

/**
 * A borderless window that lists MemberItems below an anchor rectangle. It restyles itself
 * whenever JavaInsightSettings reports a change.
 */
public class MemberPopup extends JWindow implements ChangeListener {

	/////////////////////////////////////////////////////////////////////////
	// static initializers and members

	static {
		// visibleRows is static, so all popups share it. loadSettings refreshes it.
		visibleRows = JavaInsightSettings.getInstance().
					  MEMBER_VISIBLE_ROWS.getInteger();
	}

	public static void main(String[] args) {

		UnitTest.main(args);
	}

	/**
	 * Finds the root owning frame
	 */

	static Frame findFrame(Component c) {

		// Returns null when c is null or no ancestor is a Frame. JWindow then uses its shared
		// owner frame.
		Component f = c;

		while (!(f instanceof Frame) && f != null) {
			f = f.getParent();
		}

		return (Frame)f;
	}

	/**
	 * <p>Displays ourself at the given coordinates</p>
	 */

	public void show(Rectangle anchor) {

		// computePosition packs and resizes the window, so it must run before setVisible. anchor
		// is kept so that a style change can reposition a window that is already shown.
		this.setLocation(computePosition(anchor));
		this.anchor = anchor;
		setVisible(true);
	}

	/**
	 * <p>Returns the list model</p>
	 */

	public ListModel getModel() {

		return list.getModel();
	}

	/**
	 * <p>Returns the member at the given index</p>
	 */

	public MemberItem getElementAt(int index) {

		return (MemberItem) list.getModel().getElementAt(index);
	}

	/**
	 * Returns the currently selected member
	 */

	public MemberItem getSelectedItem() {

		return (MemberItem) list.getSelectedValue();
	}

	/**
	 * Returns the index of the currently selected item
	 *
	 * @see #setSelectedIndex
	 */

	public int getSelectedIndex() {

		return list.getSelectedIndex();
	}

	/**
	 * <p>Ensures that the indicated range is fully visible within the list</p>
	 */

	private static void ensureRangeVisible(JList list, int index) {

		// Brings a third of the visible rows above index and two thirds below into view, then
		// index itself last so it wins when the range does not fit. With 9 rows and index 20, rows
		// 17, 26 and then 20 are made visible.
		list.ensureIndexIsVisible(Math.max(index - (1 * list.getVisibleRowCount() /
		                                            3), 0));

		list.ensureIndexIsVisible(
		        Math.min(index + (2 * list.getVisibleRowCount() / 3),
		                 list.getModel().getSize() - 1));

		list.ensureIndexIsVisible(index);
	}

	/**
	 * <p>Selects the last item in the list</p>
	 */

	public void endActionPerformed() {

		setSelectedIndex(list.getModel().getSize() - 1);
	}

	/**
	 * <p>Selects the first item in the list</p>
	 */

	public void homeActionPerformed() {

		setSelectedIndex(0);
	}

	/**
	 * <p>Moves the selection one page up in the list</p>
	 */

	public void pageUpActionPerformed() {

		// without a selection, restore the last remembered index

		if (list.getSelectedIndex() == -1 && list instanceof MemberList) {
			setSelectedIndex(((MemberList)list).getCurrentIndex());
		}
		else if (list.getSelectedIndex() > 0) {
			// Clamped at 0, so a page up near the top lands on the first row.
			setSelectedIndex(Math.max(0,
			                          list.getSelectedIndex() -
			                          list.getVisibleRowCount()));
		}
	}

	/**
	 * <p>Moves the selection one page down in the list</p>
	 */

	public void pageDownActionPerformed() {

		// without a selection, restore the last remembered index

		if (list.getSelectedIndex() == -1 && list instanceof MemberList) {
			setSelectedIndex(((MemberList)list).getCurrentIndex());
		}
		else {
			// There is no upper clamp here. setSelectedIndex limits the value to the last row.
			setSelectedIndex(list.getSelectedIndex() +
			                 list.getVisibleRowCount());
		}
	}

	/**
	 * <p>Moves the selection up one row in the list</p>
	 */

	public void previousActionPerformed() {

		// without a selection, restore the last remembered index

		if (list.getSelectedIndex() == -1 && list instanceof MemberList) {
			setSelectedIndex(((MemberList)list).getCurrentIndex());
		}
		else if (list.getSelectedIndex() > 0) {
			setSelectedIndex(list.getSelectedIndex() - 1);
		}
	}

	/**
	 * <p>Moves the selection down one row in the list</p>
	 */

	public void nextActionPerformed() {

		// without a selection, restore the last remembered index

		if (list.getSelectedIndex() == -1 && list instanceof MemberList) {
			setSelectedIndex(((MemberList)list).getCurrentIndex());
		}
		else {
			setSelectedIndex(list.getSelectedIndex() + 1);
		}
	}

	/**
	 * <p>Sets the selected index (the hightlighted list index)</p>
	 */

	public void setSelectedIndex(int index) {

		// The encoding maps -1 to row 0 and -4 to row 3.
		if (index < 0) {
			index = -index - 1;

			// a negative value encodes the index as -(index + 1); the row is
			// scrolled to and remembered but left unselected

			if (index < 0) {
				index = 0;
			}
			else if (index >= list.getModel().getSize()) {
				index = list.getModel().getSize() - 1;
			}

			ensureRangeVisible(list, index);
			// Selecting and then clearing at once leaves getSelectedIndex at -1, so the navigation
			// actions fall back to the remembered current index.
			list.setSelectedIndex(index);
			list.getSelectionModel().clearSelection();

			if (list instanceof MemberList) {
				((MemberList)list).setCurrentIndex(index);
			}

		}
		else if (index >= 0) {
			// An index past the end clamps to the last row.
			if (index >= list.getModel().getSize()) {
				index = list.getModel().getSize() - 1;
			}

			ensureRangeVisible(list, index);
			list.setSelectedIndex(index);

			if (list instanceof MemberList) {
				((MemberList)list).setCurrentIndex(index);
			}
		}
	}

	/**
	 * <p>Sets the list model</p>
	 */

	public void setListModel(ListModel model) {

		list.setModel(model);
	}

	/**
	 * <p>Sets the renderer font</p>
	 */

	public void setHostFont(Font font) {

		// font must not be null. Only a changed font triggers loadSettings, which rebuilds style,
		// row count and cell width.
		if (!font.equals(hostFont)) {
			hostFont = font;
			loadSettings();
		}
	}

	/**
	 * <p>Hides this popup through the host, or disposes it without one</p>
	 */

	void dismiss() {

		// Without a host the window is disposed rather than hidden.
		if (host != null) {
			host.hide();
		}
		else {
			dispose();
		}
	}

	/**
	 * <p>Handles ENTER and ESCAPE keys</p>
	 */

	void handleKeyEvent(KeyEvent keyEvent) {

		// Keys are matched by character. Enter arrives as '\n', and the code of VK_ESCAPE equals
		// the Escape character.
		switch (keyEvent.getKeyChar()) {

		//-------------------
		case '\n': {

			// The host accepts before dismissal, while the selection still exists.
			if (host != null) {
				host.acceptCurrentSelection();
			}

			dismiss();
			break;
		}

			//-------------------
		case KeyEvent.VK_ESCAPE: {
			dismiss();
			break;
		}
		}
	}

	/**
	 * <p>Handles double-click mouse event</p>
	 */

	void handleMouseEvent(MouseEvent mouseEvent) {

		// A double click accepts the selection but leaves the popup open.
		if (mouseEvent.getClickCount() == 2 && host != null) {
			host.acceptCurrentSelection();
		}
	}

	/**
	 * <p>Handles control key sequences</p>
	 */

	void handleControlKey(KeyEvent keyEvent) {

		int key = keyEvent.getKeyCode();

		if (keyEvent.isControlDown()) {

			switch (key) {

			//------------------
			case KeyEvent.VK_M: {
				keyEvent.consume(); //swallow, don't move up or down
				break;
			}
			}
		}
	}

	/**
	 * Returns the absolute location to show this popup
	 */

	protected Point computePosition(Rectangle anchor) {

		// initially position it under the anchor

		Point popupPosition = new Point(anchor.x, anchor.y + anchor.height);

		// show no more rows than there are items

		list.setVisibleRowCount(Math.min(visibleRows, list.getModel().getSize()));

		// size the window to its contents

		this.pack();

		// adjust location to make it visible

		Dimension packsize = getSize();
		Dimension screensize = Toolkit.getDefaultToolkit().getScreenSize();

		// get the height

		if ((popupPosition.y + packsize.height) > screensize.getHeight()) {
			// A popup that would run past the bottom of the screen is placed above the anchor
			// instead.
			popupPosition.y = anchor.y - packsize.height;
		}

		// get the width

		popupPosition.x += renderer.getHorizontalOffset();

		// just offset so the edges of text are lined up,
		// the icon sticks into the border on the left edge

		popupPosition.x -= borderInset;

		// At this point x has been shifted left by the renderer offset and the border inset. It is
		// kept at 0 or more so the window stays on screen.
		if (popupPosition.x < 0) {
			popupPosition.x = 0;

		}
		else if (popupPosition.x + packsize.width > screensize.getWidth()) {
			// On a 1280-wide screen with a 400-wide popup, x is at most 880.
			popupPosition.x = (int)(screensize.getWidth() - packsize.width);
		}

		return popupPosition;
	}

	public int getDisplayMode() {

		return displayMode;
	}

	/**
	 * Returns true only for keys bound to a list action. Those keys are consumed so they go no
	 * further.
	 */
	public boolean captureKeyEvent(KeyEvent keyEvent) {

		boolean captured = false;
		KeyStroke keyStroke = KeyStroke.
				getKeyStroke(keyEvent.getKeyCode(), keyEvent.getModifiers());
		ActionListener listener = list.getActionForKeyStroke(keyStroke);

		// if it's one of our keys, consume it

		if (listener != null) {
			captured = true;
			keyEvent.consume();

			// without a selection, restore the last remembered index instead
			// of running the list action

			if (list.getSelectedIndex() == -1 && list instanceof MemberList &&
			    listener != null) {
				list.setSelectedIndex(((MemberList)list).getCurrentIndex());
			}
			else {
				// The bound list action reads the list from the event's source.
				listener.actionPerformed(new ActionEvent(list, ActionEvent.ACTION_PERFORMED, null));
			}
		}
		return captured;
	}

	/////////////////////////////////////////////////////////////////////////
	// helpers

	/**
	 * Applies the new style
	 */
	private void applyStyle(boolean useIcons, boolean useStrikeThru,
							boolean custom, String fontFamily, int fontSize,
							Color rendererForegroundColor, Color renderBackgroundColor,
							Color selectionForegroundColor, Color selectionBackgroundColor) {
		this.renderer.setUseIcons(useIcons);

		this.renderer.setUseStrikeThru(useStrikeThru);

		this.renderer.setBaseFont(
				custom ?
				new Font(fontFamily, Font.PLAIN, fontSize) : this.hostFont);

		// Without custom display the list uses tooltip colours, and the selection swaps tooltip
		// foreground and background.
		list.setForeground(
				custom ?
				rendererForegroundColor : UIManager.getColor("ToolTip.foreground"));

		list.setBackground(
				 custom ?
				 renderBackgroundColor :
				 UIManager.getColor("ToolTip.background")
				 );

		list.setSelectionForeground(
				custom ?
				selectionForegroundColor :
				UIManager.getColor("ToolTip.background")
				);

		list.setSelectionBackground(
				custom ?
				 selectionBackgroundColor :
				 UIManager.getColor("ToolTip.foreground") //Swap
				);
		// re-position the window for new font size
		if (this.isVisible()) {
			// Repacking applies the new font metrics. This is done only while shown, because
			// anchor is set by show.
			this.setLocation(this.computePosition(anchor));
		}

		list.ensureIndexIsVisible(list.getSelectedIndex());
	}

	private void loadSettings() {
		JavaInsightSettings settings = JavaInsightSettings.getInstance();

		// configure display properties
		applyStyle(
				 settings.MEMBER_USE_ICONS.getBoolean(),
				 settings.MEMBER_USE_STRIKE_THRU.getBoolean(),
				 settings.CUSTOM_MEMBER_DISPLAY.getBoolean(),
				 settings.MEMBER_FONTFAMILY.getString(),
				 settings.MEMBER_FONTSIZE.getInteger(),
				 settings.MEMBER_FOREGROUND.getColor(),
				 settings.MEMBER_BACKGROUND.getColor(),
				 settings.MEMBER_SELECTION_FOREGROUND.getColor(),
				 settings.MEMBER_SELECTION_BACKGROUND.getColor());

		// This runs after applyStyle, so a reposition inside applyStyle still uses the previous
		// row count.
		visibleRows = settings.MEMBER_VISIBLE_ROWS.getInteger();
		// the cell width is a percentage of the screen width, limited to the
		// screen width

		Dimension screensize = Toolkit.getDefaultToolkit().getScreenSize();

		int minSizePercentage = JavaInsightSettings.getInstance().
				MEMBER_WIDTH.getInteger();

		// With a 1280-wide screen and MEMBER_WIDTH 30, cellWidth is 384. Percentages above 100 are
		// capped at the screen width.
		cellWidth = Math.min(screensize.width,
							 screensize.width * minSizePercentage / 100);

		list.setFixedCellWidth(cellWidth);
	}

	/**
	 * Reload properties when changed
	 */
	public void stateChanged(ChangeEvent changeEvent1) {
		loadSettings();
	}

	/////////////////////////////////////////////////////////////////////////
	// designer-generated code and its helpers

	protected void jbInit() throws Exception {

		// create the bits

		JScrollPane scroller = new MemberScrollPane();
		list = new MemberList();

		// apply the fixed cell width before the list is put into the scroller

		Dimension screensize = Toolkit.getDefaultToolkit().getScreenSize();

		int minSizePercentage = JavaInsightSettings.getInstance().
				MEMBER_WIDTH.getInteger();

		cellWidth = Math.min(screensize.width,
							 screensize.width * minSizePercentage / 100);

		list.setFixedCellWidth(cellWidth);

		// The list must already be assigned, because setBaseFont sets the list's fixed cell
		// height.
		renderer = new MemberRenderer(list);
		renderer.setBaseFont(hostFont);
		list.setCellRenderer(renderer);
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// createControls the contents/layout

		Border border = UIManager.getBorder("ToolTip.border");
		PopupPanel panel = new PopupPanel();
		BorderLayout borderLayout2 = new BorderLayout();
		panel.setBorder(border);
		panel.setLayout(borderLayout2);
		panel.add(scroller, BorderLayout.CENTER);
		panel.setBorder(border);

		BorderLayout borderLayout = new BorderLayout();
		this.getContentPane().setLayout(borderLayout);
		this.getContentPane().add(panel, BorderLayout.CENTER);
		// Needs a ToolTip.border from the look and feel. The left inset is subtracted in
		// computePosition so the text lines up with the anchor.
		borderInset = border.getBorderInsets(list).left;
		scroller.getViewport().add(list, null);

		// listen for key and mouse events

		list.addKeyListener(new MemberKeyListener(this));
		list.addMouseListener(new MemberMouseListener(this));

		// apply the current settings

		loadSettings();

		// listen for changes in the settings
		JavaInsightSettings.getInstance().addChangeListener(this);

		this.pack();
	}

	public MemberPopup(Component root, MemberInsight host) {
		super(findFrame(root));
		this.host = host;
		try {
			// A failure is only printed, which leaves the popup partly built.
			jbInit();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/////////////////////////////////////////////////////////////////////////
	// members

	private MemberRenderer renderer;
	private int borderInset;
	private JList list;
	/**
	 * cellWidth is static, and each loadSettings overwrites it for every popup.
	 */
	private static int cellWidth = 400;
	private static int visibleRows;
	private static final int DEFAULT_MODE = 1;
	private static int displayMode = 0;
	private static final int MIN_VISIBLE_ROWS = 3;
	private Rectangle anchor; // anchor to show relative to
	protected MemberInsight host;
	/**
	 * Used while custom display is off and until setHostFont supplies another font.
	 */
	protected Font hostFont = new Font("Dialog", Font.PLAIN, 12);
	public static final String TRACE = "MemberPopup";

	public MemberPopup() {
		this(null, null);
	}


	/**
	 * A JList that remembers a current row apart from the selection, so navigation can resume after
	 * the selection is cleared. -1 means no row yet.
	 */
	public static class MemberList extends JList {
	  /**
	   * Not focus traversable, so Tab never moves focus into the popup list.
	   */
	  public boolean isFocusTraversable() {
	    return false;
	  }

	  public int getCurrentIndex() {
	    return currentIndex;
	  }

	  public void setCurrentIndex(int currentIndex) {
	    this.currentIndex = currentIndex;
	  }

	  /**
	   * Rows stretch to the viewport width instead of causing horizontal scrolling.
	   */
	  public boolean getScrollableTracksViewportWidth() {
	    return true;
	  }

	  protected void fixSolarisKeyboardActions() {

	    // map the keypad arrow keys to the actions of the regular arrow keys
	    registerKeyboardAction(getActionForKeyStroke(KeyStroke.
	                                                 getKeyStroke(
	        KeyEvent.VK_UP, 0)), KeyStroke.
	                           getKeyStroke(
	                               KeyEvent.VK_KP_UP, 0),
	                           JComponent.WHEN_FOCUSED);

	    registerKeyboardAction(getActionForKeyStroke(KeyStroke.
	                                                 getKeyStroke(
	        KeyEvent.VK_DOWN, 0)), KeyStroke.
	                           getKeyStroke(
	                               KeyEvent.VK_KP_DOWN, 0),
	                           JComponent.WHEN_FOCUSED);

	  }

	  public MemberList() {
	    // This runs after JList has installed its own key bindings, which the keypad mapping copies.
	    fixSolarisKeyboardActions();
	  }

	  private int currentIndex = -1;
	}

	public static class UnitTest {

	  public static void main(String [] args) {

	    try {
	      // A failure is ignored and the popup shows in the default look and feel, for example where
	      // the Windows look and feel is unavailable.
	      UIManager.setLookAndFeel(new WindowsLookAndFeel());
	    }
	    catch (Throwable ignore) {}

	    final MemberPopup popup = new MemberPopup();
	    popup.setListModel(SampleData.memberSamples());
	    Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
	    Dimension size = popup.getSize();
	    if (size.height > screen.height)
	      size.height = screen.height;
	    if (size.width > screen.width)
	      size.width = screen.width;
	    // This font equals the popup's default hostFont, so no reload takes place.
	    popup.setHostFont(new Font("Dialog", Font.PLAIN, 12));

	    // show it for testing
	    popup.show(new Rectangle(screen.width/2, screen.height/2, 0, 0));
	  }
	}
}
