/*
 * Presents a given source string as a read-only Java buffer. The constructor loads the text into a
 * new document made by a Java editor kit, then builds a Java structure over that document for the
 * given class file node. The getters return that document and structure, and the buffer always
 * reports itself as read-only and unmodified.
 */
package com.borland.jbuilder.viewer;

import com.borland.jbuilder.node.ClassFileNode;
import com.borland.jbuilder.node.java.JavaStructure;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.TextEditorKit;
import com.borland.primetime.insight.Insight;
import com.borland.primetime.insight.InsightManager;
import com.borland.primetime.node.TextStructure;
import com.borland.primetime.viewer.BufferNodeList;

import javax.swing.text.Document;

class ClassSourceBuffer extends BufferNodeList
{

    public Document getDocument()
    {
        return document;
    }

    public boolean isReadOnly()
    {
        return true;
    }

    public boolean isModified()
    {
        return false;
    }

    public TextStructure getTextStructure()
    {
        return structure;
    }

    public Insight getInsight()
    {
        return InsightManager.getInstance().getInsight(null);
    }

    public ClassSourceBuffer(ClassNodeViewer viewer, ClassFileNode fileNode, String source)
    {
        super();
        // The editor kit class is loaded once and cached in the static field
        // ClassNodeViewer.loadedClass. Later buffers reuse it instead of loading the class by name
        // again.
        editorKit = EditorManager.getEditorKit(ClassNodeViewer.loadedClass != null ? ClassNodeViewer.loadedClass : (ClassNodeViewer.loadedClass = ClassNodeViewer.loadClassByName("com.borland.jbuilder.editor.JavaEditorKit")));
        document = editorKit.createDefaultDocument();
        structure = new JavaStructure();
        try
        {
            // Inserts source into a fresh document. An insertion error is printed, construction
            // continues, and the structure is built from whatever text the document holds.
            document.insertString(0, source, null);
        }
        catch(Exception exception)
        {
            exception.printStackTrace(System.err);
        }
        // The structure is tied to the file node before it parses, and updateStructure runs last
        // so it sees the inserted text.
        structure.setFileNode(fileNode);
        structure.updateStructure(document);
    }

    Document document;
    JavaStructure structure;
    TextEditorKit editorKit;
}
