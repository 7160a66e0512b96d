/*
 * Palette button that lets the user pick any class as the bean to place, keeping up to 15 recent
 * picks. The recent list is read from the palette settings as a ';'-separated string at
 * construction and written back when a new class is added. Releasing the mouse opens a popup built
 * from PaletteMenuGroup, whose first entry calls browseForClass and whose other entries pick a
 * recent bean. Choosing a class deselects the palette's selection arrow and selects this button
 * under the class name; cancelling, picking a package or picking a disabled class reverts to the
 * arrow.
 */
package com.borland.jbuilder.designer.palette;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.jbuilder.insight.java.PackagePopup;
import com.borland.primetime.actions.ActionPopupMenu;
import com.borland.primetime.ide.Browser;

import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/* package */
class BeanChooserButton extends PaletteItem implements MouseListener {

    ComponentPalette palette;

    Image image2;

    /**
     * Oldest first. PaletteMenuGroup and PaletteItemAction index it directly, with menu entry n
     * mapping to element n-1.
     */
    Vector recentBeans = new Vector();

    static final String noSelectionText = ResourceStrings.getString(9);
    static final String RECENT_BEANS_KEY = "palette.bean.chooser.beans";

    BeanChooserButton(ComponentPalette palette, String buttonName, Image image,
                      boolean small, int arrowWidth, int imageHeight,
                      boolean isStickyKey) {

        super(buttonName, image, small, arrowWidth, imageHeight, isStickyKey);

        String beanString;
        // For the setting "a.B;c.D" the list becomes [a.B, c.D]; StringTokenizer skips empty
        // tokens.
        if (((beanString = palette.getSettings().getProperty(RECENT_BEANS_KEY)) !=
             null) &&
            (beanString.length() > 0)) {

            StringTokenizer tokenizer = new StringTokenizer(beanString, ";");
            while (tokenizer.hasMoreTokens()) {
                recentBeans.addElement(tokenizer.nextToken());
            }
        }

        this.image2 = image;
        this.palette = palette;
        this.addMouseListener(this);
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    /**
     * Empty override, so this button does no image setup of its own.
     */
    protected void setupImage(Image image, int arrowWidth, int imageHeight) {
        // ignore
    }

    public void mouseReleased(MouseEvent e) {

        PaletteMenuGroup group = new PaletteMenuGroup(this, "popup", '0');
        // The arrow is reselected while the menu is open, so dismissing it without a choice leaves
        // the selection arrow active.
        palette.selectionArrow.setSelected(true);
        this.setSelected(false);
        ActionPopupMenu thePopup = new ActionPopupMenu(this, group);

        // Shown just below the button's lower edge.
        thePopup.show(this, 0, this.getBounds().height);
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
    }

    /**
     * Every element gets a trailing ';', e.g. [a.B, c.D] gives "a.B;c.D;"; the trailing separator
     * yields no extra token when read back.
     */
    static String toDelimited(Vector supply) {

        String out = "";

        for (int i = 0; i < supply.size(); i++) {
            try {
                String entry = String.valueOf(supply.elementAt(i));
                out += entry + ";";
            } catch (Exception e) {
            }
        }
        return out;
    }

    public void browseForClass() {

        PackagePopup cb = new PackagePopup(Browser.getActiveBrowser(),
                                           ResourceStrings.getString(10),
                                           palette.getSettings());


        cb.show();

        TreePath TP = cb.getResult();
        Object[] stringpath = null;

        if (TP != null) {

            // get paths here

            stringpath = TP.getPath();

        }

        boolean isleaf = false;
        String selClass = null;

        // The first path element is the root and is skipped; e.g. [root, java, awt, Button] gives
        // java.awt.Button. Only a leaf counts as a class, so picking a package falls through to
        // the else branch.
        if ((stringpath != null) && (stringpath.length >= 2)) {
            isleaf = ((TreeNode) TP.getLastPathComponent()).isLeaf();
            selClass = stringpath[1].toString();
            for (int i = 2; i < stringpath.length; i++) {
                selClass += "." + stringpath[i].toString();
            }
        }


        if (selClass != null && selClass.length() > 0 && isleaf) {

            // A disabled class is not selected; the palette reverts to the selection arrow.
            if (!JBuilderInfo.isComponentEnabled(selClass)) {
                palette.selectionArrow.setSelected(true);
                this.setSelected(false);
                return;
            }

            // New names go to the end. When a 16th entry arrives the oldest is dropped, keeping at
            // most 15. Settings are rewritten only when the list changed.
            if (recentBeans.indexOf(selClass) == -1) {
                recentBeans.addElement(selClass);
                if (recentBeans.size() > 15) {
                    recentBeans.removeElementAt(0);
                }
                palette.getSettings().setProperty(
                    BeanChooserButton.RECENT_BEANS_KEY,
                    toDelimited(recentBeans));
            }

            palette.selectionArrow.setSelected(false);
            setButtonName(selClass);
            this.setSelected(true);
        } else {
            palette.selectionArrow.setSelected(true);
            this.setSelected(false);
            return;
        }
    }

    public String toString() {
        // An unselected button reports placeholder text in place of the last class name.
        return this.isSelected() ? super.toString() : noSelectionText;
    }
}
