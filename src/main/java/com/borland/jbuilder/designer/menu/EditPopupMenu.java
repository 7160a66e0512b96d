/*
 * Shows one menu's popup in the menu designer as a null-layout panel. Its items are stacked by
 * setPositions, and the items vector is kept in step with the panel's children. A popup is built
 * from a MenuNode tree (construct), a template stream (load) or a copy, and written back to the
 * model (makeModel) or a template (save). Submenu popups are not children of this panel: they are
 * handed to the container through addComponent. Selection, focus, messages and events pass up the
 * container chain.
 */
package com.borland.jbuilder.designer.menu;

import com.borland.primetime.util.Strings;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.io.PrintWriter;
import java.io.StreamTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The popup of a menu in the menu designer's view: its items in a column, with a blank item at
 * the end to type new ones into. Like the menu bar, it passes what it cannot do itself up to its
 * container, and at the top to the designer.
 */
public class EditPopupMenu extends JPanel implements MenuPopup, MenuDesignerContainer {
  /**
   * Items in display order. When the popup is writable, the last entry is normally a blank item to
   * type into.
   */
  protected Vector items = new Vector();
  protected MenuDesignerItem parent;
  protected MenuDesignerContainer container;
  protected MenuNode menuNode;
  /**
   * Taken from the container when built or bound; a read-only popup never gets a blank item.
   */
  protected boolean readOnly;

  public EditPopupMenu(MenuDesignerItem parent, MenuDesignerContainer container) {
    this.parent = parent;
    this.container = container;
    if (container != null) {
      readOnly = container.isReadOnly();
    }
    setLayout(null);
    setBackground(SystemColor.menu);
    setBorder(BorderFactory.createRaisedBevelBorder());
    // Starts hidden; it is shown when it takes focus through setFocus.
    setVisible(false);
  }

  public EditPopupMenu(EditPopupMenu m) {
    // Each source item's clone is bound to this new popup and added as one of its children.
    this(m.parent, m.container);
    for (int i = 0; i < m.items.size(); i++) {
      EditMenuItem n = (EditMenuItem) ((EditMenuItem) m.items.elementAt(i)).clone();
      n.bind(parent, this, false);
      items.addElement(n);
      add(n);
    }
  }

  public Object clone() {
    return new EditPopupMenu(this);
  }

  public Component getComponent() {
    return this;
  }

  public MenuDesignerItem getParentItem() {
    return parent;
  }

  public MenuNode getMenuNode() {
    return menuNode;
  }

  public void setMenuNode(MenuNode node) {
    menuNode = node;
  }

  public MenuDesignerContainer getTopContainer() {
    return container == null ? null : container.getTopContainer();
  }

  // ---- building ----

  public void bind(Bindable parent, MenuDesignerContainer c, boolean toplevel) {
    // Rebinding refreshes the read-only flag from the new container, rebinds every item, then lays
    // them out again.
    this.parent = (MenuDesignerItem) parent;
    container = c;
    if (c != null) {
      readOnly = c.isReadOnly();
    }
    for (int i = 0; i < items.size(); i++) {
      EditMenuItem r = (EditMenuItem) items.elementAt(i);
      r.bind(this.parent, this, false);
    }
    setPositions();
  }

  /** Adds an item for each child of the node; menus among them get popups of their own. */
  public MenuDesignerItem construct(MenuDesignerContainer c, MenuNode node) {
    menuNode = node;
    container.register(this, node);
    // Earlier items are trashed first, so building again doesn't duplicate rows.
    empty();
    for (int i = 0; i < node.getChildCount(); i++) {
      MenuNode child = (MenuNode) node.getChildAt(i);
      // Separator nodes get separator items; every other node gets a plain item.
      EditMenuItem n = child instanceof SeparatorNode ? new EditMenuItemSeperator(parent, this) : new EditMenuItem(parent, this);
      n.construct(c, child);
      n.bind(parent, this, false);
      items.addElement(n);
      add(n);
      // A child that allows children becomes a submenu. Its popup goes to the container through
      // addComponent, not into this panel, and is filled from the child recursively.
      if (child.getAllowsChildren() && !(child instanceof SeparatorNode)) {
        EditPopupMenu p = new EditPopupMenu(n, this);
        n.popup = p;
        addComponent(p);
        p.construct(c, child);
      }
    }
    if (!readOnly) {
      insertBlank();
    }
    setPositions();
    // Returns the first item, which may be the blank one. The result is null only for a read-only
    // popup with no children.
    return items.isEmpty() ? null : (MenuDesignerItem) items.elementAt(0);
  }

  public MenuNode makeModel(MenuDesignerModel m) {
    for (int i = 0; i < items.size(); i++) {
      EditMenuItem n = (EditMenuItem) items.elementAt(i);
      // Blank items are left out of the model. Every other item's node is appended to this popup's
      // node, which must already be set.
      if (!n.isBlank()) {
        menuNode.add(n.makeModel(m));
      }
    }
    return menuNode;
  }

  /**
   * Reads "{", the items ("item" or "menu" followed by a quoted label; "-" is a separator), and
   * "}".
   */
  public MenuDesignerItem load(StreamTokenizer in, MenuDesignerContainer c) throws Exception {
    empty();
    // Error texts carry the tokenizer's current line number.
    if (in.nextToken() != '{') {
      throw new Exception(Strings.format(MenuResources.getString(50), new Integer[] {new Integer(in.lineno())}));
    }
    while (true) {
      int t = in.nextToken();
      // End of input ends the list just as a closing brace does.
      if (t == '}' || t == StreamTokenizer.TT_EOF) {
        break;
      }
      if (t != StreamTokenizer.TT_WORD) {
        throw new Exception(Strings.format(MenuResources.getString(49), new Integer[] {new Integer(in.lineno())}));
      }
      EditMenuItem n;
      // The keywords are resource strings 62 and 63; 63 is also the keyword a separator's save
      // writes.
      if (in.sval.equals(MenuResources.getString(62))) {
        n = new EditMenu(parent, this);
        n.load(in, c);
      }
      else if (in.sval.equals(MenuResources.getString(63))) {
        n = new EditMenuItem(parent, this);
        n.load(in, c);
        // An item labelled "-" is replaced by a fresh separator, and the loaded item is dropped.
        if ("-".equals(n.label)) {
          n = new EditMenuItemSeperator(parent, this);
        }
      }
      else {
        throw new Exception(Strings.format(MenuResources.getString(49), new Integer[] {new Integer(in.lineno())}));
      }
      n.bind(parent, this, false);
      items.addElement(n);
      add(n);
    }
    // Whether a blank item is added follows the passed-in container's read-only flag, not this
    // popup's own flag.
    if (c != null && !c.isReadOnly()) {
      insertBlank();
    }
    setPositions();
    return items.isEmpty() ? null : (MenuDesignerItem) items.elementAt(0);
  }

  /**
   * Braces go at the given indent, and each item's save gets the same indent; a separator then
   * writes itself one step deeper.
   */
  public void save(PrintWriter pw, int indent) throws Exception {
    for (int i = 0; i < indent; i++) {
      pw.print("  ");
    }
    pw.println("{");
    for (int i = 0; i < items.size(); i++) {
      ((EditMenuItem) items.elementAt(i)).save(pw, indent);
    }
    for (int i = 0; i < indent; i++) {
      pw.print("  ");
    }
    pw.println("}");
  }

  public void empty() {
    for (int i = 0; i < items.size(); i++) {
      EditMenuItem mi = (EditMenuItem) items.elementAt(i);
      // Items are hidden before trashing, and a failure in one trash is ignored so the rest are
      // still processed.
      mi.setVisible(false);
      try {
        mi.trash();
      }
      catch (Exception e) {
      }
    }
    items.removeAllElements();
    // Both the vector and the panel's children are cleared so they stay in step.
    removeAll();
  }

  public void blank() {
    empty();
    // A read-only popup is still emptied; insertBlank then adds nothing.
    insertBlank();
  }

  public void insertBlank() {
    if (readOnly) {
      return;
    }
    // Keeps at most one trailing blank item: if the last item is already blank, nothing is added.
    if (items.size() > 0 && ((MenuDesignerItem) items.elementAt(items.size() - 1)).isBlank()) {
      return;
    }
    EditMenuItem r = new EditMenuItem(parent, this);
    r.bind(parent, this, false);
    items.addElement(r);
    add(r);
    setPositions();
  }

  public void removeBlankItems() {
    // Walks backward so that removing at i doesn't shift the items not yet visited. Non-blank
    // items pass the call on to their own contents.
    for (int i = items.size() - 1; i >= 0; i--) {
      MenuDesignerItem r = (MenuDesignerItem) items.elementAt(i);
      if (r.isBlank()) {
        remove(r.getComponent());
        items.removeElementAt(i);
      }
      else {
        r.removeBlankItems();
      }
    }
    setPositions();
  }

  public void trash() {
    for (int i = 0; i < items.size(); i++) {
      try {
        ((EditMenuItem) items.elementAt(i)).trash();
      }
      catch (Exception e) {
      }
    }
    setVisible(false);
    // Popups are added through the container's addComponent, so they are removed through it too.
    if (container != null) {
      container.removeComponent(this);
    }
  }

  // ---- layout ----

  /** Lays the items out in a column as wide as the widest, and places their popups. */
  public void setPositions() {
    // Width is the widest preferred item width, but never below menuItemWidth. For example, items
    // of 90 and 140 with a minimum of 100 give 140, and the panel becomes 144 wide with the
    // 2-pixel inset on each side.
    int width = MenuDesignerConstants.menuItemWidth;
    for (int i = 0; i < items.size(); i++) {
      width = Math.max(width, ((Component) items.elementAt(i)).getPreferredSize().width);
    }
    // Items start 2 pixels down; the panel's height ends up as the sum of item heights plus 4.
    int y = 2;
    for (int i = 0; i < items.size(); i++) {
      EditMenuItem r = (EditMenuItem) items.elementAt(i);
      Dimension d = r.getPreferredSize();
      r.setBounds(2, y, width, d.height);
      y += d.height;
    }
    setSize(width + 4, y + 2);
    // Popups are positioned only after every item's bounds are final.
    for (int i = 0; i < items.size(); i++) {
      ((EditMenuItem) items.elementAt(i)).positionPopup();
    }
  }

  public Dimension getPreferredSize() {
    // With a null layout, the preferred size is simply the size setPositions set.
    return getSize();
  }

  /**
   * Left empty so that nothing overrides the bounds set by setPositions.
   */
  public void doLayout() {
  }

  /** Places the popup (Component.setLocation comes here too, so it goes by setBounds). */
  public void move(int x, int y) {
    // Keeps the current size; only the origin changes.
    super.setBounds(x, y, getWidth(), getHeight());
  }

  public void calcSize(Component c) {
    setPositions();
  }

  public void hideAll(boolean self) {
    // Closes open submenus at every depth; this popup itself is hidden only when self is true.
    for (int i = 0; i < items.size(); i++) {
      EditMenuItem e = (EditMenuItem) items.elementAt(i);
      if (e.popup != null) {
        e.popup.hideAll(true);
      }
    }
    if (self) {
      setVisible(false);
    }
  }

  public void setVisible(boolean visible) {
    if (!visible) {
      // Hiding also hides open submenus, since they are not children of this panel and would
      // otherwise stay up.
      for (int i = 0; i < items.size(); i++) {
        EditMenuItem e = (EditMenuItem) items.elementAt(i);
        if (e.popup != null) {
          e.popup.setVisible(false);
        }
      }
    }
    super.setVisible(visible);
  }

  public Font getFont() {
    // Items use the container's font, so every popup matches the one above it.
    return container != null ? container.getFont() : super.getFont();
  }

  // ---- hit testing ----

  /** The item at a point relative to this popup, looking into open submenus too. */
  public MenuDesignerItem itemAt(int x, int y) {
    // Checks this popup's own items first, by their bounds in this panel's coordinates.
    for (int i = 0; i < items.size(); i++) {
      MenuDesignerItem r = (MenuDesignerItem) items.elementAt(i);
      if (r.getComponent().getBounds().contains(x, y)) {
        return r;
      }
    }
    Rectangle mine = getBounds();
    for (int i = 0; i < items.size(); i++) {
      MenuDesignerItem r = (MenuDesignerItem) items.elementAt(i);
      if (r.getPopup() != null && r.getPopup().getComponent().isVisible()) {
        Rectangle b = r.getPopup().getComponent().getBounds();
        // The point is shifted by the submenu's offset from this popup. For example, with this
        // popup at (10, 20) and the submenu at (110, 40), the point (150, 50) is tested there as
        // (50, 30).
        MenuDesignerItem found = ((MenuDesignerContainer) r.getPopup()).itemAt(x - (b.x - mine.x), y - (b.y - mine.y));
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  public MenuDesignerItem hitTest(int x, int y) {
    // Hit testing is left to the container chain, not done here.
    return container.hitTest(x, y);
  }

  // ---- passed up ----

  public boolean isDeletable(MenuDesignerItem r) {
    // Only the trailing blank item is protected; a blank item anywhere else may be deleted.
    return !(r.isBlank() && r == items.lastElement());
  }

  public int messageBox(String title, String msg, int type) {
    return container.messageBox(title, msg, type);
  }

  public JTextField getTextField(EditMenuItem r) {
    return container.getTextField(r);
  }

  public void register(Object o, MenuNode node) {
    container.register(o, node);
  }

  public void notify(MenuEvent e) {
    container.notify(e);
  }

  public MenuDesignerItem createEditMenuItemSeperator(MenuDesignerItem p, MenuDesignerContainer c) {
    return container.createEditMenuItemSeperator(p, c);
  }

  public MenuDesignerItem createEditMenuItem(MenuDesignerItem p, MenuDesignerContainer c) {
    return container.createEditMenuItem(p, c);
  }

  public MenuPopup createEditPopupMenu(MenuDesignerItem p, MenuDesignerContainer c) {
    return container.createEditPopupMenu(p, c);
  }

  public void saveTemplate(MenuDesignerItem r) {
    container.saveTemplate(r);
  }

  public void insertTemplate(MenuDesignerItem r) {
    container.insertTemplate(r);
  }

  public boolean isReadOnly() {
    return readOnly;
  }

  public MenuDesignerItem getSelection() {
    return container.getSelection();
  }

  public void select(MenuDesignerItem r, boolean grabFocus) {
    container.select(r, grabFocus);
  }

  /**
   * Left empty because the popup itself is never marked; only its items are.
   */
  public void setSelected(boolean selected, MenuDesignerItem other, boolean requestFocus) {
  }

  public void setFocus(boolean last) {
    if (items.size() > 0) {
      setVisible(true);
      // Shows this popup and selects its first item, or its last one when last is set; with a
      // trailing blank, the last one is the blank.
      container.select((MenuDesignerItem) items.elementAt(last ? items.size() - 1 : 0), true);
    }
  }

  /**
   * Left empty; items are added by construct, load, insertBefore and moveItem instead.
   */
  public void addItem(Component c) {
  }

  public void removeComponent(Component c) {
    container.removeComponent(c);
  }

  public void addComponent(Component c) {
    container.addComponent(c);
  }

  public void endEdit(MenuDesignerItem p) {
    // Finishing an edit here makes sure a blank item is at the end again.
    insertBlank();
  }

  // ---- editing ----

  public void importItem(MenuDesignerItem p, MenuDesignerItem p1, boolean t) {
    // The arguments are swapped: p1 is the item being moved, and p is the item it goes before.
    moveItem(p1, p, t);
  }

  /**
   * Moves item p before item p1: within this popup, from elsewhere into it, or out of it into
   * p1's container.
   */
  public void moveItem(MenuDesignerItem p, MenuDesignerItem p1, boolean t) {
    int sourceIndex = items.indexOf(p);
    int targetIndex = items.indexOf(p1);
    // If p is here but p1 is in another popup, p leaves this popup and p1's container inserts it;
    // there p is foreign, so it gets bound and added.
    if (sourceIndex != -1 && p1 != null && targetIndex == -1) {
      remove(p.getComponent());
      items.removeElement(p);
      setPositions();
      p1.getContainer().moveItem(p, p1, t);
      return;
    }
    if (sourceIndex != -1) {
      // Moving an item before itself changes nothing and sends no event.
      if (sourceIndex == targetIndex) {
        return;
      }
      items.removeElement(p);
      // Removing p first shifts the later items up by one. For example, moving index 1 before
      // index 4 inserts at 3, which is still just before that item.
      if (sourceIndex < targetIndex) {
        targetIndex--;
      }
    }
    else {
      // An item from elsewhere is bound to this popup before it joins the panel.
      p.bind(parent, this, false);
      add(p.getComponent());
    }
    // With no target (p1 null or not here), p goes last but before a trailing blank. For example,
    // with three items whose third is blank, p goes to index 2.
    if (targetIndex < 0) {
      targetIndex = items.size() > 0 && ((MenuDesignerItem) items.lastElement()).isBlank() ? items.size() - 1 : items.size();
    }
    items.insertElementAt(p, targetIndex);
    // A moved item's submenu popup is added again through the container so it stays with the other
    // popups.
    if (p.getPopup() != null) {
      addComponent(p.getPopup().getComponent());
    }
    setPositions();
    container.select(p, true);
    // A move event is sent only when t is set. It names this popup's node and the node of the item
    // now after p, or null at the end.
    if (t) {
      MenuDesignerItem next = targetIndex + 1 < items.size() ? (MenuDesignerItem) items.elementAt(targetIndex + 1) : null;
      notify(new ItemMoveEvent2(p, menuNode, next != null ? next.getMenuNode() : null));
    }
  }

  /** A blank item before r, which becomes selected. */
  EditMenuItem insertBefore(MenuDesignerItem r, EditMenuItem e) {
    // Returns null without changing anything when r is not in this popup.
    int i = items.indexOf(r);
    if (i == -1) {
      return null;
    }
    e.bind(parent, this, false);
    add(e);
    items.insertElementAt(e, i);
    setPositions();
    repaint();
    container.select(e, true);
    return e;
  }

  public void insertItem(MenuDesignerItem r) {
    EditMenuItem n = insertBefore(r, new EditMenuItem(parent, this));
    if (n != null) {
      // The new item starts with an empty label, and the event pairs it with the item it was
      // placed before.
      n.label = "";
      notify(new ItemPairEvent(this, n, r));
    }
  }

  public void insertRadioItem(MenuDesignerItem r) {
    EditMenuItem n = insertBefore(r, new EditMenuItem(parent, this));
    if (n != null) {
      n.label = "";
      n.setRadio(true);
      notify(new ItemImportEvent(this, n, r));
    }
  }

  public void insertSeperator(MenuDesignerItem r) {
    EditMenuItem n = insertBefore(r, new EditMenuItemSeperator(parent, this));
    if (n != null) {
      notify(new ItemMoveEvent(this, n, r));
    }
  }

  /**
   * Takes the item out (not the blank one at the end); a submenu left with no items goes, and its
   * menu becomes a plain item again.
   */
  public void deleteItem(MenuDesignerItem r, boolean notify) {
    int i = items.indexOf(r);
    // Ignores an item that isn't here, and never deletes the trailing blank item.
    if (i == -1 || (r.isBlank() && i == items.size() - 1)) {
      return;
    }
    remove(r.getComponent());
    items.removeElement(r);
    if (r.getPopup() != null) {
      // The deleted item's submenu is trashed, which also removes it from the container.
      r.getPopup().trash();
    }
    setPositions();
    repaint();
    // Runs when one item is left (in a writable popup, normally the trailing blank) and the parent
    // item is not top-level. The submenu is then dropped through the parent's deletePopup, and the
    // parent gets the selection.
    if (items.size() == 1 && parent instanceof EditMenuItem && !parent.isToplevel()) {
      ((EditMenuItem) parent).deletePopup(parent);
      container.select(parent, notify);
      return;
    }
    // Otherwise the item now at the deleted position is selected, or the last one if the deleted
    // item was last. For example, deleting index 2 of four selects index 2 of the remaining three.
    // notify is passed on as the focus flag.
    container.select((MenuDesignerItem) items.elementAt(Math.min(i, items.size() - 1)), notify);
  }

  public void deletePopup(MenuDesignerItem p) {
    container.deletePopup(p);
  }

  // ---- navigation ----

  MenuDesignerItem selectedHere() {
    MenuDesignerItem selected = getSelection();
    // Null when the designer's selection lies in another popup, so navigation then starts from
    // before the first item.
    return items.contains(selected) ? selected : null;
  }

  public void goDown(boolean wrap) {
    MenuDesignerItem selected = selectedHere();
    int i = selected != null ? items.indexOf(selected) : -1;
    // With nothing selected here, i is -1 and the first item is chosen. Past the last item, it
    // wraps to the first only when wrap is set.
    if (i + 1 < items.size()) {
      container.select((MenuDesignerItem) items.elementAt(i + 1), true);
    }
    else if (wrap && items.size() > 0) {
      container.select((MenuDesignerItem) items.elementAt(0), true);
    }
  }

  public void goUp() {
    MenuDesignerItem selected = selectedHere();
    int i = selected != null ? items.indexOf(selected) : -1;
    // Going up from the first item, or from no selection here, leads to the parent item when there
    // is one.
    if (i > 0) {
      container.select((MenuDesignerItem) items.elementAt(i - 1), true);
    }
    else if (parent != null) {
      container.select(parent, true);
    }
  }

  public void goLeft() {
    // A submenu returns to its parent item; a popup whose parent is top-level, or which has none,
    // passes the move to the container.
    if (parent != null && !parent.isToplevel()) {
      container.select(parent, true);
    }
    else {
      container.goLeft();
    }
  }

  public void goRight() {
    MenuDesignerItem selected = selectedHere();
    // Right opens the selected item's submenu; anything else is passed to the container.
    if (selected instanceof EditMenuItem && selected.getPopup() != null) {
      ((EditMenuItem) selected).openPopup(true);
    }
    else {
      container.goRight();
    }
  }
}
