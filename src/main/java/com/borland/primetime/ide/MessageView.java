/*
 * Shows messages grouped by category in a Swing panel, with one tab per category along the bottom,
 * and shows a label in place of the tabs whenever there are none. Each category object is also its
 * tab's icon, so tabs are found with indexOfTab and read back by casting getIconAt. A tab starts
 * as an empty placeholder panel, and showTab fills it with the category's entry in scrollPanes,
 * creating a MessageTree on first use. categoryViews, scrollPanes and tabListeners are all keyed
 * by category and are kept in step by addTab, getOrCreateView, showTab and removeTab. The
 * addMessage overloads change trees only on the event thread, and callers on other threads block
 * until that work has run.
 */
package com.borland.primetime.ide;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.ActionPopupMenu;
import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.util.WeakValueHashMap;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

/**
 * The MessageView is the main part of the MessagePane.  MessageViews are
 * assigned to Browser displays.
 */
public class MessageView extends JPanel {
  WeakValueHashMap weakCache;
  /**
   * Maps a category to the TabTitleListener registered on it in addTab, so that removeTab can
   * unregister that same listener instance.
   */
  HashMap tabListeners = new HashMap(); // Note, be sure to sync on the tabbedPane when using
  // Actions
  BrowserAction collapseAction;
  UpdateAction expandAction;
  UpdateAction nextAction;
  UpdateAction priorAction;
// Misc
  ActionPopupMenu popupMenu;
  /**
   * The popup menu is built over rootGroup, which holds messageGroup and, through it, the four
   * instance actions.
   */
  ActionGroup rootGroup;
  ActionGroup messageGroup;
  // UI/Swing
  HashMap categoryViews;
  /**
   * Fixed at 100 by 100 and returned as is by getMinimumSize.
   */
  Dimension minimumSize;
  /**
   * Sits in the CENTER slot while the view has no tabs; addTab and removeTab swap it with
   * tabbedPane.
   */
  JLabel emptyLabel;
  HashMap scrollPanes;
  JTabbedPane tabbedPane;
  Browser browser;

  /**
   * Returns false for an unknown category, a custom component or any view that is not a
   * MessageTree. Otherwise it counts only the root's direct children, so one top-level message
   * with nested children counts as one.
   */
  public boolean hasMessages(MessageCategory category) {
    JComponent c = (JComponent) scrollPanes.get(category);
    if ((c == null) || !(c instanceof JScrollPane) ||
        !(((JScrollPane) c).getViewport().getView() instanceof MessageTree)) {
      return false;
    }
    MessageTree t = (MessageTree) ((JScrollPane) c).getViewport().getView();
    return (t.getModel().getChildCount(t.getModel().getRoot()) > 0);
  }

  /**
   * Called from the constructor after browser is assigned, because the popup menu is built with
   * it.
   */
  private void initialize() throws Exception {
    tabbedPane.setTabPlacement(JTabbedPane.BOTTOM);
    tabbedPane.setModel(new MessageTabSelectionModel(this));
    tabbedPane.addChangeListener(new MessageViewTabListener(this));
    tabbedPane.addMouseListener(new MessageViewPopupListener(this));
    this.setLayout(new BorderLayout());
    this.add(emptyLabel,BorderLayout.CENTER);
    popupMenu = new ActionPopupMenu(browser,rootGroup);

    rootGroup.add (messageGroup);

    messageGroup.add (nextAction);
    messageGroup.add (priorAction);
    messageGroup.add (expandAction);
    messageGroup.add (collapseAction);
  }// End initialize

// Accessors
  int indexOfTab(MessageCategory category) {
    return tabbedPane.indexOfTab(category);
  }

  /**
   * Creates the tree and its scroll pane together, so that a category present in categoryViews
   * also has an entry in scrollPanes.
   */
  MessageTree getOrCreateView(MessageCategory category) {
    Object tree = categoryViews.get(category);
    if (tree == null) {
      tree = new MessageTree(this,category);
      categoryViews.put(category,tree);
      scrollPanes.put(category,new JScrollPane((MessageTree) tree));
    }
    return (MessageTree) tree;
  }

  /**
   * After this, any method that reads either map, such as showTab, clearMessages or addMessage,
   * fails with a NullPointerException.
   */
  void releaseViews() {
    categoryViews = null;
    scrollPanes = null;
  }

  public Dimension getMinimumSize() {
    return minimumSize;
  }

// Constructor
  MessageView(Browser browser) {
    // Exceptions from initialize are only printed, so construction always returns, even if the
    // listeners or the popup menu were not set up.
    super();
    categoryViews = new HashMap();
    tabbedPane = new JTabbedPane();
    scrollPanes = new HashMap();
    emptyLabel = new MessageHeaderLabel(null,ResourceStrings.getString(166),SwingConstants.CENTER);
    minimumSize = new Dimension(100,100);
    messageGroup = new ActionGroup();
    rootGroup = new ActionGroup();
    priorAction = new ClearMessagesAction(this,
        ResourceStrings.getString(32),
        ResourceStrings.getString(34).charAt(0),
        ResourceStrings.getString(33));
    nextAction = new RemoveCurrentTabAction(this,
        ResourceStrings.getString(224),
        ResourceStrings.getString(226).charAt(0),
        ResourceStrings.getString(225));
    expandAction = new RemoveAllTabsAction(this,
        ResourceStrings.getString(227),
        ResourceStrings.getString(229).charAt(0),
        ResourceStrings.getString(228));
    collapseAction = new HideMessagePaneAction(null,
        ResourceStrings.getString(119),
        ResourceStrings.getString(121).charAt(0),
        ResourceStrings.getString(120));
    weakCache = new WeakValueHashMap();

    this.browser = browser;
    try {
      initialize();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }// End constructor

  /**
   * JPanel's constructor calls updateUI before the fields are assigned, hence the null checks.
   * Whichever of tabbedPane and emptyLabel is detached at the time is outside this panel's tree,
   * so both are updated explicitly.
   */
  public void updateUI() {
    super.updateUI();
    if (tabbedPane != null)
      SwingUtilities.updateComponentTreeUI(tabbedPane);
    if (emptyLabel != null)
      SwingUtilities.updateComponentTreeUI(emptyLabel);
  }

  /**
   * Acts only when the active tab has a MessageTree. It opens the pane, moves the selection back,
   * runs the message's action with the browser, and expands the message. It then sets the saved
   * path again and scrolls to it, so the selection ends on the chosen node.
   */
  public void selectPriorMessage() {
    MessageCategory category = getActiveTab();
    MessageTree tree;
    if (category != null) {
      Object view = categoryViews.get(category);
      if (view instanceof MessageTree) {
        tree = (MessageTree) view;
        if (!browser.isMessagePaneVisible()) {
          browser.setMessagePaneVisible(true);
        }
        tree.selectPriorMessage();
        Object selected = tree.getLastSelectedPathComponent();
        if (selected instanceof MessageNode) {
          TreePath path = tree.getSelectionPath();
          ((MessageNode) selected).message.
              messageAction(browser);
          tree.expandMessage(((MessageNode) selected).message);
          tree.setSelectionPath(path);
          tree.scrollPathToVisible(path);
        }
      }
    }// End if

  }// End selectPriorMessage

  /**
   * Same steps as selectPriorMessage, except that the tree moves its selection forward.
   */
  public void selectNextMessage() {
    MessageCategory category = getActiveTab();
    MessageTree tree;
    if (category != null) {
      Object view = categoryViews.get(category);
      if (view instanceof MessageTree) {
        tree = (MessageTree) view;
        if (!browser.isMessagePaneVisible()) {
          browser.setMessagePaneVisible(true);
        }
        tree.selectNextMessage();
        Object selected = tree.getLastSelectedPathComponent();
        if (selected instanceof MessageNode) {
          TreePath path = tree.getSelectionPath();
          ((MessageNode) selected).message.
              messageAction(browser);
          tree.expandMessage(((MessageNode) selected).message);
          tree.setSelectionPath(path);
          tree.scrollPathToVisible(path);
        }
      }
    }// End if

  }// End selectNextMessage

  /**
   * Unlike the select methods, it runs no message action; it only expands the selected message and
   * keeps it selected and visible.
   */
  public void expandSelectedMessage() {
    MessageCategory category = getActiveTab();
    MessageTree tree;
    if (category != null) {
      Object view = categoryViews.get(category);
      if (view instanceof MessageTree) {
        tree = (MessageTree) view;
        if (!browser.isMessagePaneVisible()) {
          browser.setMessagePaneVisible(true);
        }
        Object selected = tree.getLastSelectedPathComponent();
        if (selected instanceof MessageNode) {
          TreePath path = tree.getSelectionPath();
          tree.expandMessage(((MessageNode) selected).message);
          tree.setSelectionPath(path);
          tree.scrollPathToVisible(path);
        }
      }
    }// End if

  }// End expandSelectedMessage

  /**
   * If the category has no tab yet, it calls addTab after leaving the synchronized block and then
   * calls itself again. The second call finds the tab, because addTab registers the category as
   * that tab's icon.
   */
  public void showTab(MessageCategory category) {
    synchronized (tabbedPane) {
      int index = indexOfTab(category);
      if (index > -1) {
        Container placeholder = (Container) tabbedPane.getComponentAt(index);
        JComponent view = (JComponent) scrollPanes.get(category);
        if (view == null) {
          MessageTree tree = new MessageTree(this,category);
          categoryViews.put(category,tree);
          view = new JScrollPane(tree);
          scrollPanes.put(category,view);
        }
        // Puts the category's component in the centre of the placeholder panel; on later calls the
        // same component is added again to the same panel.
        placeholder.add(view,BorderLayout.CENTER);
        if (tabbedPane.getSelectedIndex() != index) {
          tabbedPane.setSelectedIndex(index);
        }
        if (!browser.isMessagePaneVisible()) {
          browser.setMessagePaneVisible(true);
        }
        tabbedPane.validate();
        return;
      }
    }
    addTab(category);
    showTab(category);
  }// End showTab

  /**
   * categoryClosing runs before any state changes, so if it throws, the tab, its listener and both
   * maps are left as they were.
   */
  public void removeTab(MessageCategory category) throws VetoException {
    synchronized (tabbedPane) {
      int index = indexOfTab(category);
      if (index > -1) {
        category.categoryClosing();
        PropertyChangeListener listener = (PropertyChangeListener) tabListeners.get(category);
        if (listener != null) {
          category.removePropertyChangeListener(listener);
          tabListeners.remove(category);
        }
        tabbedPane.removeTabAt(index);
        if (categoryViews.get(category) != null) {
          categoryViews.remove(category);
        }
        scrollPanes.remove(category);
        // If a tab is still selected, showTab refills it. categoryActivated runs only when the new
        // selection has the removed tab's index. For example, with tabs 0, 1 and 2 and tab 1
        // removed while selected, the old tab 2 slides to index 1 and is activated.
        int pane = tabbedPane.getSelectedIndex();
        if (pane > -1) {
          showTab((MessageCategory) tabbedPane.getIconAt(pane));
          if (pane == index) {
            ((MessageCategory) tabbedPane.getIconAt(pane)).categoryActivated();
          }
        }
        else if (tabbedPane.getTabCount() < 1) {
          this.remove(tabbedPane);
          this.add(emptyLabel,BorderLayout.CENTER);
          browser.setMessagePaneVisible(false);
        }
        this.validate();
        this.repaint();
      }
    }

  }// End removeTab

  /**
   * Returns null when nothing is selected, or when the selected index is outside the current tab
   * count.
   */
  public MessageCategory getActiveTab() {
    int index = tabbedPane.getSelectedIndex();
    if ((index > -1) && (index < tabbedPane.getTabCount())) {
      return (MessageCategory) tabbedPane.getIconAt(index);
    }
    return null;
  }// End getActiveTab

  /**
   * The array follows the tabs' current left-to-right order and is empty when there are no tabs.
   */
  public MessageCategory[] getTabs() {
    int n = tabbedPane.getTabCount();
    MessageCategory[] tabs = new MessageCategory[n];
    for (int i = 0; i < n; i++) {
      tabs[i] = (MessageCategory) tabbedPane.getIconAt(i);
    }
    return tabs;
  }// End getTabs

  public int getTabCount() {
    return tabbedPane.getTabCount();
  }// End getTabCount

  /**
   * Adds the tab but neither fills nor selects it; the component goes into the placeholder when
   * showTab is next called for this category.
   */
  public void addCustomTab(MessageCategory category, JComponent tab) {
    scrollPanes.put(category, tab);
    addTab(category);
  }// End addCustomTab

  /**
   * The first tab swaps the empty label for tabbedPane. A category that already has a tab is not
   * added again and gets no second listener.
   */
  public void addTab(MessageCategory category) {
    synchronized (tabbedPane) {
      if (tabbedPane.getTabCount() == 0) {
        this.remove(emptyLabel);
        this.add(tabbedPane,BorderLayout.CENTER);
      }
      if (indexOfTab(category) < 0) {
        tabbedPane.addTab(category.getTitle(), category, new JPanel(new BorderLayout()), category.getToolTip());
        PropertyChangeListener listener = new TabTitleListener(this, category);
        tabListeners.put(category, listener);
        category.addPropertyChangeListener(listener);
        tabbedPane.validate();
      }
    }
  }// End addTab

  /**
   * This method and the four that follow do nothing when the category has no MessageTree, for
   * example before any message has been added to it.
   */
  public void clearMessages(MessageCategory category) {
    Object o = categoryViews.get(category);
    if (o instanceof MessageTree) {
      ((MessageTree) o).clearMessages();
    }
  }// End clearMessages

  public void removeChildren(MessageCategory category, Message parent) {
    Object o = categoryViews.get(category);
    if (o instanceof MessageTree) {
      ((MessageTree) o).removeChildren(parent);
    }
  }// End removeChildren

  public void removeMessage(MessageCategory category, Message message) {
    Object o = categoryViews.get(category);
    if (o instanceof MessageTree) {
      ((MessageTree) o).removeMessage(message);
    }
  }// End removeMessage

  public void collapseMessage(MessageCategory category, Message message) {
    Object o = categoryViews.get(category);
    if (o instanceof MessageTree) {
      ((MessageTree) o).collapseMessage(message);
    }
  }// End collapseMessage

  public void expandMessage(MessageCategory category, Message message) {
    Object o = categoryViews.get(category);
    if (o instanceof MessageTree) {
      ((MessageTree) o).expandMessage(message);
    }
  }// End expandMessage

  /**
   * This and the next three overloads build the Message and pass it to addMessage(category,
   * message), which adds it expanded and returns the same object.
   */
  public Message addMessage(MessageCategory category, String text, Icon icon, ActionListener action) {
    Message message = new Message(text, icon, action);
    addMessage(category, message);
    return message;
  }// End addMessage

  public Message addMessage(MessageCategory category, String text, ActionListener action) {
    Message message = new Message(text, action);
    addMessage(category, message);
    return message;
  }// End addMessage

  public Message addMessage(MessageCategory category, String text, Icon icon) {
    Message message = new Message(text, icon);
    addMessage(category, message);
    return message;
  }// End addMessage

  public Message addMessage(MessageCategory category, String text) {
    Message message = new Message(text);
    addMessage(category, message);
    return message;
  }// End addMessage

  /**
   * Runs the task on the event thread and waits. An exception from the task reaches the caller as
   * it would on the event thread; an interrupt is kept, and the queued task still runs.
   */
  private static void invokeAndWait(Runnable task) {
    try {
      SwingUtilities.invokeAndWait(task);
    }
    catch (InterruptedException ex) {
      // Catching the exception clears the interrupt flag, so it is set again for the caller to
      // see.
      Thread.currentThread().interrupt();
    }
    catch (InvocationTargetException ex) {
      // invokeAndWait wraps anything the task throws. Unchecked throwables are rethrown as they
      // are, and a checked one is wrapped because this method declares none.
      Throwable cause = ex.getCause();
      if (cause instanceof RuntimeException) {
        throw (RuntimeException) cause;
      }
      if (cause instanceof Error) {
        throw (Error) cause;
      }
      throw new RuntimeException(cause);
    }
  }

  public Message addMessage(MessageCategory category, Message message, boolean expanded) {
    // Tree changes must happen on the event thread; other threads hand the work over with
    // invokeAndWait and block until it is done.
    if (SwingUtilities.isEventDispatchThread()) {
      // The message is added before showTab, so the tab that is selected and shown already holds
      // the new message.
      MessageTree t = getOrCreateView(category);
      t.addMessage(message, expanded);
      showTab(category);
    }
    else {
      invokeAndWait(new AddMessageTask(this,category, message, expanded));
    }
    return message;
  }// End addMessage

  /**
   * Same as the overload above, with expanded fixed to true.
   */
  public Message addMessage(MessageCategory category, Message message) {
    if (SwingUtilities.isEventDispatchThread()) {
      MessageTree t = getOrCreateView(category);
      t.addMessage(message, true);
      showTab(category);
    }
    else {
      invokeAndWait(new AddMessageTask(this, category, message, true));
    }
    return message;
  }// End addMessage

  /**
   * Nests the message under parent in the category's tree; the other steps match the overloads
   * without a parent.
   */
  public Message addMessage(MessageCategory category, Message parent, Message message, boolean expanded) {
    if (SwingUtilities.isEventDispatchThread()) {
      MessageTree t = getOrCreateView(category);
      t.addMessage(parent,message, expanded);
      showTab(category);
    }
    else {
      invokeAndWait(new AddMessageTask(this,category, parent,message, expanded));
    }
    return message;
  }// End addMessage

  /**
   * Parent variant with expanded fixed to true.
   */
  public Message addMessage(MessageCategory category, Message parent, Message message) {
    if (SwingUtilities.isEventDispatchThread()) {
      MessageTree t = getOrCreateView(category);
      t.addMessage(parent,message, true);
      showTab(category);
    }
    else {
      invokeAndWait(new AddMessageTask(this, category, parent,message, true));
    }
    return message;
  }// End addMessage

// References to Standard Actions
  public static BrowserAction ACTION_PriorMessage = new PriorMessageAction(
      ResourceStrings.getString(202),
      ResourceStrings.getString(204).charAt(0),
      ResourceStrings.getString(203));

  /**
   * The static actions are built once, when the class loads, and are shared by every MessageView;
   * unlike the instance actions, none of them is given a view.
   */
  public static BrowserAction ACTION_NextMessage = new NextMessageAction(
      ResourceStrings.getString(162),
      ResourceStrings.getString(164).charAt(0),
      ResourceStrings.getString(163));

  public static BrowserAction ACTION_ExpandMessage = new ExpandMessageAction(
      ResourceStrings.getString(94),
      ResourceStrings.getString(96).charAt(0),
      ResourceStrings.getString(95));

// Pre-defined message categories
  public static final MessageCategory CATEGORY_LOG =
        new MessageCategory(ResourceStrings.getString(139));

  /**
   * Each view finds a tab by icon identity, so the same shared category instance has to be passed
   * in every call that targets that tab.
   */
  public static final MessageCategory CATEGORY_DEBUG =
        new MessageCategory(ResourceStrings.getString(71));

  public static final MessageCategory CATEGORY_ERROR =
        new MessageCategory(ResourceStrings.getString(89));

  public static final MessageCategory CATEGORY_EXCEPTION =
        new MessageCategory(ResourceStrings.getString(90));

  public static final MessageCategory CATEGORY_COMPILER =
        new MessageCategory(ResourceStrings.getString(47));

  public static final MessageCategory CATEGORY_TEST =
        new TestMessageCategory(ResourceStrings.getString(304), "This is the test tab");

//Testing Actions
  public static BrowserAction ACTION_TestMessageView = new AddLogMessageAction("Message",'M',"Tests the MessageView");
  public static BrowserAction ACTION_TestMessageView1 = new AddTestMessageAction("Message1",'1',"Tests the MessageView");
  public static BrowserAction ACTION_TestMessageView2 = new AddNestedTestMessagesAction("Message2",'2',"Tests the MessageView");
  public static BrowserAction ACTION_TestMessageView3 = new AddTestMessagesAction("Message3",'3',"Tests the MessageView");
  static int counter = 0;

}// End MessageView
