/*
 * Shows one open node at a time in a content panel and lists the open nodes as state actions in a
 * toolbar above it. openNode adds a view and a toolbar action the first time a node opens, then
 * swaps the panel's child and activates the view. closeNode removes the node's action and restores
 * the placeholder when no views remain. Navigation wraps around the inherited contentViews list by
 * reopening nodes through openNode.
 */
package com.borland.primetime.ide;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.ActionToolBar;
import com.borland.primetime.node.Node;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.Action;
import javax.swing.JPanel;

/**
 * A <code>ContentManager</code> implementation which displays Node views using a JPanel
 * for the content holder, and uses the ActionToolBar component to offer up content views
 * and/or Nodes that are open.
 */
public class ToolBarContentManager extends ContentManager {
    ActionToolBar toolBar;
    JPanel placeholder;
    /**
     * Passed to each toolbar action when it is created; setShowExtensions relays out and repaints
     * the toolbar when the value changes.
     */
    boolean showExtensions;
    ActionGroup actionGroup;
    JPanel contentPanel;
    ContentView currentView;

    private void initLayout() throws Exception
    {  toolBar.setFixedButtonSize(new Dimension(0, 25));
        toolBar.setShowText(true);
        toolBar.setShowSeparators(true);
        toolBar.setShowRips(true);
        setLayout(new BorderLayout());
        add(toolBar, BorderLayout.NORTH);
        add(contentPanel, BorderLayout.CENTER);
        contentPanel.add(placeholder, BorderLayout.CENTER);
  }
    public boolean isShowExtensions() {
        return showExtensions;
    }
    /**
     * Does nothing when the value is unchanged, so no needless relayout happens.
     */
    public void setShowExtensions( boolean show ) {
        if(showExtensions != show) {
            showExtensions = show;
            toolBar.doLayout();
            toolBar.repaint();
        }
        return;
    }
    public boolean isShowIcons() {
        return toolBar.isShowIcons();
    }
    public void setShowIcons( boolean show ) {
        toolBar.setShowIcons(show);
    }
    ToolBarContentManager(Browser browser) {
        super(browser);
        actionGroup = new ActionGroup();
        toolBar = new ActionToolBar(this, actionGroup);
        contentPanel = new JPanel(new BorderLayout());
        showExtensions = false;
        placeholder = new DesktopPanel(null, new BorderLayout());
        try {
            initLayout();
        }
        catch(Exception exception) {
            exception.printStackTrace();
        }
    }

    public void nodeChanged( Node n ) {
        super.nodeChanged(n);
        toolBar.repaint();
    }

   /**
    * From the first view, or when currentView is not in the list, it opens the last view. Example
    * with two views and current at 0: index 1 opens.
    */
   public void previousOpenNode(boolean viewContent) throws Exception
   {
      int i = contentViews.indexOf(currentView);
      if (i >= 1 && i < contentViews.size())
      {
         ContentView previous = (ContentView)contentViews.get(i - 1);
         openNode(previous.getNode(), viewContent);
      }
      else if (i < 1 && contentViews.size() > 0)
      {
         ContentView last = (ContentView)contentViews.get(contentViews.size() - 1);
         openNode(last != null ? last.getNode() : null, viewContent);
      }
   }

   /**
    * Opens the following view, wrapping to index 0 from the last view or when currentView is not
    * listed. Example with two views and current at 1: index 0 opens.
    */
   public void nextOpenNode(boolean viewContent) throws Exception
   {
      int i = contentViews.indexOf(currentView);
      if (i >= 0 && i < contentViews.size() - 1)
      {
         ContentView next = (ContentView)contentViews.get(i + 1);
         openNode(next.getNode(), viewContent);
      }
      else if ((i < 0 || i == contentViews.size() - 1) && contentViews.size() > 0)
      {
         ContentView first = (ContentView)contentViews.get(0);
         openNode(first != null ? first.getNode() : null, viewContent);
      }
   }

   void closeNode(Node node) throws Exception
   {
      super.closeNode(node);

      // Each action is cast to ContentNodeStateAction, so the group must hold only those; only the
      // first action for the node is removed.
      Action actions[] = actionGroup.getActions();
      for (int i = 0; i < actions.length; i++)
      {
         if (((ContentNodeStateAction)actions[i]).node == node)
         {
            actionGroup.remove(actions[i]);
            break;
         }
      }
      // When the last view goes, every action is cleared, the placeholder returns and activation
      // is reset with a null view.
      if (contentViews.size() == 0)
      {
         actionGroup.removeAll();
         contentPanel.removeAll();
         contentPanel.add(placeholder, BorderLayout.CENTER);
         activateView(null, false);
      }
   }

   void openNode(Node node, boolean viewContent) throws Exception
   {
      // A view and a toolbar action are made only for a node not already open; a node that cannot
      // be displayed throws NoViewersException first.
      if (node != null && !contains(node))
      {
         if (ContentView.canDisplay(node))
         {
            Context context = new Context(browser, node);
            ContentView newView = new ContentView(context);
            contentViews.add(newView);
            ContentNodeStateAction action = new ContentNodeStateAction(this, node, showExtensions);
            actionGroup.add(action);
         }
         else
         {
            throw new NoViewersException("No NodeViewers registered to view this Node type");
         }
      }
      ContentView view = viewFor(node);
      // switchView runs before currentView changes, so it receives both the outgoing and the
      // incoming view.
      switchView(currentView, view);
      currentView = view;
      contentPanel.removeAll();
      contentPanel.add(view, BorderLayout.CENTER);
      contentPanel.repaint();
      activateView(view, viewContent);
   }

   Node getCurrentNode()
   {
      return currentView != null ? currentView.getNode() : null;
   }
}
