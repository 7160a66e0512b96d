/*
 * Connects the visual menu editor to the component model. Edit events from the menu widgets arrive
 * through notify, which sends each one to a method that adds, replaces, moves or relabels MenuNode
 * entries in the MenuDesignerModel, and many of those methods then commit. setTarget picks the
 * menu to show and rebuilds a bar or popup editor when a node's menu root differs from rootNode.
 * It also moves the property listener onto the subcomponent of targetNode. nodeMap links each
 * MenuNode to the edit component drawing it, so propertyChange, deleteNode and deleteComponent can
 * find the widget to rebuild or delete. Tree selection in the viewer reaches setTarget through
 * valueChanged, and syncSelection pushes the editor's selection back to the tree.
 */
package com.borland.jbuilder.designer.menu;

import com.borland.jbuilder.cmt.CmtComponentSource;
import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.cmt.jb.JbPropertyState;
import com.borland.jbuilder.designer.DesignerViewer;

import java.awt.Font;
import java.awt.MenuBar;
import java.awt.PopupMenu;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;

import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class MenuDesignerUI extends StandaloneMenuDesignerUI 
  implements PropertyChangeListener, TreeSelectionListener
{
  /**
   * Returned by getFont; the constructor sets it to Dialog, plain, 12 point.
   */
  private Font font;
  /**
   * A null value makes isReadOnly report true.
   */
  private CmtComponentSource componentSource;

  /** maps menu nodes to the edit components showing them **/
  HashMap nodeMap = new HashMap();

  private DesignerViewer viewer;

  /**
   * Subcomponent of rootNode, kept so reset can still return a root when no item is selected.
   */
  private CmtSubcomponent subcomponent;

  /**
   * Root of the menu that is currently built; setTarget compares a node's menu root with it to
   * decide whether to rebuild.
   */
  private MenuNode rootNode;
  /** the node whose subcomponent is currently listened to **/
  private MenuNode targetNode;

  /** selection model of the TreeView **/
  private TreeSelectionModel selectionModel;

  /**
   * The steps run in dependency order. The property listener comes off targetNode while that field
   * is still set, the tree listener comes off before selectionModel is nulled, and the model
   * forgets this designer before model is cleared. Clearing the static EditMenuItem.dragSource
   * drops a reference shared by all items. Afterwards notify ignores every event because model is
   * null.
   */
  void release() {
    if (targetNode != null && targetNode.getSubcomponent() != null) {
      targetNode.getSubcomponent().removePropertyChangeListener(this);
    }

    viewer = null;
    componentSource = null;
    subcomponent = null;
    if (selectionModel != null) {
      selectionModel.removeTreeSelectionListener(this);
    }
    selectionModel = null;
    if (getParent() != null)
      getParent().remove(this);
    this.removeAll();
    menuSubcomponent = null;
    if (model != null)
      model.clearDesigner(this);
    model = null;
    targetNode = null;
    menuBar = null;

    EditMenuItem.dragSource = null;
  }

  /**
   * The model, if there is one, is attached to the new source first, so the model and these fields
   * end up on the same source.
   */
  void setSource(CmtComponentSource source, DesignerViewer viewer) {
    if (model != null)
      model.attach(source, viewer);
    this.viewer = viewer;
    componentSource = source;
  }

  /** a node in the tree is being deleted, so sync up with the model **/
  void deleteNode(MenuNode node) {
    // The mapped edit component decides the action. An item deletes itself, and a popup deletes
    // the item that opens it. A popup with no parent item, or any other mapped object such as the
    // bar, resets the whole editor. Unmapped nodes are ignored.
    Object o = nodeMap.get(node);
    if (o instanceof EditMenuItem) {
      EditMenuItem item = (EditMenuItem) o;
      item.delete(false, false);
    } else if (o instanceof MenuPopup) {
      EditPopupMenu popup = (EditPopupMenu) o;
      if (popup.parent != null) {
        EditMenuItem item = (EditMenuItem) popup.parent;
        item.delete(false, false);
      } else {
        reset();
      }
    } else if (o != null)
      reset();
  }

  /**
   * The new node is inserted relative to the selected item's node, so selectedItem must be
   * non-null. importItem runs before makeModel, and the change is committed at once.
   */
  void addItem(MenuDesignerItem item) {
    MenuNode old = (MenuNode) selectedItem.getMenuNode();
    importItem(null, item, false);
    MenuNode node = (MenuNode) item.makeModel(model);
    model.insertNode(node, old);
    model.commit();
  }

  void replaceItem(ReplaceItemEvent e) {
    // Only targetNode's subcomponent carries this listener, so it is detached before that node is
    // swapped for a new one.
    if (targetNode == e.item.getMenuNode())
      targetNode.getSubcomponent().removePropertyChangeListener(this);

    // The model returns a new node of radio or plain item type, and that node replaces the old one
    // both in nodeMap and on the item.
    MenuNode node = (MenuNode) model.replaceWithRadioOrItem(e.item.getMenuNode(),
                                                 e.radio);
    register(e.item, node);
    e.item.setMenuNode(node);

    // Text is used unless it has no explicit setting while label has one. For example, a node
    // whose source sets label to "Open" but leaves text unset gets its label property written;
    // when both are unset, text is kept.
    CmtPropertyState state = (CmtPropertyState)
      node.getSubcomponent().getPropertyState("text");
    if (state != null && ((JbPropertyState) state).getPropertySetting() == null) {
      CmtPropertyState altState = (CmtPropertyState)
        node.getSubcomponent().getPropertyState("label");
      if (altState != null && ((JbPropertyState) altState).getPropertySetting() != null)
        state = altState;
    }

    // An empty item label is filled from the property's current value. The default is cleared so
    // the value is written as an explicit setting.
    String label = e.item.getLabel();
    if (state != null) {
      if (label == null || label.length() <= 0)
        label = (String) state.getValue();
      try {
        ((JbPropertyState) state).setDefaultValue(null);
        state.setValue(label);
        e.item.setLabel(label);
      } catch (Exception x) {
        x.printStackTrace();
      }
    }
    node.refresh();
  }

  /**
   * Follows the same steps as replaceItem, except the model swaps between check-box and plain item
   * kinds according to e.checked.
   */
  void replaceMenu(ReplaceMenuEvent e) {
    if (targetNode == e.item.getMenuNode())
      targetNode.getSubcomponent().removePropertyChangeListener(this);

    MenuNode node = (MenuNode) model.replaceWithCheckOrItem(e.item.getMenuNode(),
                                                 e.checked);
    register(e.item, node);
    e.item.setMenuNode(node);

    CmtPropertyState state = (CmtPropertyState)
      node.getSubcomponent().getPropertyState("text");
    if (state != null && ((JbPropertyState) state).getPropertySetting() == null) {
      CmtPropertyState altState = (CmtPropertyState)
        node.getSubcomponent().getPropertyState("label");
      if (altState != null && ((JbPropertyState) altState).getPropertySetting() != null)
        state = altState;
    }

    String label = e.item.getLabel();
    if (state != null) {
      if (label == null || label.length() <= 0)
        label = (String) state.getValue();
      try {
        ((JbPropertyState) state).setDefaultValue(null);
        state.setValue(label);
        e.item.setLabel(label);
      } catch (Exception x) {
        x.printStackTrace();
      }
    }
    node.refresh();
  }

  void moveNode(ItemMoveEvent2 e) {
    // move can hand back a different node object, so the item is registered again and relinked to
    // the returned node before the commit.
    MenuNode node = (MenuNode)model.move(e.node, e.target, e.index);

    register(e.item, node);
    e.item.setMenuNode(node);
    model.commit();
  }

  void connectItems(ItemPairEvent e) {
    MenuNode top = (MenuNode) e.popup.getMenuNode();
    MenuNode bottom = (MenuNode) e.secondItem.getMenuNode();
    // A separator node goes between the popup's node and the second item's node and is bound to
    // the first item.
    MenuNode node = (MenuNode) model.insertSeparator(top, bottom );

    e.firstItem.setMenuNode(node);
    register(e.firstItem, node);
    model.commit();
  }

  void createItem(ItemPairEvent e) {
    MenuNode top = (MenuNode)e.popup.getMenuNode();

    // get the class name of the item from the selected tool,
    // or a default menu item class
    String className = getToolItemClass();
    // Without a tool class the default is java.awt.MenuItem under an AWT parent. Under a Swing
    // parent it is JRadioButtonMenuItem for an ItemImportEvent and JMenuItem otherwise.
    if (className == null) {
      className = "java.awt.MenuItem";
      if (top.isSwing()) {
        if (e instanceof ItemImportEvent)
          className = "javax.swing.JRadioButtonMenuItem";
        else
          className = "javax.swing.JMenuItem";
      }
    }

    MenuNode next = (MenuNode) e.secondItem.getMenuNode();
    MenuNode node = (MenuNode) model.add(top, className, next); // index is implied
    // toolUsed is reported before the null check, so it runs even when add returns no node.
    viewer.toolUsed();

    if (node == null)
      return;

    // The new node takes the Swing flag of its parent.
    node.setSwing(top.isSwing());

    e.firstItem.setMenuNode(node);
    register(e.firstItem, node);
  }

  /** class name of the tool currently selected for creation, if any **/
  String getToolItemClass() {
    String className = null;
    // A tool class is used only in viewer mode 3, and only when the model reports nonzero type
    // flags for the tool's name. The tool is then put on the class path and its initializer
    // fetched before the name is returned. A null result tells callers to choose their own default
    // class.
    if (viewer.getMode() == 3) {
      String toolName = viewer.getToolName();

      if (rootNode.getModel().typeFlags(toolName) != 0) {
        viewer.addToClassPath(toolName);
        viewer.getToolInitializer();
        return toolName;
      }
    }
    return className;
  }

  void addPopupMenu(MenuBarItemsEvent e) {
    EditMenuBar bar = e.bar;
    MenuNode top = (MenuNode) e.secondItem.getMenuNode();

    // get the class name of the popup from the selected tool
    String className = getToolItemClass();
    if (className == null) {
      // Swing or AWT, following the menu bar
      if (bar.getMenuNode().isSwing())
        className = "javax.swing.JMenu";
      else
        className = "java.awt.Menu";
    }

    // The new menu is placed relative to the second item's node under the bar. The first item and
    // its popup share this node, and nodeMap maps it to the popup.
    MenuNode node = (MenuNode) model.add(bar.getMenuNode(), className, top ); // index is implied
    register(e.firstItem.getPopup(), node);

    e.firstItem.setMenuNode(node);
    e.firstItem.getPopup().setMenuNode(node);
  }

  /** replace the node of an item and restore its label **/
  void refreshItem(ItemNodeEvent e) {
    if (model == null)
      return;

    // Same detach as in replaceItem; convertToMenuItem returns a new node, so the old one must not
    // keep this listener.
    if (targetNode == e.node)
      targetNode.getSubcomponent().removePropertyChangeListener(this);

    MenuNode node = (MenuNode) model.convertToMenuItem(e.node);

    register(e.item, node);
    e.item.setMenuNode(node);

    CmtPropertyState state = (CmtPropertyState)
      node.getSubcomponent().getPropertyState("text");
    if (state != null && ((JbPropertyState) state).getPropertySetting() == null) {
      CmtPropertyState altState = (CmtPropertyState)
        node.getSubcomponent().getPropertyState("label");
      if (altState != null && ((JbPropertyState) altState).getPropertySetting() != null)
        state = altState;
    }

    // Unlike replaceItem, an empty item label is written unchanged instead of being filled from
    // the property.
    if (state != null) {
      try {
        ((JbPropertyState) state).setDefaultValue(null);
        state.setValue(e.item.getLabel());
      } catch (Exception x) {
        x.printStackTrace();
      }
    }
    node.refresh();
  }

  /** replace the node of a menu and its popup **/
  void refreshPopup(ItemNodeRemovalEvent e) {
    // A null model means the designer was released or reset, so the event is dropped.
    if (model == null)
      return;

    if (targetNode == e.node)
      targetNode.getSubcomponent().removePropertyChangeListener(this);

    // The item and its popup both point at the converted node, and nodeMap maps that node to the
    // item.
    MenuNode node = (MenuNode) model.convertToMenu(e.node);

    register(e.item, node);
    e.item.setMenuNode(node);
    e.item.getPopup().setMenuNode(node);

    node.refresh();
  }

  /** a node in the model is being removed **/
  void removeItem(DeletedEvent e) {
    model.remove(e.item.getMenuNode());
    model.commit();
  }

  void updateEnabled(EnabledChangedEvent e) {
    // Only EditMenuItem events are applied. isItemEnabled is wrapped in a Boolean for the enabled
    // property, and the node is then refreshed.
    if (e.item instanceof EditMenuItem) {
      MenuNode node = (MenuNode)e.item.getMenuNode();

      CmtPropertyState state = (CmtPropertyState)
        node.getSubcomponent().getPropertyState("enabled");
      if (state != null) {
        try {
          state.setValue(new Boolean(e.item.isItemEnabled()));
        } catch (Exception x) {
          x.printStackTrace();
        }
      }
      node.refresh();
    }
  }

  void updateLabel(TextChangedEvent e) {
    if (e.item instanceof EditMenuItem) {
      MenuNode node = (MenuNode)e.item.getMenuNode();

      CmtPropertyState state = (CmtPropertyState)
        node.getSubcomponent().getPropertyState("text");
      if (state != null && ((JbPropertyState) state).getPropertySetting() == null) {
        CmtPropertyState altState = (CmtPropertyState)
          node.getSubcomponent().getPropertyState("label");
        if (altState != null && ((JbPropertyState) altState).getPropertySetting() != null)
          state = altState;
      }
      // If the subcomponent has no text property at all, label is tried. When neither exists,
      // nothing is written but the model is still committed.
      if (state == null)
        state = (CmtPropertyState)
          node.getSubcomponent().getPropertyState("label");

      if (state != null) {
        try {
          String label = e.item.getLabel();
          // An item left blank gets no label setting.
          if (label == null || label.length() == 0)
            state.reset();
          else
            state.setValue(label);
        } catch (Exception x) {
          x.printStackTrace();
        }
      }
      model.commit();
    }
  }

  void addSubMenu(AddSubMenuEvent e) {
    if (model != null) {
      EditMenuItem item = (EditMenuItem)e.item;

      String className = getToolItemClass();
      if (className == null) {
        className = "java.awt.Menu";
        if (item.getMenuNode().isSwing())
          className = "javax.swing.JMenu";
        else
          className = "java.awt.Menu";
      }

      // The submenu node is added under the item's node. The popup is mapped to and linked with
      // the new node, while the item keeps its own node.
      MenuNode node = (MenuNode) model.add(item.getMenuNode(), className);
      register(e.item.getPopup(), node);
      e.item.getPopup().setMenuNode(node);
    }
  }

  void addMenu(AddMenuEvent e) {
    if (model != null) {
      EditMenuBar bar = (EditMenuBar)e.item.getContainer();

      // A null label becomes an empty string before the node is added.
      if (e.item.getLabel() == null)
        e.item.setLabel("");

      // This path ignores any selected tool; the class is Menu or JMenu according to the bar's
      // Swing flag.
      String className = "java.awt.Menu";
      if (bar.getMenuNode().isSwing())
        className = "javax.swing.JMenu";

      MenuNode node = (MenuNode) model.add(bar.getMenuNode(), className);
      register(e.item.getPopup(), node);
      e.item.setMenuNode(node);
      e.item.getPopup().setMenuNode(node);
    }
  }

  void addMenuItem(AddMenuItemEvent e) {
    MenuPopup popup = (MenuPopup)e.item.getContainer();
    MenuNode parentNode = (MenuNode)e.parentItem.getMenuNode();

    // Items whose parent has no node yet are dropped, and so is every item once the designer is
    // released.
    if (parentNode == null || model == null)
      return;

    String className = "java.awt.MenuItem";
    if (parentNode.isSwing())
      className = "javax.swing.JMenuItem";

    MenuNode node = (MenuNode) model.add(e.parentItem.getMenuNode(), className);
    node.setSwing(parentNode.isSwing());

    register(e.item, node);
    e.item.setMenuNode(node);
    model.commit();
  }

  void syncSelection(EmptyMenuEvent e) {
    // The tree listener is removed while the selection is set programmatically, so valueChanged
    // does not call setTarget again; it is re-added at the end. With no selected item or node, the
    // tree selection is cleared instead.
    selectionModel.removeTreeSelectionListener(this);

    if (selectedItem == null || selectedItem.menuNode == null)
      selectionModel.clearSelection();
    else {
      TreePath path = DesignerViewer.getTreePath(selectedItem.menuNode);

      selectionModel.setSelectionPath(path);
      setTarget(selectedItem.menuNode, false);
    }

    selectionModel.addTreeSelectionListener(this);
  }

  /**
   * Walks up while the parent is a MenuNode and returns the last MenuNode reached, which is the
   * node just below the first non-MenuNode ancestor. A null input returns null.
   */
  MenuNode getOutermostNode(MenuNode node) {
    for ( ; node != null; node = (MenuNode)node.getParent()) {
      TreeNode parent = node.getParent();
      if (parent == null || !(parent instanceof MenuNode))
        break;
    }
    return node;
  }

  public void register(Object object, MenuNode node) {
    // Registering again for the same node replaces the earlier widget.
    nodeMap.put(node, object);
  }

  public void propertyChange(PropertyChangeEvent  e) {
    Object object = e.getSource();

    // Rebuilds the widget mapped to the changed subcomponent's node. For a popup, its parent item
    // is reconstructed, and an item is reconstructed in place. For the bar, the whole map is
    // cleared first, since the bar rebuilds from its node. Events from other sources, from nodes
    // not found, or from unmapped nodes are ignored.
    if (object instanceof CmtSubcomponent && model != null) {
      CmtSubcomponent subcomponent = (CmtSubcomponent) object;
      MenuNode node = (MenuNode)model.getRootNode().findNode(subcomponent, false);
      if (node != null) {
        Object o = nodeMap.get(node);
        if (o != null && o instanceof EditPopupMenu) {
          EditPopupMenu popup = (EditPopupMenu) o;
          EditMenuItem item = (EditMenuItem)popup.getParentItem();

          item.construct(this, node);
          item.setPositions();
          item.repaint();
        } else if (o != null && o instanceof EditMenuItem) {
          EditMenuItem item = (EditMenuItem) o;

          item.construct(this, node);
          item.setPositions();
          item.repaint();
        } else if (o != null && o instanceof EditMenuBar) {
          nodeMap.clear();
          EditMenuBar bar = (EditMenuBar) o;

          bar.construct(this, node);
          bar.setPositions();
          bar.repaint();
        }
      }
    }
  }

  /**
   * Listeners added to the designer itself are accepted but kept nowhere.
   */
  public void removePropertyChangeListener(PropertyChangeListener l) {}
  public void addPropertyChangeListener(PropertyChangeListener l) {}

  /** Set this MenuDesigner to deal with a menu subcomponent of a container.
    Could be a MenuBar, JMenuBar, PopupMenu or JPopupMenu **/
  public void setTarget(MenuNode node, boolean forceRebuild) {
    Object o = null;
    MenuNode selectedNode = node;

    if (node == null)
      return;
    o = nodeMap.get(node);

    // The node's own model is read first, so a rebuild switches the designer to the model that
    // owns the new node.
    MenuDesignerModel componentModel = node.getModel();

    // rebuild when the node belongs to a menu other than the one shown
    if (node.getSubcomponent() != null &&
        (rootNode == null || rootNode != node.getMenuRoot())) {
      // detach from the previous model
      if (model != null)
        model.clearDesigner(this);

      rootNode = node.getMenuRoot();
      subcomponent = rootNode.getSubcomponent();
      model = componentModel;
      model.setDesigner(this);

      // The root's live instance decides the editor type: a MenuBar or JMenuBar gets a bar editor,
      // and a PopupMenu or JPopupMenu gets a popup editor. For any other type the method returns
      // before the selection and listener change, although model has already been switched.
      Object target = rootNode.getSubcomponent().getLiveInstance();
      if (target instanceof MenuBar ||
          target instanceof JMenuBar) {
        // The editor is hidden while it is rebuilt, and nodeMap is cleared so widgets from the
        // previous menu cannot be found.
        setVisible(false);
        nodeMap.clear();
        currentMenu = createMenuBar();
        currentMenu.construct(this, rootNode);
        currentMenu.insertBlank();
        currentMenu.setVisible(true);
        setVisible(true);

      } else if (target instanceof PopupMenu ||
                 target instanceof JPopupMenu) {
        setVisible(false);
        nodeMap.clear();

        currentMenu = createPopupMenu();
        currentMenu.construct(this, rootNode);
        currentMenu.insertBlank();
        currentMenu.setVisible(true);

        setVisible(true);

      } else {
        return;
      }

      register(currentMenu, rootNode);
      // Clearing nodeMap made the earlier lookup stale, so the selected node is looked up again.
      o = nodeMap.get(selectedNode);
    }

    // try to put the selection where the calling object thinks
    if (o instanceof EditMenuBar) {
      if (selectedItem != null)
        selectedItem.setSelected(false, null, false);
      ((EditMenuBar) o).setSelected(true, selectedItem, false);
    } else if  (o instanceof MenuPopup)
      select(((MenuPopup)o).getParentItem(), false);
    else if  (o instanceof EditMenuItem)
      select((MenuDesignerItem)o, false);
    else
      select(null, false);

    // The listener moves from the previous target's subcomponent to the new one, so propertyChange
    // hears only about the node targeted last.
    if (targetNode != node) {
      if (targetNode != null && targetNode.getSubcomponent() != null)
        targetNode.getSubcomponent().removePropertyChangeListener(this);

      targetNode = node;

      if (targetNode != null && targetNode.getSubcomponent() != null)
        targetNode.getSubcomponent().addPropertyChangeListener(this);
    }
  }

  public MenuDesignerModel getModel() {
    return model;
  }

  /**
   * The selected item's subcomponent is preferred, with the root's subcomponent as the fallback.
   * The editor is then trashed and model nulled, after which notify ignores events until setTarget
   * installs a model again.
   */
  public CmtSubcomponent reset() {
    CmtSubcomponent root = null;

    if (selectedItem != null && selectedItem.getMenuNode() != null &&
        selectedItem.getMenuNode().getSubcomponent() != null)
      root = selectedItem.getMenuNode().getSubcomponent();
    if (root == null && subcomponent != null)
      root = subcomponent;

    nodeMap.clear();
    if (currentMenu != null) {
      currentMenu.setVisible(false);
      currentMenu.trash();
      currentMenu = null;
    }

    model = null;

    return root;
  }

  public void select(MenuDesignerItem newItem, boolean takeFocus) {
    // The old item is told which item replaces it, and the new item is told which one it replaced.
    // Focus is requested even when newItem is already the selected item.
    if (newItem != selectedItem) {
      if (selectedItem != null) {
        selectedItem.setSelected(false, newItem, false);
        selectedItem.getComponent().invalidate();
      }

      EditMenuItem prev = selectedItem;
      selectedItem = (EditMenuItem) newItem;

      if (selectedItem != null)
        selectedItem.setSelected(true, prev, takeFocus);
    }

    if (newItem != null && takeFocus) {
      newItem.getComponent().requestFocus();
      newItem.getComponent().invalidate();
    }
  }

  public void deleteComponent(MenuNode node) {
    Object o = nodeMap.get(node);
    // For a bar, a fresh menu is started and the map emptied. For any other node, mapped or not,
    // the currently selected item is the one deleted.
    if (o instanceof EditMenuBar) {
      newMenu();
      nodeMap.clear();
    } else if (selectedItem != null)
      selectedItem.delete(false, false);
  }

  public void propertyChanged(CmtPropertyState state) {}

  public void requestFocus() {
    super.requestFocus();
    if (selectedItem != null) {
      selectedItem.setSelected(true, null, true);
      selectedItem.getComponent().requestFocus();
    }
  }

  public void valueChanged(TreeSelectionEvent e) {
    try {
      // Only a single selected path that ends in a MenuNode changes the target; empty or multiple
      // selections leave the editor as it is. Exceptions are printed instead of being thrown into
      // the tree's listener chain.
      if (viewer == null)
        return;

      TreeSelectionModel model = viewer.getSelection();
      if (model == null)
        return;
      TreePath[] selection = model.getSelectionPaths();
      if (selection == null)
        return;
      if (selection.length == 1 && selection[0].getLastPathComponent() instanceof MenuNode )
        setTarget((MenuNode)selection[0].getLastPathComponent(), false);
    } catch (Exception x) {
      x.printStackTrace();
    }
  }

  public void addNotify() {
    super.addNotify();
    // Targets the remembered node again once the component is added; a null targetNode makes
    // setTarget return at once.
    setTarget(targetNode, true);
  }

  public void notify(MenuEvent e) {
    // The first matching instanceof check wins, so an event that fits several types is handled
    // only by the earliest branch. Reordering the branches changes which handler runs for such
    // events.
    if (model == null)
      return;
    if (e instanceof EmptyMenuEvent)
      syncSelection((EmptyMenuEvent)e);

    else if (e instanceof AddMenuItemEvent)
      addMenuItem((AddMenuItemEvent)e);
    else if (e instanceof AddMenuEvent)
      addMenu((AddMenuEvent)e);
    else if (e instanceof AddSubMenuEvent)
      addSubMenu((AddSubMenuEvent)e);

    else if (e instanceof TextChangedEvent)
      updateLabel((TextChangedEvent)e);
    else if (e instanceof EnabledChangedEvent)
      updateEnabled((EnabledChangedEvent)e);

    else if (e instanceof DeletedEvent)
      removeItem((DeletedEvent)e);

    else if (e instanceof ItemNodeRemovalEvent)
      refreshPopup((ItemNodeRemovalEvent)e);
    else if (e instanceof ItemNodeEvent)
      refreshItem((ItemNodeEvent)e);
    else if (e instanceof ItemMoveEvent)
      connectItems((ItemPairEvent)e);
    else if (e instanceof MenuBarItemsEvent)
      addPopupMenu((MenuBarItemsEvent)e);

    else if (e instanceof ReplaceItemEvent)
      replaceItem((ReplaceItemEvent)e);
    else if (e instanceof ItemPairEvent)
      createItem((ItemPairEvent)e);
    else if (e instanceof ItemMoveEvent2)
      moveNode((ItemMoveEvent2)e);
    else if (e instanceof ReplaceMenuEvent)
      replaceMenu((ReplaceMenuEvent)e);
    else if (e instanceof EnabledChangedEvent)
      updateEnabled((EnabledChangedEvent)e);
  }

  public Font getFont() {
    return font;
  }

  public boolean isReadOnly() {
    // Read-only state comes from the viewer's current component source; the stored field only
    // decides the null case.
    if (componentSource == null)
      return true;
    else
      return viewer.getComponentSource().isReadOnly();
  }

  DesignerViewer getViewer() {
    return viewer;
  }

  /**
   * Creates an instance of MenuDesignerUI.
   *
   * @param viewer  designer viewer instance
   */

  MenuDesignerUI (DesignerViewer viewer) {
    this.viewer = viewer;

    font = new Font("Dialog", Font.PLAIN, 12);

    componentSource = viewer.getComponentSource();

    selectionModel = viewer.getSelection();
    // This tree selection listener stays attached until release removes it.
    selectionModel.addTreeSelectionListener(this);

    initialize((String [])null, (String)null);
  }

}
