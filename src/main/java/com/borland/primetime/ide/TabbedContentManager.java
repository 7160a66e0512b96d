/*
 * Shows open nodes as tabs of a JTabbedPane, whose tab order matches the inherited contentViews
 * list. While no tab is open, an empty desktop panel takes its place. openNode adds a view and a
 * tab, swaps in the pane on the first tab, then selects the tab. closeNode selects a neighbouring
 * tab, switches views, then removes the view and tab together. The selectingTab and closingTab
 * flags are set around programmatic index changes, so listeners built with this manager can tell
 * why the selection moved.
 */
package com.borland.primetime.ide;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.ActionPopupMenu;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.node.UrlNode;
import com.borland.primetime.util.VetoException;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

/**
 * A <code>ContentManager</code> implementation which displays Node views
 * in a tabbed pane.
 */
public class TabbedContentManager extends ContentManager {

static Class ownerClass;


   JPanel emptyPanel;
   JTabbedPane tabbedPane;
   /**
    * Holds the viewContent argument only while a programmatic setSelectedIndex runs, and is reset
    * to false right after.
    */
   boolean selectingTab = false;
   boolean ready = false;
   /**
    * Set while a closed node's tab is removed; the selection model then moves the index without
    * switching views.
    */
   boolean closingTab = false;
   ActionPopupMenu contextMenu;

   public static ActionGroup GROUP_NodeContext = new ActionGroup();

   public static ActionGroup GROUP_NodeContext1 = new ActionGroup();
   public static ActionGroup GROUP_NodeContext2 = new ActionGroup();
   /**
    * The context menu is two action groups: save, save as and rename, then close and revert.
    */
   static
   {
      GROUP_NodeContext.add(GROUP_NodeContext1);
      GROUP_NodeContext1.add(Browser.ACTION_NodeSave);
      GROUP_NodeContext1.add(Browser.ACTION_NodeSaveAs);
      GROUP_NodeContext1.add(Browser.ACTION_NodeRename);
      GROUP_NodeContext.add(GROUP_NodeContext2);
      GROUP_NodeContext2.add(Browser.ACTION_NodeClose);
      GROUP_NodeContext2.add(Browser.ACTION_NodeRevert);
   }

static Class loadClass(String className) {
  try {
    return Class.forName(className);
  }
  catch (ClassNotFoundException e) {
    throw new NoClassDefFoundError(e.getMessage());
  }
}

   void showContextMenu(int i, int x, int y)
   {
      ContentView contentView = (ContentView)contentViews.get(i);
      if (contentView != null)
      {
         contextMenu.show(tabbedPane, x, y);
      }
   }

   private void initLayout() throws Exception
   {
      setLayout(new BorderLayout());
      // Only the empty panel is placed here; the tabbed pane joins the layout when the first tab
      // opens.
      add(emptyPanel, BorderLayout.CENTER);

      // The selection model and change listener are both built with this manager, so they can read
      // its flags.
      tabbedPane.setModel(new TabSelectionModel(this));
      tabbedPane.addChangeListener(new TabSelectionListener(this));
      tabbedPane.addMouseListener(new TabPopupMouseListener(this));
   }

   public void updateUI()
   {
      super.updateUI();
      // The null checks let this run before the constructor has created the panel and the pane.
      if (emptyPanel != null)
         emptyPanel.updateUI();
      if (tabbedPane != null)
         tabbedPane.updateUI();
   }

   TabbedContentManager(Browser browser)
   {
      super(browser);
      selectingTab = false;
      tabbedPane = new TabbedContentPane(null);
      emptyPanel = new DesktopPanel(null, new BorderLayout());
      contextMenu = new ActionPopupMenu(this, GROUP_NodeContext);

      try
      {
         initLayout();
      }
      catch (Exception ex)
      {
         ex.printStackTrace();
      }
   }

   public void nodeChanged(Node node)
   {
      super.nodeChanged(node);

      //change the title of the corresponding tab
      int tab = indexOf(node);
      if (tab > -1 && tab < tabbedPane.getTabCount())
         tabbedPane.setTitleAt(tab, node.getDisplayName());
   }

   /**
    * Needs at least two views; with one or none nothing moves. From index 0, or with no selection
    * (-1), it wraps to the last tab; for example, with four tabs it selects 3. switchView runs
    * before the selection changes.
    */
   public void previousOpenNode(boolean viewContent) throws Exception
   {
      int tabSize = contentViews.size();
      if (tabSize > 1)
      {
         int selIndex = tabbedPane.getSelectedIndex();
         ContentView oldView = null;
         if (selIndex >= 0 && selIndex < contentViews.size())
            oldView = (ContentView)contentViews.get(selIndex);

         if (selIndex > 0)
         {
            switchView(oldView, (ContentView)contentViews.get(selIndex - 1));
            selectingTab = viewContent;
            tabbedPane.setSelectedIndex(selIndex - 1);
            selectingTab = false;
         }
         else {
            switchView(oldView, (ContentView)contentViews.get(tabSize - 1));
            selectingTab = viewContent;
            tabbedPane.setSelectedIndex(tabSize - 1);
            selectingTab = false;
         }
      }
   }

   /**
    * With fewer than two views nothing moves. From the last tab it wraps to 0; otherwise it
    * selects selIndex + 1. With no selection, selIndex is -1 and oldView stays null, so index 0
    * opens.
    */
   public void nextOpenNode(boolean viewContent) throws Exception
   {
      int tabSize = contentViews.size();
      if (tabSize > 1)
      {
         int selIndex = tabbedPane.getSelectedIndex();
         ContentView oldView = null;
         if (selIndex >= 0 && selIndex < contentViews.size())
            oldView = (ContentView)contentViews.get(selIndex);

         if (selIndex < tabSize - 1)
         {
            switchView(oldView, (ContentView)contentViews.get(selIndex + 1));
            selectingTab = viewContent;
            tabbedPane.setSelectedIndex(selIndex + 1);
            selectingTab = false;
         }
         else {
            switchView(oldView, (ContentView)contentViews.get(0));
            selectingTab = viewContent;
            tabbedPane.setSelectedIndex(0);
            selectingTab = false;
         }
      }
   }

   /**
    * Projects are never closed here, and a node without a tab is ignored. This is the only removal
    * path for a tab: the view leaves contentViews together with its tab, so tab and view indexes
    * agree throughout.
    */
   void closeNode(Node node) throws Exception
   {
      if (node instanceof Project)
         return;

      //return immediately if this node can't be found in the tabbed pane
      int tabIndex = indexOf(node);
      if (tabIndex == -1)
         return;

      // Save a modified URL node before closing it.
      if (node.isModified() && (node instanceof UrlNode))
         browser.doSaveChecked((UrlNode)node);

      // Picks the tab to show next: the right neighbour, the left one if the closed tab is last,
      // or -1 if it is the only tab. Example closing index 2 of three tabs: tab becomes 1.
      int tab = tabIndex + 1;
      if (tabIndex == tabbedPane.getTabCount() - 1)
         tab = tabIndex - 1;
      if (tabbedPane.getTabCount() == 1)
         tab = -1;

      ContentView oldView = viewFor(node);
      ContentView newView = (tab >= 0 && tab < contentViews.size()) ? (ContentView)contentViews.get(tab) : null;

      // A veto from the views stops the close before anything is removed, leaving the tab open and
      // reporting the reason in the status view.
      try
      {
         switchView(oldView, newView);
      }
      catch (VetoException ex)
      {
         browser.getStatusView().setText("Could not change tab: " + ex.getMessage());
         return;
      } //end try-catch

      // The neighbour is selected while the old tab still exists, so tab counts positions from
      // before the removal; -1 clears the selection.
      tabbedPane.setSelectedIndex(tab);
      activateView(newView, false);

      if (oldView != null)
        oldView.releaseViews();
      contentViews.remove(oldView);
      // Removing the tab can move the selection index onto the same new view; that is no view
      // switch.
      closingTab = true;
      try
      {
         tabbedPane.removeTabAt(tabIndex);
      }
      finally
      {
         closingTab = false;
      }

      // After the last tab closes, the tabbed pane is swapped back out for the empty desktop
      // panel.
      if (tabbedPane.getTabCount() == 0)
      {
         remove(tabbedPane);
         add(emptyPanel, BorderLayout.CENTER);
      }
      validate();
      repaint();

      // Browser listeners are notified only after the view, tab and layout are all updated.
      browser.fireBrowserNodeClosed(node);
   }

   void openNode(Node node, boolean viewContent) throws Exception
   {
      // An already open node skips creation and is only selected below. A node that no viewer can
      // display throws NoViewersException with nothing added.
      if (node != null && !contains(node))
      {
         if (ContentView.canDisplay(node))
         {
            Context context = new Context(browser, node);
            ContentView contentView = new ContentView(context);

            contentViews.add(contentView);

            String name = node.getDisplayName();
            String tip = buildTitle(node);
            tabbedPane.addTab(name, null, contentView, tip);
            // On the first tab, the empty panel gives way to the pane. When viewContent is set,
            // the view update is queued with invokeLater, so it runs on the event thread after
            // this call returns.
            if (tabbedPane.getTabCount() == 1)
            {
               remove(emptyPanel);
               add(tabbedPane, BorderLayout.CENTER);
               if (viewContent)
               {
                  SwingUtilities.invokeLater(new ContentViewUpdateTask(contentView));
               }
            }
            validate();
            repaint();
         }
         else
            throw new NoViewersException("No NodeViewers registered to view this Node type");
      }
      int tab = indexOf(node);
      if (tab > -1 && tab < tabbedPane.getTabCount())
      {
         selectingTab = viewContent;
         tabbedPane.setSelectedIndex(tab);
         selectingTab = false;
      }
   }

   /**
    * Maps the selected tab's index into contentViews; returns null when nothing is selected.
    */
   Node getCurrentNode()
   {
      Node n = null;
      int i = tabbedPane.getSelectedIndex();
      if (i >= 0 && contentViews.size() > i)
         n = ((ContentView)contentViews.get(i)).getNode();

      return n;
   }
}
