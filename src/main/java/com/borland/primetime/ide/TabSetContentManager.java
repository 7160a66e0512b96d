/*
 * Shows one open node at a time in a content panel beneath a tab set. It keeps three things in
 * step: a tab model, the inherited contentViews list and a map from node to tab holder. openNode
 * creates the view and tab when a node is first opened, then swaps the panel's child, moves tab
 * focus and activates the view. closeNode drops the tab and falls back to an empty panel when no
 * views remain. Previous and next navigation wrap around the view list through openNode.
 */
package com.borland.primetime.ide;

import com.borland.jbcl.model.BasicVectorContainer;
import com.borland.jbcl.view.TabsetView;
import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.ActionPopupMenu;
import com.borland.primetime.node.Node;
import com.borland.primetime.util.WeakValueHashMap;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;

/**
 * A <code>ContentManager</code> implementation which displays Node views
 * below a tab set.
 */
public class TabSetContentManager extends ContentManager {
  JPanel contentPanel;
  JPanel emptyPanel;
  ContentView currentView;
  TabsetView tabSet;
  BasicVectorContainer tabModel;
  WeakValueHashMap nodeTabs;
  ActionPopupMenu contextMenu;
  public static ActionGroup GROUP_NodeContext;
  public static ActionGroup GROUP_NodeContext1;
  public static ActionGroup GROUP_NodeContext2;
  /**
   * Returns null when no holder is stored for the node.
   */
  public NodeHolder findNodeTab(Node node) {
    return (NodeHolder)nodeTabs.get(node);
  }
  /**
   * Creates and stores a holder on the first request, so later calls for the same node return that
   * holder while it stays stored.
   */
  public NodeHolder getNodeTab(Node node) {
    Object existing = nodeTabs.get(node);
    if(existing instanceof NodeHolder) {
      return (NodeHolder)existing;
    } else {
      NodeHolder holder = new NodeHolder(null, node);
      nodeTabs.put(node, holder);
      return holder;
    }
  }
  /**
   * Shows the shared node context menu at x, y on the tab set, but only when a view is stored at
   * that index.
   */
  void showContextMenu(int index, int x, int y) {
    ContentView view = (ContentView)contentViews.get(index);
    if(view != null) {
      contextMenu.show(tabSet, x, y);
    }
  }
  private void initLayout() throws Exception {
    tabSet.setModel(tabModel);
    tabSet.setFocusAware(false);
    tabSet.addSubfocusListener(new TabSubfocusListener(this));
    ((Component) tabSet).addMouseListener(new TabPopupMouseAdapter(this));
    setLayout(new BorderLayout());
    add(tabSet, BorderLayout.NORTH);
    add(contentPanel, BorderLayout.CENTER);
    contentPanel.add(emptyPanel, BorderLayout.CENTER);
  }
  TabSetContentManager(Browser browser) {
    super(browser);
    contextMenu = new ActionPopupMenu(this, GROUP_NodeContext);
    tabModel = new BasicVectorContainer();
    tabSet = new TabsetView();
    contentPanel = new JPanel(new BorderLayout());
    emptyPanel = new TabSetDesktopPanel(null, new BorderLayout());
    nodeTabs = new WeakValueHashMap();
    try {
      initLayout();
    } catch(Exception exception) {
      exception.printStackTrace();
    }
  }
  public void nodeChanged(Node node) {
    super.nodeChanged(node);
    tabSet.doLayout();
    ((Component) tabSet).repaint();
  }
  /**
   * Wraps around: from the first view, or when currentView is not in the list (index -1), it opens
   * the last view. Example with three views and current at 0: i is 0, so index 2 is opened.
   */
  public void previousOpenNode(boolean viewContent) throws Exception {
    int i = contentViews.indexOf(currentView);
    if(i >= 1 && i < contentViews.size()) {
      ContentView previous = (ContentView)contentViews.get(i - 1);
      openNode(previous.getNode(), viewContent);
    } else
    if(i < 1 && contentViews.size() > 0) {
      ContentView last = (ContentView)contentViews.get(contentViews.size() - 1);
      openNode(last != null ? last.getNode() : null, viewContent);
    }
  }
  /**
   * Wraps the other way: from the last view, or with currentView not listed, it opens the first.
   * Example with three views and current at 2: index 0 is opened.
   */
  public void nextOpenNode(boolean viewContent) throws Exception {
    int i = contentViews.indexOf(currentView);
    if(i >= 0 && i < contentViews.size() - 1) {
      ContentView next = (ContentView)contentViews.get(i + 1);
      openNode(next.getNode(), viewContent);
    } else
    if((i < 0 || i == contentViews.size() - 1) && contentViews.size() > 0) {
      ContentView first = (ContentView)contentViews.get(0);
      openNode(first != null ? first.getNode() : null, viewContent);
    }
  }
  void closeNode(Node node) throws Exception {
    super.closeNode(node);
    // The node's holder is looked up in the tab model to find which tab to drop.
    int i = tabModel.find(findNodeTab(node));
    tabModel.remove(i);
    // When no view remains, the tab model is cleared, the empty panel returns and activation is
    // reset with a null view.
    if(contentViews.size() == 0) {
      tabModel.removeAll();
      contentPanel.removeAll();
      contentPanel.add(emptyPanel, BorderLayout.CENTER);
      activateView(null, false);
    }
  }
  /**
   * A node that is already open skips creation and is only brought forward. A node that no
   * registered viewer can display throws NoViewersException before anything is added.
   */
  void openNode(Node node, boolean viewContent) throws Exception {
    if(node != null && !contains(node)) {
      if(ContentView.canDisplay(node)) {
        Context context = new Context(browser, node);
        ContentView newView = new ContentView(context);
        contentViews.add(newView);
        tabModel.addItem(getNodeTab(node));
      } else {
        throw new NoViewersException("No NodeViewers registered to view this Node type");
      }
    }
    ContentView view = viewFor(node);
    // switchView is called before currentView is reassigned, so it receives both the outgoing and
    // the incoming view.
    switchView(currentView, view);
    currentView = view;
    contentPanel.removeAll();
    contentPanel.add(view, BorderLayout.CENTER);
    int tabIndex = tabModel.find(findNodeTab(node));
    // Tab focus and the tab repaint are touched only when the index actually changes.
    if(tabIndex != tabSet.getSubfocus()) {
      tabSet.setSubfocus(tabIndex);
      ((Component) tabSet).repaint();
    }
    contentPanel.repaint();
    activateView(view, viewContent);
  }
  Node getCurrentNode() {
    return currentView != null ? currentView.getNode() : null;
  }
  static  {
    GROUP_NodeContext = new ActionGroup();
    GROUP_NodeContext1 = new ActionGroup();
    GROUP_NodeContext2 = new ActionGroup();
    GROUP_NodeContext.add(GROUP_NodeContext1);
    GROUP_NodeContext1.add(Browser.ACTION_NodeSave);
    GROUP_NodeContext1.add(Browser.ACTION_NodeSaveAs);
    GROUP_NodeContext1.add(Browser.ACTION_NodeRename);
    GROUP_NodeContext.add(GROUP_NodeContext2);
    GROUP_NodeContext2.add(Browser.ACTION_NodeClose);
    GROUP_NodeContext2.add(Browser.ACTION_NodeRevert);
  }
}
