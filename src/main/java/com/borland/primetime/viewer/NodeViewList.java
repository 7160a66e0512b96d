package com.borland.primetime.viewer;

import com.borland.primetime.insight.Insight;
import com.borland.primetime.insight.InsightManager;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.util.AssertionException;

import java.io.IOException;
import java.util.ArrayList;

import javax.swing.text.Document;

/**
 * The text views one viewer shows of one file node. They share the document of the node's
 * BufferNodeList, which tells this list when the document or its state changes.
 */
public class NodeViewList {
  private AbstractTextNodeViewer viewer;
  private FileNode fileNode;
  private BufferNodeList bufferNodeList;
  private Insight insight;
  private ArrayList views = new ArrayList();

  public NodeViewList(AbstractTextNodeViewer viewer, FileNode fileNode) {
    this.viewer = viewer;
    this.fileNode = fileNode;
    nodeChanged();
  }

  /**
   * Joins the BufferNodeList of the node's buffer. Save as and Rename give the node the buffer of
   * its new Url; called again then, the views leave the old Url's list for the new one.
   */
  void nodeChanged() {
    BufferNodeList list;
    try {
      list = viewer.getBufferNodeList(fileNode.getBuffer(), fileNode);
    }
    catch (IOException ex) {
      throw new AssertionException(ex.getMessage());
    }
    if (list == bufferNodeList)
      return;
    if (bufferNodeList != null)
      bufferNodeList.removeNodeViewList(this);
    bufferNodeList = list;
    bufferNodeList.addNodeViewList(this);
  }

  public BufferNodeList getBufferNodeList() {
    return bufferNodeList;
  }

  public Insight getInsight() {
    if (insight == null) {
      insight = InsightManager.getInstance().getInsight(fileNode);
    }
    return insight;
  }

  AbstractTextNodeViewer getNodeViewer() {
    return viewer;
  }

  FileNode getFileNode() {
    return fileNode;
  }

  public void addView(TextView view) {
    views.add(view);
    NodeViewMap.register(view, this);
    bufferNodeList.updateViews(this);
  }

  public void removeView(TextView view) {
    views.remove(view);
    NodeViewMap.unregister(view);
  }

  /**
   * Releases every view and leaves the buffer's list, when the viewer closes.
   */
  public void releaseViews() {
    for (int i = 0; i < views.size(); i++) {
      TextView view = (TextView)views.get(i);
      NodeViewMap.unregister(view);
      getInsight().release(view.getEditor());
      view.release(viewer.context.getBrowser());
    }
    views.clear();
    bufferNodeList.removeNodeViewList(this);
  }

  TextView getView(Object editor) {
    for (int i = 0; i < views.size(); i++) {
      TextView view = (TextView)views.get(i);
      if (view.getEditor() == editor) {
        return view;
      }
    }
    return null;
  }

  /**
   * Puts the document into every view and shows its state in their status bars.
   */
  public void updateViews(Document document, boolean modified, boolean readOnly) {
    for (int i = 0; i < views.size(); i++) {
      TextView view = (TextView)views.get(i);
      if (document != null && view.getEditor().getDocument() != document) {
        view.getEditor().setDocument(document);
      }
      TextViewStatus status = view.getStatus();
      status.setModified(modified);
      status.setReadOnly(readOnly);
      status.setFilename(fileNode.getDisplayName());
      status.setToolTipText(fileNode.getLongDisplayName());
    }
  }
}
