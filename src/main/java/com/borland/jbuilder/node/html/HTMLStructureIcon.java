/*
 * Loads one shared image resource relative to this class in a static initializer. It cuts four
 * fixed 16-by-16 portions from it: element, attribute, error and error-folder icons.
 * getStructureIcon picks among these four constants by node type.
 */
package com.borland.jbuilder.node.html;

import com.borland.primetime.util.ImagePortionIcon;
import com.borland.primetime.util.ImageWaiter;

import java.awt.Image;

import javax.swing.Icon;

public class HTMLStructureIcon {

    /**
     * Cached on first use so the class lookup runs once.
     */
    static Class ownerClass;
    public static final Icon errorFolderIcon;
    public static final Icon errorIcon;
    public static final Icon attributeIcon;
    public static final Icon elementIcon;
    private static Image structureImage;

    static {
        structureImage =
                ImageWaiter.createImage(
                ((ownerClass != null)
                ? ownerClass
                : (ownerClass = classForName("com.borland.jbuilder.node.html.HTMLStructureIcon")))
                .getResource("image/StructureIcons.gif"));

        // All four icons are portions of one image, so it is loaded only once.
        elementIcon = new ImagePortionIcon(structureImage, 0x70, 0, 16, 16);
        attributeIcon = new ImagePortionIcon(structureImage, 0x70, 16, 16, 16);
        errorIcon = new ImagePortionIcon(structureImage, 48, 80, 16, 16);
        errorFolderIcon = new ImagePortionIcon(structureImage, 32, 80, 16, 16);
    }

    /**
     * Turns the checked ClassNotFoundException into an error, so the lookup can sit inside the
     * static initializer's expression.
     */
    static Class classForName(String x) {
        try {
            return Class.forName(x);
        } catch (ClassNotFoundException xx) {
            throw new NoClassDefFoundError(xx.getMessage());
        }
    }

}
