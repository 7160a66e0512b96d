/*
 * Adds a text file node for files with the sql extension, which opens in an SQL editor kit. The
 * node type is registered at tool start-up only when the professional edition check passes. Both
 * the node class and the editor kit class are loaded by name on first use and kept in static
 * fields.
 */
package com.borland.jbuilder.node;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.primetime.node.DuplicateNodeException;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.node.TextFileNode;
import com.borland.primetime.vfs.Url;

public class SQLFileNode extends TextFileNode {
    public static final String EXTENSION = "sql";

    public SQLFileNode(Project project, Node parent, Url url) throws DuplicateNodeException {
        super(project, parent, url);
    }

    /**
     * Loads the class once, on the first call; later calls return the cached class.
     */
    public Class getEditorKitClass() {
        if (editorKitClass4 == null) {
            editorKitClass4 = loadNodeClass("com.borland.jbuilder.editor.SQLEditorKit");
        }
        return editorKitClass4;
    }

    public static void initOpenTool(byte major, byte minor) {
        if (JBuilderInfo.isProEnabled()) {
            FileNode.registerFileNodeClass(
                    EXTENSION,
                    ResourceStrings.getString(23),
                    (nodeClass4 == null) ? (nodeClass4 = loadNodeClass("com.borland.jbuilder.node.SQLFileNode")) : nodeClass4,
                    ICON);
        }
    }

    static Class nodeClass4, editorKitClass4;
    /**
     * Turns a missing class into NoClassDefFoundError, an unchecked error, so initOpenTool and
     * getEditorKitClass need no throws clause.
     */
    static Class loadNodeClass(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
