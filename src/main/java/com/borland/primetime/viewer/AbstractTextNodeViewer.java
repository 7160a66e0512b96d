/*
 * Base for text viewers that share two static maps, each used under its own lock. One caches a
 * BufferNodeList per document Url, with the anchor ignored; the other holds a NodeViewList per
 * viewer and file-node pair. Subclasses supply createBufferNodeList, and the other methods reach a
 * node's NodeViewList through getNodeViewList, which creates the list on first use. attachView and
 * releaseView bind a view's editor to the node's Insight and add or remove the view, and
 * releaseViewer drops the pair's entry from the map.
 */
package com.borland.primetime.viewer;

import com.borland.primetime.editor.EditorAction;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.Context;
import com.borland.primetime.insight.Insight;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.TextStructure;
import com.borland.primetime.util.WeakValueHashMap;
import com.borland.primetime.vfs.Buffer;
import com.borland.primetime.vfs.Url;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;

public abstract class AbstractTextNodeViewer extends AbstractNodeViewer {
    /**
     * Keyed by the anchor-free document Url and created as a WeakValueHashMap in the static block.
     */
    private static Map bufferNodeListCache;
    private static Map nodeViewListMap;
    /**
     * Reusable probe key for lookups. Only a fresh ViewerNodeKey is ever stored, because this one
     * is changed on every call.
     */
    private static ViewerNodeKey lookupKey;

    protected abstract BufferNodeList createBufferNodeList(Buffer buffer,
            FileNode fileNode);

    protected BufferNodeList getBufferNodeList(Buffer buffer, FileNode fileNode) {
        synchronized (bufferNodeListCache) {
            // Two Urls that differ only in their anchor share one BufferNodeList.
            Url docKey = buffer.getUrl().withAnchor(null);
            BufferNodeList bufferNodeList = (BufferNodeList) bufferNodeListCache
                    .get(docKey);
            if (bufferNodeList == null) {
                bufferNodeList = createBufferNodeList(buffer, fileNode);
                bufferNodeListCache.put(docKey, bufferNodeList);
            }
            return bufferNodeList;
        }
    }

    protected NodeViewList getNodeViewList(AbstractTextNodeViewer viewer,
            FileNode fileNode) {
        synchronized (nodeViewListMap) {
            lookupKey.setValue(viewer, fileNode);
            NodeViewList nodeViewList = (NodeViewList) nodeViewListMap
                    .get(lookupKey);
            if (nodeViewList == null) {
                ViewerNodeKey viewerNodeKey = new ViewerNodeKey(viewer,
                        fileNode);
                // The list is built with this rather than viewer; every caller in this class
                // passes this as viewer, so the two agree.
                nodeViewList = new NodeViewList(this, fileNode);
                nodeViewListMap.put(viewerNodeKey, nodeViewList);
            }
            // Clearing the probe drops its references, so the static key keeps neither the viewer
            // nor the node alive.
            lookupKey.setValue(null, null);
            return nodeViewList;
        }
    }

    public void releaseViewer() {
        Node node = context.getNode();
        if (node instanceof FileNode) {
            FileNode fileNode = (FileNode) node;
            // If no list exists yet, getNodeViewList creates one here just before it is released
            // and removed.
            NodeViewList nodeViewList = getNodeViewList(this, fileNode);
            nodeViewList.releaseViews();
            synchronized (nodeViewListMap) {
                // A new key equal to the stored pair removes the entry, so the next call for this
                // pair starts with a new NodeViewList.
                nodeViewListMap.remove(new ViewerNodeKey(this, fileNode));
            }
        }
    }

    public void browserActivated() {
        // Makes the focused view's editor the target of editor actions, but only once a viewer
        // component exists.
        if (viewerComponent != null)
            EditorAction
                    .setFocusedEditor(((TextViewerComponent) viewerComponent)
                            .getFocusedView().getEditor());
    }

    public void viewerActivated(boolean focusChanged) {
        if (focusChanged && viewerComponent != null)
            ((TextViewerComponent) viewerComponent).getFocusedView()
                    .getEditor().requestFocus();
    }

    public JComponent createStructureComponent() {
        TextStructure textStructure = getStructure((FileNode) context.getNode());
        return textStructure != null ? (JComponent) new TextStructureView(
                textStructure) : null;
    }

    public JComponent createViewerComponent() {
        return new TextViewerComponent(context, this);
    }

    public void viewerNodeChanged() {
        // After Save as or Rename the views move to the buffer of the node's new Url.
        if (viewerComponent != null)
            getNodeViewList(this, (FileNode) context.getNode()).nodeChanged();
        // Only a TextStructureView built by createStructureComponent is refreshed; a null
        // structure leaves the old tree as it was.
        if (structureComponent instanceof TextStructureView) {
            TextStructureView textStructureView = (TextStructureView) structureComponent;
            TextStructure textStructure = getStructure((FileNode) context
                    .getNode());
            if (textStructure != null)
                textStructureView.setTextStructure(textStructure);
        }
    }

    public EditorPane getEditor() {
        return ((TextViewerComponent) getViewerComponent()).getFocusedView()
                .getEditor();
    }

    public Insight getInsight(FileNode fileNode) {
        return getNodeViewList(this, fileNode).getInsight();
    }

    public TextStructure getStructure(FileNode fileNode) {
        return getNodeViewList(this, fileNode).getBufferNodeList()
                .getTextStructure();
    }

    /**
     * This reverses attachView: Insight releases the editor before the view leaves the list and is
     * released from the browser.
     */
    void releaseView(TextView view, FileNode fileNode) {
        Insight insight = getInsight(fileNode);
        insight.release(view.getEditor());
        getNodeViewList(this, fileNode).removeView(view);
        view.release(context.getBrowser());
    }

    /**
     * The view joins the list before Insight is activated on its editor.
     */
    void attachView(TextView view, Context context, FileNode fileNode) {
        getNodeViewList(this, fileNode).addView(view);
        Insight insight = getInsight(fileNode);
        insight.activate(view.getEditor(), context, null);
    }

    public AbstractTextNodeViewer(Context context) {
        super(context);
    }

    static {
        // All three shared objects must exist before any viewer method runs; the probe starts
        // empty and is emptied again after each lookup.
        lookupKey = new ViewerNodeKey(null, null);
        nodeViewListMap = new HashMap();
        bufferNodeListCache = new WeakValueHashMap();
    }
}
