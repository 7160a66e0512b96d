/*
 * Keeps a static map from the editor of each registered view to the NodeViewList that owns that
 * view. The public getters first resolve the list under the class lock, then ask it for the view,
 * the file node, the viewer, or that viewer's browser. For an editor that was never registered, or
 * has been unregistered, every getter returns null.
 */
package com.borland.primetime.viewer;

import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.FileNode;

import java.util.HashMap;

/**
 * Finds, for the editor of a text view, the view, its node, viewer and browser. NodeViewList
 * registers its views here while they are open.
 */
public class NodeViewMap {
  /**
   * Keys are editor instances, so register and unregister work only while the view's getEditor
   * still returns the editor it had at registration.
   */
  private static HashMap lists = new HashMap();

  static synchronized void register(TextView view, NodeViewList list) {
    lists.put(view.getEditor(), list);
  }

  static synchronized void unregister(TextView view) {
    lists.remove(view.getEditor());
  }

  private static synchronized NodeViewList getList(EditorPane editor) {
    return (NodeViewList)lists.get(editor);
  }

  /**
   * The map lookup is synchronized, but list.getView runs after the lock is released.
   */
  public static TextView getView(EditorPane editor) {
    NodeViewList list = getList(editor);
    return list != null ? list.getView(editor) : null;
  }

  public static FileNode getNode(EditorPane editor) {
    NodeViewList list = getList(editor);
    return list != null ? list.getFileNode() : null;
  }

  public static AbstractTextNodeViewer getNodeViewer(EditorPane editor) {
    NodeViewList list = getList(editor);
    return list != null ? list.getNodeViewer() : null;
  }

  public static Browser getBrowser(EditorPane editor) {
    NodeViewList list = getList(editor);
    // The browser comes from the owning viewer's context, not from the editor itself.
    return list != null ? list.getNodeViewer().context.getBrowser() : null;
  }
}
