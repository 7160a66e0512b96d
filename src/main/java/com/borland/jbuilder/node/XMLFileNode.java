/*
 * Provides one text file node shared by the xml and xsl extensions, with an XML editor kit and,
 * when it can be loaded, an XML text structure. initOpenTool registers the same node class under
 * both extensions only when the enterprise edition check passes. Each extension gets its own
 * description, read from ResTable keys 28 and 29 when the class initializes. Helper classes are
 * loaded by name on first use and cached in static fields.
 */
package com.borland.jbuilder.node;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.node.DuplicateNodeException;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.node.TextFileNode;
import com.borland.primetime.vfs.Url;

import javax.swing.Icon;

/**
 *
 * This class presents the XML and XSL file types.
 */
public class XMLFileNode extends TextFileNode {
    private static final String xmlDescription = ResourceStrings.getString(28/*"XML file"*/);
    private static final String xslDescription = ResourceStrings.getString(29/*"XSL file"*/);
    public static final String EXTENSION = "xml";
    public static final String EXTENSION_XSL = "xsl";
    /**
     * Both extensions and getDisplayIcon share this icon.
     */
    public static final Icon ICON = BrowserIcons.ICON_FILEHTML;

    public XMLFileNode(Project project, Node parent, Url url)
            throws DuplicateNodeException {
        super(project, parent, url);
    }

    public Icon getDisplayIcon() {
        return ICON;
    }

    public Class getEditorKitClass() {
        if (editorKitClass5 == null) {
            editorKitClass5 = loadNodeClass("com.borland.jbuilder.editor.XMLEditorKit");
        }
        return editorKitClass5;
    }

    /**
     * Catching Throwable includes the NoClassDefFoundError from loadNodeClass, so a missing
     * structure class falls back to the superclass's structure. structureClass then stays null,
     * and the load is retried on the next call.
     */
    public Class getTextStructureClass() {
        try {
            if (structureClass == null) {
                structureClass = loadNodeClass("com.borland.jbuilder.node.xml.XMLStructure");
            }
            return structureClass;
        }
        catch (Throwable e) {
            return super.getTextStructureClass();
        }
    }

    public static void initOpenTool(byte major, byte minor) {
        if (JBuilderInfo.isEntEnabled()) {
            FileNode.registerFileNodeClass(EXTENSION, xmlDescription, (nodeClass5 == null) ? (nodeClass5 = loadNodeClass("com.borland.jbuilder.node.XMLFileNode")) : nodeClass5, ICON);
            // nodeClass5 was already set by the line above, so both extensions map to one Class
            // object.
            FileNode.registerFileNodeClass(EXTENSION_XSL, xslDescription, (nodeClass5 == null) ? (nodeClass5 = loadNodeClass("com.borland.jbuilder.node.XMLFileNode")) : nodeClass5, ICON);
        }
    }


    static Class nodeClass5, editorKitClass5, structureClass;


    /**
     * Rethrows a missing class as NoClassDefFoundError, which callers such as
     * getTextStructureClass may catch.
     */
    static Class loadNodeClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
