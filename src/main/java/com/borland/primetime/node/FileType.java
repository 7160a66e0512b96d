package com.borland.primetime.node;

import com.borland.primetime.ide.BrowserIcons;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JFileChooser;
import javax.swing.UIManager;

/**
 * FileType is a helper class to handle a registry of the different types of
 * files that the IDE knows about. A FileType indicates what kind of Node
 * should handle a file type, what icon should be used to classify this file,
 * etc.
 */
public class FileType {

    static Class fileNodeClass;
    static  Class textFileNodeClass;

    /**
     * Turns a missing class into an unchecked NoClassDefFoundError.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Adds a file filter accepting all registered extensions to the specified
     * file chooser, and sets a {@link com.borland.primetime.node.NodeFileView NodeFileView}
     * as its FileView. The file filter is a
     * {@link com.borland.primetime.node.ExtensionFileFilter ExtensionFileFilter}.
     */
  public static void customizeFileChooser(JFileChooser chooser) {
        ArrayList allExtensions = new ArrayList();
        HashMap extensionsByType = new HashMap();
        ArrayList typeNames = new ArrayList();
        Map fileTypes = getFileTypes();

        // Each registered extension goes into allExtensions and into the list for its description;
        // typeNames keeps descriptions in the order they are first met.
        for (Iterator i = fileTypes.keySet().iterator(); i.hasNext();) {
            String ext = (String) i.next();
            FileType ft = (FileType) fileTypes.get(ext);
            String desc = ft.getDescription();
            ArrayList extensions = (ArrayList) extensionsByType.get(desc);

            if (extensions == null) {
                extensions = new ArrayList();
                extensionsByType.put(desc, extensions);
                typeNames.add(desc);
            }
            extensions.add(ext);
            allExtensions.add(ext);
        }

        for (Iterator i = typeNames.iterator(); i.hasNext();) {
            String desc = (String) i.next();
            chooser.addChoosableFileFilter(new ExtensionFileFilter(desc, (ArrayList) extensionsByType.get(desc)));
        }

        // The Motif look and feel gets a different resource string as the label of the all-types
        // filter.
        if ("Motif".equals(UIManager.getLookAndFeel().getID())) {
            chooser.addChoosableFileFilter(new ExtensionFileFilter(ResourceStrings.getString(4), allExtensions));
        } else {
            chooser.addChoosableFileFilter(new ExtensionFileFilter(ResourceStrings.getString(3), allExtensions));
        }

        chooser.setFileView(new NodeFileView());
    }

    /**
     * The HashMap of registered FileTypes.
     */
  private static HashMap registry = new HashMap();

    /**
     * Retrieves the currently registered file types; this is a Map, with the
     * keys being as a String containing the file extension, and the values
     * being the associated FileType.
     */
  public static synchronized Map getFileTypes() {
        // Returns a shallow copy, so callers can iterate without holding the lock, and later
        // registrations do not change a map already handed out.
        return (Map) registry.clone();
    }

    /**
     * Gets the FileType for the specified file's extension. If the file does
     * not have an extension, or if it does not have a registered type, then
     * this method will return null.
     */
  public static synchronized FileType getFileType(File file) {
        String fn = file.getName();
        // Only the text after the last dot counts: "a.tar.gz" gives "gz", "x." gives "", and
        // "Makefile" gives null.
        int index = fn.lastIndexOf('.');

        if (index != -1) {
            return getFileType(fn.substring(index + 1));
        } else {
            return null;
        }
    }

    /**
     * Gets the FileType for the specified file's extension. If the file does
     * not have an extension, or if it does not have a registered type, then
     * this method will return null.
     * @param extension the case-independent file extension.
     */
  public static synchronized FileType getFileType(String extension) {
        // Keys are stored in lower case, so "GIF" and "gif" find the same type.
        return (FileType) registry.get(extension.toLowerCase());
    }

    /**
     * Creates a FileType for the specified file's extension.
     * @param extension the case-independent file extension.
     * @param ft the FileType describing this extension; a null indicates that
     * the FileType previously registered for this extension should be
     * removed.
     */
  public static synchronized void registerFileType(String extension, FileType ft) {
        // Registering an extension again replaces the earlier type; a null FileType removes it.
        if (ft != null) {
            registry.put(extension.toLowerCase(), ft);
        } else  /* remove the type */ {
            registry.remove(extension.toLowerCase());
        }
    }

    /**
     * Icon associated with this file type, intended to be used for labels
     * possibly representing this file.
     */
  private Icon icon;

    /**
     * Kind id associated with this file type.
     */
  private Object kind;

    /**
     * Type of the node that is created for nodes of this type.
     */
  private Class nodeType;

    /**
     * Description for this file type, such as "Java Source File".
     */
  private String description;

    /**
     * Gets the icon to be used for this FileType.
     */
  public Icon getIcon() {
        // A type registered without an icon shows the text file icon.
        return (icon == null) ? BrowserIcons.ICON_FILETEXT : icon;
    }

    /**
     * Gets the kind id to be used for this FileType.
     */
  public Object getKind() {
        return kind;
    }

    /**
     * Gets the node type to be used for this FileType.
     */
  public Class getNodeType() {
        return nodeType;
    }

    /**
     * Gets the user-readable description for this FileType. This can be used
     * to list all the different kinds of files that the IDE knows about.
     */
  public String getDescription() {
        return description;
    }

    /**
     * Creates a new FileType with the specified information.
     */
  public FileType(String description, Class nodeType, Object kind, Icon icon) {
                                               this.description = description;
                                                                    this.nodeType =
                                                                      nodeType;
                                                                               this.kind =
                                                                                 kind;
                                                                                      this.icon =
                                                                                        icon;
    }

    /**
     * Creates a new FileType with the specified information. This passes the
     * information to the other constructor with a null icon value, indicating
     * that the default icon should be used.
     */
  public FileType(String description, Class nodeType, Object kind) {
                                                                       this(description, nodeType, kind, null);
    }

}
