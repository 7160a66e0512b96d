package com.borland.primetime.node;

import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.vfs.Url;

import javax.swing.Icon;

/**
 * A node for image files.  The icon displayed is a special image file icon.  This node
 * will register itself as the node type of files with the following extensions:
 * ".gif", ".jpg", ".jpe", ".jpeg" (case ignored)
 */
public class ImageFileNode extends FileNode {

    /**
     * ImageFileNode.class, cached on first use through loadNodeClass.
     */
    static Class imageNodeClass;

    /**
     * Special image file icon
     */
    public static final Icon ICON = BrowserIcons.ICON_FILEIMAGE;

    /**
     * Turns a missing class into an unchecked NoClassDefFoundError.
     */
    static Class loadNodeClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Special image file icon
     * @see #ICON
     */
    @Override
    public Icon getDisplayIcon() {
        return ICON;
    }

    /**
     * Constructs a new node to represent the specified Url. See
     * {@link FileNode#FileNode(Project, Node, Url) FileNode(Project, Node, Url)}
     * for more details.
     */
    public ImageFileNode(Project project, Node parent, Url url) throws DuplicateNodeException {
        // FileNode.createNode builds nodes through this exact (Project, Node, Url) signature by
        // reflection, so it must stay public with these parameters.
        super(project, parent, url);
    }

    /**
     * The openTool method will register this node for files with the following
     * extensions: ".gif", ".jpg", ".jpe", ".jpeg" (case ignored)
     */
    public static void initOpenTool(byte major, byte minor) {

        // "gif" uses description resource 2, while the three JPEG extensions share resource 5.
        // Each call replaces any type already registered for that extension.
        FileNode.registerFileNodeClass("gif", ResourceStrings.getString(2), (imageNodeClass == null ? (imageNodeClass = loadNodeClass("com.borland.primetime.node.ImageFileNode")) : imageNodeClass), ICON);

        FileNode.registerFileNodeClass("jpg", ResourceStrings.getString(5), (imageNodeClass == null ? (imageNodeClass = loadNodeClass("com.borland.primetime.node.ImageFileNode")) : imageNodeClass), ICON);

        FileNode.registerFileNodeClass("jpe", ResourceStrings.getString(5), (imageNodeClass == null ? (imageNodeClass = loadNodeClass("com.borland.primetime.node.ImageFileNode")) : imageNodeClass), ICON);

        FileNode.registerFileNodeClass("jpeg", ResourceStrings.getString(5), (imageNodeClass == null ? (imageNodeClass = loadNodeClass("com.borland.primetime.node.ImageFileNode")) : imageNodeClass), ICON);
    }
}
