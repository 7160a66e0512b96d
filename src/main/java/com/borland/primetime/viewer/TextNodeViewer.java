/*
 * Text viewer for text file nodes. When the base class needs a BufferNodeList for a document, this
 * class builds a BufferTextNodeList from the node's own text structure class, editor kit and
 * encoding. It also publishes print and printer-setup actions, along with its title and
 * description strings.
 */
package com.borland.primetime.viewer;

import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.ide.Context;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.TextFileNode;
import com.borland.primetime.node.TextStructure;
import com.borland.primetime.util.AssertionException;
import com.borland.primetime.vfs.Buffer;

public class TextNodeViewer extends AbstractTextNodeViewer {
    /**
     * Name, mnemonic and description come from ResTable entries 34, 36 and 35 ("Print", "P",
     * "Prints the current file"). Only the first character of the mnemonic string is used.
     */
    public static BrowserAction ACTION_Print = new ActiveTextViewerAction(
        ResourceStrings.getString(34),
        ResourceStrings.getString(36).charAt(0),
        ResourceStrings.getString(35),
        BrowserIcons.ICON_PRINT);

    /**
     * Same layout as the print action, using entries 37, 39 and 38, so its mnemonic is 'i'.
     */
    public static BrowserAction ACTION_PrinterSetup = new PlaceholderBrowserAction(
        ResourceStrings.getString(37),
        ResourceStrings.getString(39).charAt(0),
        ResourceStrings.getString(38)
    );

    protected BufferNodeList createBufferNodeList(
            Buffer buffer, FileNode fileNode) {
        try {
            // The cast throws ClassCastException for a FileNode that is not a TextFileNode.
            TextFileNode textFileNode = (TextFileNode) fileNode;
            // A new structure is made for each document through the class's no-argument
            // constructor, so that class needs an accessible one.
            TextStructure textStructure
                    = (TextStructure) textFileNode.getTextStructureClass()
                            .newInstance();
            textStructure.setFileNode(textFileNode);
            return new BufferTextNodeList(
                    null,
                    buffer,
                    textStructure,
                    EditorManager
                            .getEditorKit(textFileNode.getEditorKitClass()),
                    textFileNode.getEncoding());
        } catch (InstantiationException e) {
            // Both reflection failures are reported as AssertionException instead of returning
            // null.
            throw new AssertionException();
        } catch (IllegalAccessException e) {
            throw new AssertionException();
        }
    }

    public String getViewerDescription() {
        return ResourceStrings.getString(63);
    }

    public String getViewerTitle() {
        return ResourceStrings.getString(64);
    }

    public TextNodeViewer(Context context) {
        super(context);
    }
}
