/*
 * Builds a panel of ActionButtons for one ActionGroup, laid out as a row or a column. The
 * constructor stores the source, button size and icon choice and sets the layout, then expandGroup
 * walks the group once, flattening nested non-popup groups into buttons with separators between
 * them. Each button and the panel itself get mouse adapters. setContextGroup keeps a popup menu
 * ready for the panel's context group.
 */
package com.borland.primetime.actions;

import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.ui.VerticalFlowLayout;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.LayoutManager;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JPanel;

public class ActionPalettePage
        extends JPanel {
    protected ActionPopupMenu pop;
    protected ActionGroup contextGroup;
    protected boolean showText;
    protected boolean showIcons = true;
    protected static Icon icon_marker;
    protected static Icon icon_blank;
    static {
        icon_blank = new BlankIcon();
        icon_marker = BrowserIcons.ICON_OBJECTS;
    }

    /**
     * Width and height of each separator; setSeparatorSize keeps the two equal and ignores
     * negative sizes.
     */
    Dimension separatorSize = new Dimension(5, 5);

    void addSeparator() {
        this.add(new PageSeparator(this));
    }

    public void setSeparatorSize(int size) {
        if (size > -1) {
            separatorSize = new Dimension(size, size);
        }
    }

    public int getSeparatorSize() {
        return separatorSize.width;
    }

    /**
     * Returning the preferred size stops layouts from shrinking the page below the room its
     * buttons need.
     */
    public Dimension getMinimumSize() {
        return getPreferredSize();
    }

    /**
     * Recursive: a non-empty nested group that is not a popup is expanded in place, with a
     * separator before it unless it is the first action; an empty nested group adds nothing. Popup
     * groups and plain actions each become one button. For example, actions [A, G(B, C), D] give
     * A, separator, B, C, D.
     */
    protected void expandGroup(ActionGroup aGroup) {
        Action[] a = aGroup.getActions();
        boolean hadSep = false;
        for (int i = 0; i < a.length; i++) {
            if (a[i] instanceof ActionGroup
                    && !((ActionGroup) a[i]).isPopup()) {
                if (((ActionGroup) a[i]).getActionCount() > 0) {
                    if (i > 0
                        && !hadSep) {
                        this.addSeparator();
                    }
                    expandGroup((ActionGroup) a[i]);
                }
            }
            else {
                ActionButton b = new ActionButton(source, a[i], butSize, useSmallIcon);
                b.addMouseListener(new ActionPalettePage_b_mouseAdapter(this, b));
                this.add(b);
                hadSep = false;
            }
        }
    }

    public ActionGroup getContextGroup() {
        return contextGroup;
    }

    /**
     * Passing null drops the popup menu; otherwise each call builds a new menu for the group.
     */
    public void setContextGroup(ActionGroup contextGroup) {
        this.contextGroup = contextGroup;
        if (contextGroup != null) {
            pop = new ActionPopupMenu(source, contextGroup);
        }
        else {
            pop = null;
        }
    }

    public boolean isShowText() {
        return showText;
    }

    public void setShowText(boolean showText) {
        this.showText = showText;
    }

    public boolean isShowIcons() {
        return showIcons;
    }

    public void setShowIcons(boolean showIcons) {
        this.showIcons = showIcons;
    }

    protected boolean horizontal = true;

    public boolean isHorizontal() {
        return horizontal;
    }

    public void setHorizontal(boolean horizontal) {
        this.horizontal = horizontal;
        // The layout is replaced at once; FlowLayout.LEFT with no horizontal gap and a one-pixel
        // vertical gap packs the buttons into a left-aligned row.
        this.setLayout(this.horizontal ? (LayoutManager) new FlowLayout(FlowLayout.LEFT, 0, 1) : (LayoutManager) new VerticalFlowLayout(0, 1, 0, false, false));
    }

    protected boolean useSmallIcon = true;

    public boolean isUseSmallIcon() {
        return useSmallIcon;
    }

    public void setUseSmallIcon(boolean useSmallIcon) {
        this.useSmallIcon = useSmallIcon;
    }

    protected Dimension butSize;

    public Dimension getButtonSize() {
        // Returns a copy, or 23 by 23 when no size was set, although expandGroup hands buttons the
        // stored field, which may still be null.
        return butSize != null ? new Dimension(butSize) : new Dimension(23, 23);
    }

    public void setButtonSize(Dimension butSize) {
        if (butSize != null) {
            // Copied so that later changes to the caller's Dimension do not reach this page;
            // buttons already added keep the size they were given.
            this.butSize = new Dimension(butSize);
        }
    }

    protected ActionGroup aGroup = null;
    protected Object source = null;

    public ActionPalettePage(Object source, ActionGroup aGroup, Dimension butSize, boolean useSmallIcon, boolean horizontal) {
        this.source = source;

        this.aGroup = aGroup;
        // A null size leaves butSize unset.
        if (butSize != null) {
            this.butSize = new Dimension(butSize);
        }
        this.useSmallIcon = useSmallIcon;
        // The layout, source, size and icon choice must all be set before expandGroup, which reads
        // them while it adds buttons.
        setHorizontal(horizontal);
        this.aGroup.addPropertyChangeListener(new ActionPalettePage_aGroup_propertyAdapter(this));
        expandGroup(aGroup);
        this.addMouseListener(new ActionPalettePage_ActionPalettePage_mouseAdapter(this));

    }

    public ActionPalettePage(Object source, ActionGroup aGroup, Dimension butSize, boolean useSmallIcon) {
        this(source, aGroup, butSize, useSmallIcon, true);
    }
    public ActionPalettePage(Object source, ActionGroup aGroup, Dimension butSize) {
        this(source, aGroup, butSize, true);
    }
    public ActionPalettePage(Object source, ActionGroup a) {
        // Defaults: no button size, small icons and a horizontal layout.
        this(source, a, null, true, true);
    }
}
