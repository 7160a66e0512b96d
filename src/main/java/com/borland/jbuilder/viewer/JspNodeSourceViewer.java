package com.borland.jbuilder.viewer;

import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.ide.Context;
import com.borland.primetime.insight.Insight;
import com.borland.primetime.insight.InsightManager;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.TextFileNode;
import com.borland.primetime.node.TextStructure;
import com.borland.primetime.util.AssertionException;
import com.borland.primetime.vfs.Buffer;
import com.borland.primetime.viewer.BufferNodeList;
import com.borland.primetime.viewer.NodeViewList;
import com.borland.primetime.viewer.TextNodeViewer;

import javax.swing.JComponent;

/**
 * Provides a read-only source view of a JSP node
 */
public class JspNodeSourceViewer extends TextNodeViewer {
    /**
     * Package-visible and created lazily, once per viewer.
     */
    NodeViewList nodeViewList;
    private Context context;
    /**
     * createBufferNodeList sets these two fields together, and viewerActivated needs both of them
     * to be non-null.
     */
    private JspNodeSourceBuffer bufferNodeList = null;
    private Buffer sourceBuffer = null;

    /**
     * JspNodeSourceViewer Constructor
     */
    public JspNodeSourceViewer(Context aContext) {
        super(aContext);
        context = aContext;
    }

    /**
     * Return the title for this view
     */
    public String getViewerTitle() {
        return StringResources.getString(45);
    }

    /**
     * Return the description for this view
     */
    public String getViewerDescription() {
        return StringResources.getString(44);
    }

    /**
     * Allows the viewer to add panels to the right/left side of the browser
     */
    public JComponent createStructureComponent() {
        return null;
    }

    /**
     * Is this viewer's components read only
     *
     * @return Boolean value for read only
     */
    public boolean isReadOnly() {
        return true;
    }

    /**
     * Whether the viewer's data has been modified
     *
     * @return Boolean value of whether modified
     */
    public boolean isModified() {
        return false;
    }

    /**
     * Returns the node view list, creating it on first use
     */
    protected NodeViewList getNodeViewList(FileNode aFileNode) {
        // Only the first call's aFileNode is used. Later calls return the same list.
        if (nodeViewList == null) {
            nodeViewList = new NodeViewList(this, aFileNode);
        }
        return nodeViewList;
    }

    protected BufferNodeList getBufferNodeList(Buffer aBuffer, FileNode aFileNode) {
        // The cast depends on createBufferNodeList returning a JspNodeSourceBuffer. Only the first
        // call builds the list.
        if (bufferNodeList == null) {
            bufferNodeList = (JspNodeSourceBuffer) createBufferNodeList(aBuffer, aFileNode);
        }
        return bufferNodeList;
    }

    /**
     * aFileNode must be a TextFileNode, or the cast throws ClassCastException. The list is built
     * on a new Buffer opened on aBuffer's Url, not on aBuffer itself.
     */
    protected BufferNodeList createBufferNodeList(Buffer aBuffer, FileNode aFileNode) {
        try {
            TextFileNode aTextFileNode = (TextFileNode) aFileNode;
            Class theClass = aTextFileNode.getTextStructureClass();
            // The text structure class needs an accessible no-argument constructor.
            TextStructure aTextStructure = (TextStructure) theClass.newInstance();
            aTextStructure.setFileNode(aTextFileNode);
            Insight theInsight = InsightManager.getInstance().getInsight(aFileNode);

            sourceBuffer = new Buffer(aBuffer.getUrl());
            bufferNodeList = new JspNodeSourceBuffer(this, sourceBuffer, aTextStructure,
                    theInsight, EditorManager.getEditorKit(aTextFileNode.getEditorKitClass()),
                    aTextFileNode.getEncoding());

            return bufferNodeList;
        } catch (InstantiationException ie) {
            // Reflection failures are turned into unchecked AssertionExceptions.
            throw new AssertionException();
        } catch (IllegalAccessException ie) {
            throw new AssertionException();
        }

    }

    /**
     * Called when the viewer is being made active
     *
     * @param becomingActive whether the viewer is becoming active
     */
    public void viewerActivated(boolean becomingActive) {
        // This does nothing until createBufferNodeList has run. After that, the source buffer is
        // reported as changed on both activation and deactivation.
        if (sourceBuffer != null && bufferNodeList != null) {
            bufferNodeList.bufferChanged(sourceBuffer, null);
        }
    }

    static Class jspNodeViewerClass;

    /**
     * A missing class becomes an unchecked NoClassDefFoundError.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    private JspNodeViewer jspViewer = null;

    JspNodeViewer getJspViewer() {
        if (jspViewer == null) {
            // The Class is cached in the static field on first use. Only a non-null viewer is
            // cached, so a null result is looked up again on the next call.
            jspViewer = (JspNodeViewer) context.getBrowser().getViewerOfType(context.getNode(), jspNodeViewerClass == null ? (jspNodeViewerClass = loadClass("com.borland.jbuilder.viewer.JspNodeViewer")) : jspNodeViewerClass);
        }
        return jspViewer;
    }

}
