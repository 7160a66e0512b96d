package com.borland.primetime.ide;

import com.borland.primetime.PrimeTime;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.NodeListener;
import com.borland.primetime.util.VetoException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

/**
 * This class displays one {@link Node} as a set of tabs, one for each
 * {@link NodeViewer} created by the registered {@link NodeViewerFactory}
 * instances. It is used by the {@link ContentManager}. When no factory creates
 * a viewer for the node, a label is shown instead of the tabs.
 */
public class ContentView extends JPanel implements NodeListener {
  Dimension minimumSize;
  boolean closed;
  boolean selectionEnabled;

  JLabel emptyLabel;
  JTabbedPane tabbedPane;
  ArrayList viewers;
  Browser browser;

  Context context;

  static ArrayList viewerFactories = new ArrayList();

  /**
   * Does nothing once closed, or when the index is outside the viewer list.
   */
  synchronized void activateViewer(int index, boolean fireChangeEvent) {
    if (closed)
      return;
    if (index < viewers.size() && index > -1) {
      NodeViewer viewer = (NodeViewer) viewers.get(index);
      tabbedPane.validate();
      viewer.viewerActivated(fireChangeEvent);
      browser.fireBrowserViewerActivated(context.getNode(), viewer);
    }
  }

  /**
   * This method is used to switch the selection of the <code>ContentView</code>.
   *
   * @param oldIndex The old <code>NodeViewer</code> index.
   * @param newIndex The new <code>NodeViewer</code> index.
   * @throws VetoException If the old viewer refuses to be deactivated.
   */
  synchronized void switchViewer(int oldIndex, int newIndex) throws VetoException {
    if (closed)
      return;
    if (oldIndex == newIndex)
      return;

    NodeViewer newViewer = null;
    NodeViewer oldViewer = null;

    if (newIndex < viewers.size() && newIndex > -1)
      newViewer = (NodeViewer) viewers.get(newIndex);
    if (oldIndex < viewers.size() && oldIndex > -1)
      oldViewer = (NodeViewer) viewers.get(oldIndex);

    // The deactivating event fires even when there is no old viewer, with null as the viewer.
    browser.fireBrowserViewerDeactivating(context.getNode(), oldViewer);
    if (oldViewer != null)
      oldViewer.viewerDeactivating();

    // Tabs start with a placeholder label. The viewer's real component replaces it on first
    // activation.
    Component component = newIndex > -1 && newIndex < tabbedPane.getTabCount() ? tabbedPane.getComponentAt(newIndex) : null;
    JComponent dispComp = newViewer != null ? newViewer.getViewerComponent() : null;
    if (dispComp != component) {
      tabbedPane.setComponentAt(newIndex, dispComp);
      SwingUtilities.updateComponentTreeUI(dispComp);
    }

    if (newViewer != null) {
      JComponent structComp = newViewer.getStructureComponent();
      browser.structureView.setStructureComponent(structComp);
    }

    if (oldViewer != null)
      oldViewer.viewerDeactivated();
  }

  void deactivateSelectedViewer() {
    if (tabbedPane == null)
      return;
    int selected = tabbedPane.getSelectedIndex();
    if (selected < viewers.size() && selected > -1)
      ((NodeViewer) viewers.get(selected)).viewerDeactivated();
  }

  void deactivatingSelectedViewer() throws VetoException {
    if (tabbedPane == null)
      return;
    int selected = tabbedPane.getSelectedIndex();
    if (selected < viewers.size() && selected > -1)
      ((NodeViewer) viewers.get(selected)).viewerDeactivating();
  }

  void activateSelected(boolean fireChangeEvent) {
    if (tabbedPane == null)
      return;
    int selected = tabbedPane.getSelectedIndex();
    if (selected < viewers.size() && selected > -1)
      ((NodeViewer) viewers.get(selected)).viewerActivated(fireChangeEvent);
  }

  void activateSelectedViewer() {
    if (tabbedPane == null)
      return;
    int newSel = tabbedPane.getSelectedIndex();
    if (newSel < viewers.size() && newSel > -1) {
      NodeViewer newView = (NodeViewer) viewers.get(newSel);
      Component component = tabbedPane.getComponentAt(newSel);
      JComponent dispComp = newView.getViewerComponent();

      if (dispComp != component) {
        tabbedPane.setComponentAt(newSel, dispComp);
        SwingUtilities.updateComponentTreeUI(dispComp);
      }
      JComponent structComp = newView.getStructureComponent();
      boolean foc = browser.structureView.hasFocusOwner();
      browser.structureView.setStructureComponent(structComp);
      if (foc)
        browser.structureView.transferFocus();

      Node node = context.getNode();
      if (node != null) {
        node.check();
      }
    }
  }

  public void updateUI() {
    super.updateUI();
    // The negative insets let content extend 1 pixel past the top, left and bottom edges and 2
    // past the right. They are set again here to match buildViews.
    setBorder(BorderFactory.createEmptyBorder(-1, -1, -1, -2));
  }

  /**
   * After this the view is closed. activateViewer and switchViewer return early, and browser,
   * tabbedPane and viewers are null.
   */
  void releaseViews() {
    context.getNode().removeNodeListener(this);
    for (int i = 0; i < viewers.size(); i++) {
      ((NodeViewer)viewers.get(i)).releaseViewer();
    }
    browser = null;
    closed = true;
    while(tabbedPane.getTabCount() > 0)
      tabbedPane.removeTabAt(0);
    remove(tabbedPane);
    tabbedPane = null;
    viewers.clear();
    viewers = null;
  }

  private void buildViews() throws Exception {
    setLayout(new BorderLayout());
    setBorder(BorderFactory.createEmptyBorder(-1, -1, -1, -2));

    tabbedPane.setTabPlacement(JTabbedPane.BOTTOM);
    tabbedPane.setModel(new ContentSelectionModel(this));

    // Kept true while tabs are added, so activateViewer and switchViewer ignore selection changes
    // during construction.
    closed = true;
    context.getNode();

    // Tabs follow factory registration order. Factories that return null add no tab.
    for (int i = 0; i < viewerFactories.size(); i++) {
      NodeViewerFactory factory = (NodeViewerFactory)viewerFactories.get(i);

      NodeViewer viewer = factory.createNodeViewer(context);
      if (viewer != null) {
        viewers.add(viewer);
        String title = viewer.getViewerTitle();
        Icon icon = viewer.getViewerIcon();
        tabbedPane.addTab(title, icon, new JLabel(title), viewer.getViewerDescription());
      }
    }

    closed = false;
    // With no viewer from any factory, the empty label is shown instead of the tabs.
    if (tabbedPane.getTabCount() > 0)
      add(tabbedPane, BorderLayout.CENTER);
    else
      add(emptyLabel, BorderLayout.CENTER);
  }

  ContentView(Context context) {
    viewers = new ArrayList();
    tabbedPane = new ContentTabbedPane(null);
    emptyLabel = new JLabel(ResourceStrings.getString(169), JLabel.CENTER);
    closed = false;
    selectionEnabled = true;
    minimumSize = new Dimension(100, 100);
    this.context = context;
    this.browser = context.getBrowser();
    context.getNode().addNodeListener(this);

    try {
      buildViews();
    } catch (Exception ex) {
      ex.printStackTrace();
      closed = false;
      add(tabbedPane.getTabCount() > 0 ? (Component) tabbedPane : emptyLabel, BorderLayout.CENTER);
    }
  }

  /**
   * A node of the default project, which no project tree shows, is renamed (Save as, Rename): its
   * tab and viewers follow, as the project tree's listener has them follow the nodes of its project.
   */
  public void nodeRenamed(Node node) {
    if (browser != null && node.getProject() == Browser.getDefaultProject())
      browser.contentManager.nodeChanged(node);
  }

  Node getNode() {
    return context.getNode();
  }

  Context getContext() {
    return context;
  }

  Browser getBrowser() {
    return browser;
  }

  void nodeChanged() {
    for (int i = 0; i < viewers.size(); i++)
      ((NodeViewer) viewers.get(i)).viewerNodeChanged();
  }

  NodeViewer getSelectedViewer() {
    int newSel = tabbedPane.getSelectedIndex();
    if (newSel < viewers.size() && newSel > -1)
      return (NodeViewer) viewers.get(newSel);
    return null;
  }

  void selectViewer(NodeViewer viewer, boolean fireChangeEvent) throws Exception {
    // An unregistered viewer gives -1, which clears the tab selection.
    int newSel = viewers.indexOf(viewer);
    switchViewer(tabbedPane.getSelectedIndex(), newSel);
    // selectionEnabled holds fireChangeEvent only for the setSelectedIndex call and is then reset
    // to true.
    selectionEnabled = fireChangeEvent; 
    tabbedPane.setSelectedIndex(newSel);
    selectionEnabled = true;
  }

  NodeViewer[] getViewers() {
    NodeViewer[] allViews = new NodeViewer[viewers.size()];
    return (NodeViewer[]) viewers.toArray(allViews);
  }

  int getViewerCount() {
    return viewers.size();
  }

  /**
   * Returns the first viewer whose class is viewerClass or a subclass of it. Returns null for a
   * null class or no match.
   */
  NodeViewer getViewer(Class viewerClass) {
    if (viewerClass != null) {
      NodeViewer viewer;
      for (int i = 0; i < viewers.size(); i++) {
        viewer = (NodeViewer) viewers.get(i);
        if (viewer != null && viewerClass.isAssignableFrom(viewer.getClass()))
          return viewer;
      }
    }
    return null;
  }

  /**
   * This method should be called to verify whether or not a Node can be displayed by any of the
   * registered <code>NodeViewerFactory</code> instances.
   *
   * @param node the <code>Node</code> to be viewed
   * @return <code>true</code> if at least one <code>NodeViewerFactory</code> is capable of displaying
   * the <code>node</code>, <code>false</code> otherwise.
   * @see #registerViewerFactory registerViewerFactory(NodeViewerFactory, boolean)
   */
  static boolean canDisplay(Node node) {
    for (int i = 0; i < viewerFactories.size(); i++) {
      if (((NodeViewerFactory) viewerFactories.get(i)).canDisplayNode(node))
        return true;
    }
    return false;
  }

  /**
   * Register a {@link NodeViewerFactory}, unless it is already registered.
   *
   * @param factory Factory to be registered.
   * @param first   <code>true</code> if the <code>factory</code> should be
   *                registered as the first factory in the collection
   */
  static void registerViewerFactory(NodeViewerFactory factory, boolean first) {
    // Duplicates are detected with equals. Registering first puts the factory's tab first and
    // makes it the first factory asked in canDisplay.
    if (!viewerFactories.contains(factory)) {
      if (first)
        viewerFactories.add(0, factory);
      else
        viewerFactories.add(factory);

      if (PrimeTime.isVerbose()) {
        System.out.println(ResourceStrings.getString(223) + factory.getClass().getName());
      }
    }
  }
}
