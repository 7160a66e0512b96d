package com.borland.jbuilder.designer.palette;

import com.borland.jbuilder.info.JBuilderInfo;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.DefaultListModel;
import javax.swing.JPanel;

/* package */
class PaletteTab extends JPanel implements MouseListener, ActionListener {

    /**
     * Starts true, but the constructor replaces it with the manager's setting before buildUi reads
     * it.
     */
    private boolean smallImages = true;
    private boolean popupPending;

    private PaletteItem scrollForwardButton;
    private PaletteItem scrollBackButton;

    private JPanel buttonPanel = new JPanel(); // ... where buttons appear

    private PaletteItem selectedButton; // what button, if any, is selected?

    /**
     * Buttons before this index are hidden and the rest are shown; the scroll methods keep this
     * rule.
     */
    private int firstVisible; // index of first visible button

    private boolean canScrollForward; // true if button to right can be used
    private boolean canScrollBack;    // true if button to left can be used

    private boolean loaded;           // true if the PalettePage has been loaded

    private DefaultListModel buttons = new DefaultListModel(); // Component[]
    private Image pageImage;

    private Image backImage;         // left scroll arrow
    private Image backActiveImage;   // left scroll arrow active
    private Image forwardImage;      // right scroll arrow (forward)
    private Image forwardActiveImage;// right scroll arrow (forward) active

    private String pageName;
    @SuppressWarnings("unused")
    private String initialName; // pageName at time of construction

    @SuppressWarnings("unused")
    private String label;

    private ComponentPaletteManager paletteManager;

    private ComponentPalette palette;

    private PalettePage page; // model for this page

    // -----------------------------------------------------------------------------

    public void setModel(PalettePage theModel) {
        // Detach from the old items before dropping them, so discarded buttons no longer send
        // actions to this tab.
        for (int i = 0; i < buttons.getSize(); i++) {
            ((PaletteItem) buttons.get(i)).removeActionListener(this);
        }

        buttonPanel.removeAll();
        firstVisible = 0;

        // A fresh model replaces the old one, so a model returned earlier by getModel still holds
        // the old items.
        buttons = new DefaultListModel();
        // One item per entry, in page order, so index i in buttons matches index i in the page.
        for (int i = 0; i < theModel.getSize(); i++) {
            ComponentInfo ci = (ComponentInfo) theModel.get(i);
            PaletteItem item = new PaletteItem(ci);
            buttons.addElement(item);
            item.addActionListener(this);
            buttonPanel.add(item);
        }

        // Invalidate first, so refresh lays out the new buttons before it recomputes the scroll
        // arrows.
        buttonPanel.invalidate();
        refresh();
    }

    public DefaultListModel getModel() {
        return buttons;
    }

    /**
     * Loads the page contents once per tab; later calls return at once.
     */
    public void loadPage() {
        if (loaded) {
            return;
        }

        // palette is set only by the package constructor, and the page must be loaded before
        // setModel reads its entries.
        palette.getPaletteModel().getBuilder().loadPage(page);
        loaded = true;
        setModel(page);
    }

    // -------------------------------------------------------------------------

    public String toString() {
        return pageName;
    }

    // -------------------------------------------------------------------------

    // Create a new tab.

    private PaletteTab(String pageName,
                       ComponentPaletteManager paletteManager) {
        // initialName keeps the name given here; pageName may later change through setPageName.
        this.pageName = pageName;
        this.initialName = pageName;
        this.paletteManager = paletteManager;
        // Must be set before buildUi, which sizes the arrows and picks the image height from it.
        this.smallImages = paletteManager.isUseSmallImages();
        buildUi();
    }

    PaletteTab(PalettePage model, ComponentPalette palette) {
        // buildUi runs inside this call, before page and palette are assigned, so it must not use
        // them.
        this(model.getPageName(), ComponentPaletteManager.getInstance());
        this.page = model;
        this.palette = palette;
        // Runs last because refresh needs the arrow buttons that buildUi created.
        setModel(model);
    }


    // -------------------------------------------------------------------------

    public Dimension getPreferredSize() {
        // Width comes from the layout; height is fixed by image size plus padding.
        Dimension d = super.getPreferredSize();

        if (smallImages) {
            d.height = 16 + 2 * (2 + 1);
        } else {
            d.height = 32 + 2 * (1 + 1);
        }
        // Small images give 16 + 2*(2+1) + 1 = 23; large images give 32 + 2*(1+1) + 1 = 37.
        d.height++;

        return d;
    }

    // Only interested in right-click.

    public void mouseExited(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseClicked(MouseEvent e) {
    }

    /**
     * Opens the menu only when the matching press had the meta flag, which AWT sets for the right
     * button.
     */
    public void mouseReleased(MouseEvent e) {
        if (popupPending) {
            // find at parent chain until the ComponentPalette is found
            Component comp = this.getParent();
            // Needs a ComponentPalette ancestor; the loop has no other exit.
            while (!(comp instanceof ComponentPalette)) {
                comp = comp.getParent();
            }
            ComponentPalette palette = (ComponentPalette) comp;

            Point palOrigin = ((Component) palette).getLocationOnScreen();
            Point tabOrigin = this.buttonPanel.getLocationOnScreen();
            // The event is relative to buttonPanel, the component this listener is registered on.
            // E.g. panel at screen (300,120), palette at (200,100), click at (10,5) gives (110,25)
            // in palette coordinates.
            int xpos = e.getX() - palOrigin.x + tabOrigin.x;
            int ypos = e.getY() - palOrigin.y + tabOrigin.y;
            // now pass these on to the above-mentioned ComponentPalette component
            palette.doContextMenu(xpos, ypos);
        }
    }

    /**
     * Every press resets the flag, so a plain press cancels a pending popup.
     */
    public void mousePressed(MouseEvent e) {

        if (e.isMetaDown()) {
            popupPending = true;
        } else {
            popupPending = false;
        }
    }

    // -------------------------------------------------------------------------

    public void refresh() {
        // Both panels are invalidated before validate, so sizes are current when
        // updateScrollButtons reads them.
        invalidate();
        buttonPanel.invalidate();
        validate();
        updateScrollButtons();
        repaint(100);
    }

    public void doLayout() {
        super.doLayout();
        // Button widths can change with each layout, so the arrow state is recomputed afterwards.
        updateScrollButtons();
    }

    /**
     * Sources are the two arrows, compared by identity, or palette items.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == scrollBackButton) {
            scrollBack();
        } else if (e.getSource() == scrollForwardButton) {
            scrollForward();
        } else {
            String buttonName = ((PaletteItem) e.getSource()).getButtonName();
            // A disabled component is ignored and the current selection stays as it is.
            if (JBuilderInfo.isComponentEnabled(buttonName)) {
                palette.selectionArrow.setSelected(false);
                ((PaletteItem) palette.arrowItem).setSelected(false);
                // Clicking the already selected button leaves it selected rather than toggling it.
                if (selectedButton != null && selectedButton != e.getSource()) {
                    selectedButton.setSelected(false);
                }
                selectedButton = (PaletteItem) e.getSource();
                // Stickiness always follows the newly selected item.
                palette.setSticky(selectedButton.isSticky());
                selectedButton.setSelected(true);
            }
        }
    }

    // Return the currently selected PaletteItem in this tab.
    // A null return means the selection tool is active.

    public PaletteItem getSelectedButton() {
        return selectedButton;
    }

    /**
     * Linear search by name; the first match wins, and null is returned when none matches.
     */
    public PaletteItem getButton(String name) {
        PaletteItem out = null;
        for (int i = 0; i < buttons.getSize(); i++) {
            PaletteItem b = (PaletteItem) buttons.get(i);
            if (b.getButtonName().equals(name)) {
                out = b;
                break;
            }
        }
        return out;
    }

    // Select the selection tool.

    public void setSelectionArrow() {
        if (selectedButton != null) {
            selectedButton.setSelected(false);
        }
        selectedButton = null;
    }


    // Return class name of whatever is currently selected.

    public String getSelectedButtonLabel() {
        // Requires a selection: with none, selectedButton is null and this throws. A button named
        // ResourceStrings.getString(62) is reported as null.
        String name = selectedButton.getButtonName();
        return name.equals(ResourceStrings.getString(62)) ?
            null :
            name;
    }

    public void setPageName(String name) {
        pageName = name;
    }

    public String getPageName() {
        return pageName;
    }

    // Scroll the button pane forward by one button.

    private void scrollForward() {
        // abort if we shouldn't be button's being scrolled
        if (canScrollForward == false) {
            return;
        }
        ((Component) buttons.get(firstVisible)).setVisible(false);
        firstVisible++;
        buttonPanel.doLayout();
        updateScrollButtons();
    }


    // Scroll the button pane backward by one button.

    private void scrollBack() {

        // abort if we shouldn't be button's being scrolled
        if (canScrollBack == false) {
            return;
        }

        // Unhide the button previous to the first one drawn.

        firstVisible--;
        ((Component) buttons.get(firstVisible)).setVisible(true);

        buttonPanel.doLayout();
        updateScrollButtons();
    }


    // Set the state of the right scroll arrow. Only touches the UI if it differs
    // from what already exists.

    private void setForwardActive(boolean on) {
        // Initial false matches the inactive image buildUi installs, so the first call with false
        // does nothing.
        if (canScrollForward == on) {
            return;
        }
        canScrollForward = on;
        scrollForwardButton.setImage(canScrollForward ? forwardActiveImage :
                                                        forwardImage);
    }

    // Set the state of the left scroll arrow. Only touches the UI if it differs
    // from what already exists.

    private void setBackActive(boolean on) {
        if (canScrollBack == on) {
            return;
        }
        canScrollBack = on;
        scrollBackButton.setImage(canScrollBack ? backActiveImage : backImage);
    }


    // Determine the states of the left and right scroll arrow.

    private void updateScrollButtons() {

        // let visible width == the sum of all buttons that start a firstVisible

        int visWidth = 0;
        for (int i = this.firstVisible; i < buttons.getSize(); i++) {
            Component b = (Component) buttons.get(i);
            // A width of 0 means the button has not been laid out yet, so its preferred width is
            // used.
            int curWidth = b.getSize().width;
            if (curWidth == 0) {
                curWidth = (int) b.getPreferredSize().getWidth();
            }
            visWidth += curWidth;
        }

        // If we can't see all of the buttons, enable forward scrolling.

        if (visWidth <= buttonPanel.getSize().width) {

            // If we can see all buttons, disable forward scrolling and see what
            // we can do about back scrolling. This involves making buttons to the
            // left visible until we fill visWidth or run out of buttons without
            // filling the buttons pane.

            for (int i = this.firstVisible - 1; i >= 0; i--) {
                visWidth += ((Component) buttons.get(i)).getSize().width;
                if (visWidth > buttonPanel.getSize().width) {
                    break;
                }
                ((Component) buttons.get(i)).setVisible(true);
                firstVisible = i;
            }
            setForwardActive(false);
        } else {
            setForwardActive(true);
        }

        // Back scrolling is possible only while some button is hidden on the left.
        if (firstVisible > 0) {
            setBackActive(true);
        } else {
            setBackActive(false);
        }
    }


    // Build the UI for this tab.

    private void buildUi() {

        setDoubleBuffered(true);
        setLayout(new BorderLayout());

        backActiveImage = paletteManager.getImage(ComponentPaletteManager.LEFT_ARROW_ACTIVE_INDEX);
        forwardActiveImage = paletteManager.getImage(ComponentPaletteManager.RIGHT_ARROW_ACTIVE_INDEX);

        backImage = paletteManager.getImage(ComponentPaletteManager.LEFT_ARROW_IMAGE_INDEX);
        forwardImage = paletteManager.getImage(ComponentPaletteManager.RIGHT_ARROW_IMAGE_INDEX);

        // The arrow height matches the item height used in getPreferredSize.
        int arrowWidth = smallImages ? 6 : 11;
        int imageHeight = smallImages ? 16 : 32;

        // The arrows start with their inactive images to match canScroll* being false. They are
        // not in buttons, so scrolling and getButton never touch them.
        scrollBackButton = new PaletteItem(null, backImage, smallImages, arrowWidth, imageHeight, false);
        scrollForwardButton = new PaletteItem(null, forwardImage, smallImages, arrowWidth, imageHeight, false);
        scrollBackButton.addActionListener(this);
        scrollForwardButton.addActionListener(this);

        buttonPanel.setLayout(new PaletteLayout(0, 0, 0));

        add(scrollBackButton, BorderLayout.WEST);
        add(scrollForwardButton, BorderLayout.EAST);

        add(buttonPanel, BorderLayout.CENTER);
        // Right clicks are caught on the button panel, not on the tab itself.
        buttonPanel.addMouseListener(this);
    }

}
