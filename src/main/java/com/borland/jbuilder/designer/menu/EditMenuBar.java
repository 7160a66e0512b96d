/*
 * Top-level menu bar panel of the menu designer, keeping an ordered row of items, each paired with
 * a popup menu. Items are laid out left to right by setPositions, which also places each popup.
 * Editing, focus and template calls are passed to the enclosing container, which holds the
 * selection and registers popup components. Content enters through load (token stream), construct
 * (MenuNode tree) or moveItem from another container, and leaves through save or makeModel. When
 * not read-only, a single blank item is kept at the end of the row for typing new menus.
 */
package com.borland.jbuilder.designer.menu;

import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.primetime.util.Strings;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.PrintWriter;
import java.io.StreamTokenizer;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class EditMenuBar extends JPanel implements MenuDesignerListener, Bindable, MenuDesignerContainer {

  /**
   * Top-level items in screen order, left to right; when editable the last entry is normally the
   * blank placeholder.
   */
  protected Vector      items = new Vector();
  protected MenuDesignerContainer container;
  protected Font       font;
  protected MenuNode      menuNode;
  /**
   * Copied from the container in the constructor and in bind; it blocks blank insertion and moves
   * the layout start by one pixel.
   */
  protected boolean      readOnly;
  protected boolean settingPositions;

  public boolean isDeletable(MenuDesignerItem r)
  {
    boolean bret;

    // Don't allow the deletion of the last blank item
    bret = !(r.isBlank() && (r == items.elementAt(items.size() - 1)));

    return(bret);
  }

  public void register(Object o, MenuNode m)
  {
    container.register(o, m);
  }

  public int messageBox(String title, String msg, int type)
  {
    return(container.messageBox(title, msg, type));
  }

  public JTextField getTextField(EditMenuItem r)
  {
    return(container.getTextField(r));
  }

  public MenuDesignerItem itemAt(int x, int y)
  {
    MenuDesignerItem MenuDesignerItem;
    MenuDesignerItem r;
    Rectangle MenuDesignerItemBounds;
    Rectangle EditPopupMenuBounds;
    //
    // See if the cursor is over an item

    for (int i = 0; i < items.size(); i++)
    {
      r = (MenuDesignerItem) items.elementAt(i);
      if (((Component) r).getBounds().contains(x, y))
      {
        return(r);
      }
    }

    // Search the popup menu locations
    for (int i = 0; i < items.size(); i++)
    {
      r = (MenuDesignerItem) items.elementAt(i);
      if (r.getPopup() != null)
      {
        MenuDesignerItemBounds = getBounds();
        EditPopupMenuBounds = ((Component) r.getPopup()).getBounds();
        // The point is shifted into the popup's coordinates by the offset between popup and bar
        // origins. Example: bar at x=10, popup at x=50, point x=60 gives 60 - (50 - 10) = 20.
        MenuDesignerItem = ((MenuDesignerContainer) r.getPopup()).itemAt(x - (
            EditPopupMenuBounds.x - MenuDesignerItemBounds.x), y - (
            EditPopupMenuBounds.y - MenuDesignerItemBounds.y));
        if (MenuDesignerItem != null)
        {
          return(MenuDesignerItem);
        }

      }
    }

    // Return null...
    return(null);
  }

  public MenuDesignerItem hitTest(int x, int y) { return(container.hitTest(x, y)); }

  public void saveTemplate(MenuDesignerItem r)
  {
    container.saveTemplate(r);
  }

  public void insertTemplate(MenuDesignerItem r)
  {
    container.insertTemplate(r);
  }

  public void notify(MenuEvent m)
  {
    container.notify(m);
  }

  public Object clone()
  {
    return(new EditMenuBar(this));
  }

  public boolean isReadOnly()
  {
    return(readOnly);
  }

  public void importItem(MenuDesignerItem p, MenuDesignerItem p1, boolean t)
  {
    moveItem(p1, p, t);
  }

  public void move(int x, int y)
  {
    Dimension size = getPreferredSize();
    super.setBounds(x, y, size.width, size.height);
  }

  public Component getComponent() { return(this); }

  public void deletePopup(MenuDesignerItem p)
  {}

  public void moveItem(MenuDesignerItem p, MenuDesignerItem p1, boolean t)
  {
    int sourceIndex;
    int targetIndex;

    sourceIndex = items.indexOf(p);
    targetIndex = items.indexOf(p1);

    // Open popups are closed and the selection cleared before items are reordered, so no popup
    // stays placed for the old order.
    hideAll();
    container.select(null, false);

    if (sourceIndex != -1)
    {

      if (targetIndex != -1)
      {
        // They are both in the same menu bar
        // Something is moving within the menubar level.

        // If they are next to each other...swap them.
        if (targetIndex == sourceIndex + 1)
        {
          // Adjacent case: after p is removed, p1 slides into p's old slot, so inserting p at
          // targetIndex puts it just after p1. Example: [A,B,C] with A dropped on B gives [B,A,C].
          items.removeElement(p);
          items.insertElementAt(p, targetIndex);

          setPositions();
          container.select(p, true);

          // Create a model...
          if (t)
          {
            // The swap is reported as p1 moving in front of p, not p moving.
            notify(new ItemMoveEvent2(p1, menuNode, p.getMenuNode()));
          }
        }
        else
        {

          if (sourceIndex != targetIndex)
          {
            if (sourceIndex < targetIndex)
            {
              // Removing p first shifts every later index down by one. Example: [A,B,C,D] with A
              // dropped on C gives target 1 and [B,A,C,D], so A lands in front of C.
              targetIndex--;
            }

            // Remove the source from the list
            items.removeElement(p);

            // Just insert the target in list
            items.insertElementAt(p, targetIndex);
            setPositions();
            container.select(p, true);

          }

          // Create a model...
          if (t)
          {
            // Reported even when source and target are equal and nothing moved.
            notify(new ItemMoveEvent2(p, menuNode,
                p1.getMenuNode()));
          }
        }

      }
      else
      {

        // Moving out into another container

        // Make sure the target isn't a child of the source
        if (!p1.isToplevel())
        {
          EditMenuItem e;
          // Walks up from the target to its top-level ancestor; if that ancestor is p, the drop is
          // into p's own popup and is refused.
          for (e = (EditMenuItem) p1; e != null;
              e = e.parent)
          {
            if (e.isToplevel())
            {
              break;
            }
          }
          if (e == p)
          {
            System.err.println(
                MenuResources.getString(74));
            container.select(p, true);
            return;
          }

        }

        remove(p.getComponent());
        items.removeElement(p);
        setPositions();
        // After p is taken out of this bar, the rest of the move is handed to the target's
        // container with the same arguments.
        p1.getContainer().moveItem(p,
            p1, t);
      }

    }
    else
    {
      // Moving from another container to this container

      p.bind(null, this, true);
      add(p.getComponent());

      if (p1 == null)
      {
        items.addElement(p);
      }
      else
      {
        items.insertElementAt(p, targetIndex);
      }

      // Every top-level item needs a popup; items coming from a popup may arrive without one.
      if (p.getPopup() == null)
      {
        ((EditMenuItem) p).popup = new EditPopupMenu(p, this);
        addComponent(p.getPopup().getComponent());
      }

      if (!readOnly && p.getPopup() != null)
      {
        p.getPopup().insertBlank();
      }

      setPositions();

      if (p.getPopup() != null)
      {
        ((EditPopupMenu) p.getPopup()).setPositions();
      }
      // Called even when no popup existed before, since one was just created above.
      p.getPopup().hideAll(true);

      // Create a model...
      if (t)
      {
        notify(new ItemMoveEvent2(p, menuNode, p1 != null ? p1
                                   .getMenuNode() : null));
      }
    }
  }

  public void insertBlank()
  {
    EditMenuItem r;
    boolean b = true;

    if (!readOnly)
    {
      // Adds a blank only when the bar is empty or its last item is not blank already, so repeated
      // calls leave one trailing blank.
      if (items.size() > 0)
      {
        b = !((MenuDesignerItem) items.elementAt(items.size() - 1)).isBlank();
      }

      if (b)
      {
        r = new EditMenuItem(null, this);
        r.bind(null, this, true);
        items.addElement(r);
        r.popup = new EditPopupMenu(r, this);
        // The new item's popup receives its own blank so the user can type the first entry under
        // it.
        r.popup.insertBlank();
        addComponent(r.popup.getComponent());
        add(r);
        setPositions();
      }
    }
  }

  public void removeBlankItems()
  {
    Enumeration items;
    MenuDesignerItem MenuDesignerItem;

    // Iterates over a copy because blank items are removed from this.items inside the loop.
    items = ((Vector) this.items.clone()).elements();

    while (items.hasMoreElements())
    {
      MenuDesignerItem = (MenuDesignerItem) items.nextElement();

      if (MenuDesignerItem.isBlank())
      {
        remove(MenuDesignerItem.getComponent());
        this.items.removeElement(MenuDesignerItem);

        continue;
      }
      else
      {
        // Non-blank items clear blanks from their own popups in turn.
        MenuDesignerItem.removeBlankItems();
      }
    }

    setPositions();
  }

  public void setFocus(boolean opt)
  {
    MenuDesignerItem r;

    if (items.size() == 0)
    {
      return;
    }

    // true selects the last item, false the first; an empty bar does nothing.
    if (opt)
    {
      r = (MenuDesignerItem) items.elementAt(items.size() - 1);
    }
    else
    {
      r = (MenuDesignerItem) items.elementAt(0);
    }

    container.select(r, true);
  }

  public void trash()
  {
    EditMenuItem e;
    Enumeration items;

    items = this.items.elements();

    while (items.hasMoreElements())
    {
      e = (EditMenuItem) items.nextElement();

      e.setVisible(false);

      try
      {
        // Exceptions from each item's trash are ignored so one failure does not stop the others.
        e.trash();
      }
      catch (Exception ee)
      {}
    }

    setVisible(false);
    container.removeComponent(this);
  }

  public void insertSeperator(MenuDesignerItem r)
  {}

  public MenuDesignerItem createEditMenuItemSeperator(MenuDesignerItem p, MenuDesignerContainer c)
  {
    //  Delegate creation to the container
    return container.createEditMenuItemSeperator(p, c);
  }

  public MenuDesignerItem createEditMenuItem(MenuDesignerItem p, MenuDesignerContainer c)
  {
    //  Delegate creation to the container
    return(container.createEditMenuItem(p, c));
  }

  public MenuPopup createEditPopupMenu(MenuDesignerItem p, MenuDesignerContainer c)
  {
    //  Delegate creation to the container
    return(container.createEditPopupMenu(p, c));
  }

  void loadItems(StreamTokenizer in, MenuDesignerContainer c) throws Exception
  {
    EditMenu e;
    int t;

    // The opening brace is consumed either way; without it nothing more is read and the bar stays
    // empty.
    if (!expectChar(in, '{'))
    {
      return;
    }

    do
    {

      t = in.nextToken();

      switch (t)
      {
        case StreamTokenizer.TT_WORD:
          // Only words matching the menu keyword create a menu; other words are skipped.
          if (in.sval.equals(MenuResources.getString(62)))
          {
            e = new EditMenu(null, this);

            // The menu is added to the panel and list before load, so it is already in the bar
            // while its popup is read.
            add(e);
            items.addElement(e);
            e.load(in, c);
            e.bind(null, this, true);
          }

          break;

        case StreamTokenizer.TT_EOF:
        case '}':
          return;

        default:
          // Any token other than a word, '}' or end of file aborts loading with the current line
          // number in the message.
          throw new Exception(Strings.format(
              MenuResources.getString(50),
              new Integer[]{new Integer(in.lineno())}));
      }
    } while (true);
  }

  public MenuDesignerContainer getTopContainer()
  {
    // Returns null when this bar has no container.
    return(container == null ? container : container.getTopContainer());
  }

  boolean expectChar(StreamTokenizer in, char c) throws Exception
  {
    int t;

    t = in.nextToken();

    return(t == c);
  }

  boolean expectWord(StreamTokenizer in, String w) throws Exception
  {
    int t;

    t = in.nextToken();

    return((t == StreamTokenizer.TT_WORD) && (in.sval.equals(w)));
  }

  public MenuDesignerItem load(StreamTokenizer in, MenuDesignerContainer c) throws Exception
  {
    // Existing items are trashed first, so load replaces the bar's content rather than adding to
    // it.
    empty();

    loadItems(in, c);

    if (c != null && !c.isReadOnly())
    {
      insertBlank();
    }

    setPositions();

    // At least one item must exist after loading (a loaded menu or the added blank); otherwise
    // elementAt(0) throws.
    return((MenuDesignerItem) items.elementAt(0));
  }

  public MenuDesignerItem construct(MenuDesignerContainer c, MenuNode m)
  {
    Enumeration children;
    MenuNode m1;
    EditMenuItem n;

    this.menuNode = m;

    container.register(this, m);
    empty();

    children = m.children();

    while (children.hasMoreElements())
    {
      m1 = (MenuNode) children.nextElement();

      n = new EditMenuItem(null, this);

      // Each child node of m becomes one top-level item, and its popup is then built from that
      // same child node.
      n.construct(c, m1);

      n.bind(null, this, true);
      items.addElement(n);
      n.popup = new EditPopupMenu(n, this);
      addComponent((Component)n.popup);
      add(n);

      n.popup.construct(c, m1);
    }

    setPositions();

    // Always returns null, unlike load, which returns the first item.
    return(null);
  }

  public void save(PrintWriter pw, int indent) throws Exception
  {
    EditMenuItem n;
    Enumeration children;
    EditPopupMenu d;

    for (int _i = 0; _i < indent; _i++)
    pw.print("  ");
    // Writes the keyword and an opening brace at two spaces per indent level; with indent 1 the
    // line starts with two spaces.
    pw.println(MenuResources.getString(61) + " {");

    children = items.elements();

    while (children.hasMoreElements())
    {
      n = (EditMenuItem) children.nextElement();

      // Items without a label are left out of the saved text, along with their popups.
      if (n.label != null)
      {
        for (int _i = 0; _i < indent + 1; _i++)
        pw.print("  ");
        pw.println(MenuResources.getString(62) + " " +
                   "\"" + n.label + "\"");

        d = (EditPopupMenu) n.popup;

        if (d != null)
        {
          // The popup writes its own block one level deeper than the bar.
          d.save(pw, indent + 1);
        }

      }
    }

    for (int _i = 0; _i < indent; _i++)
    pw.print("  ");
    pw.println("}");
  }

  public void empty()
  {

    EditMenuItem mi;

    for (int i = 0; i < items.size(); i++)
    {
      mi = (EditMenuItem) items.elementAt(i);

      mi.setVisible(false);
      try { mi.trash(); } catch (Exception e) {}
    }
    // Items are hidden and trashed before the list is cleared; trash exceptions are ignored as in
    // trash().
    items.removeAllElements();
  }

  public void blank()
  {
    empty();
    insertBlank();
  }

  public void addPopupItem(MenuDesignerItem r)
  {}

  public void deleteItem(MenuDesignerItem r, boolean notify)
  {
    int i;
    EditMenuItem n;
    //
    //  Delete an item if it is not the last item.

    i = items.indexOf(r);

    if (i != -1)
    {

      // don't delete the last item...
      if ((items.size() > 1) && (i != (items.size() - 1)))
      {

        remove(r.getComponent());

        items.removeElement(r);

        // Because the last index is excluded, i still holds an item after removal: the one that
        // followed. Example: [A,B,C] with B deleted selects C.
        n = (EditMenuItem) items.elementAt(i);

        setPositions();
        container.select(n, notify);
        repaint();

      }
    }
  }

  EditMenuItem insertBlankBefore(MenuDesignerItem r)
  {
    EditMenuItem e;
    int i;

    i = items.indexOf(r);

    // Returns null when r is not in this bar. The read-only flag is not checked here.
    if (i != -1)
    {
      e = new EditMenuItem(null, this);
      e.bind(null, this, true);

      add(e);

      items.insertElementAt(e, i);
      e.popup = new EditPopupMenu(e, this);
      e.popup.insertBlank();
      addComponent(e.popup.getComponent());
      setPositions();
      repaint();
      container.select(e, true);

      return(e);
    }
    return(null);
  }

  public void insertItem(MenuDesignerItem r)
  {
    EditMenuItem n;

    n = insertBlankBefore(r);

    // The change is reported only when a blank was really inserted.
    if (n != null)
    {
      notify(new MenuBarItemsEvent(this, n,
                                                  (EditMenuItem) r));
    }
  }

  public void insertRadioItem(MenuDesignerItem r)
  {}

  public void endEdit(MenuDesignerItem p)
  {
    // Finishing an edit may have filled the trailing blank, so a new blank is added if needed.
    insertBlank();
  }

  public void calcSize(Component c) { setPositions(); }

  public void addItem(Component c)
  {
  }

  public void removeComponent(Component c) { container.removeComponent(c); }

  public void addComponent(Component c) { container.addComponent(c); }

  public MenuDesignerItem getSelection() { return(container.getSelection()); }

  public void goRight()
  {
    int i;
    EditMenuItem r;

    // Get a top level item

    for (r = (EditMenuItem) getSelection(); r != null && r.parent != null; r = r.parent);

    if (r != null)
    {
      if (items.contains(r))
      {

        i = items.indexOf(r);

        if (i < (items.size() - 1))
        {
          // Calls this bar's select, which adds a trailing blank before passing on the selection.
          select((MenuDesignerItem) items.elementAt(i + 1), true);
        }
      }
    }
  }

  public void goLeft()
  {
    int i;
    EditMenuItem r;

    // Get a top level item

    for (r = (EditMenuItem) getSelection(); r != null && r.parent != null; r = r.parent);

    if (r != null)
    {
      if (items.contains(r))
      {
        i = items.indexOf(r);

        if (i > 0)
        {
          select((MenuDesignerItem) items.elementAt(i - 1), true);
        }

      }
    }
  }

  public void goDown(boolean opt1)
  {
    EditMenuItem r;

    // Get a top level item
    for (r = (EditMenuItem) getSelection(); r.parent != null; r = r.parent);

    if (r.popup != null)

    {
      r.popup.setFocus(false);
    }
  }

  public void goUp()
  {
    MenuDesignerItem sel = getSelection();

    if (sel != null)
    {
      if (sel.getPopup() != null)
      {
        sel.getPopup().setFocus(true);
      }
    }
  }

  public void select(MenuDesignerItem r, boolean grabFocus)
  {
    // Ensures a trailing blank before selecting, so the user can always move onto an empty slot.
    insertBlank();
    container.select(r, grabFocus);
  }

  public void setPositions()
  {
    EditMenuItem r;
    Enumeration e;
    int x;
    Dimension d;

    // Items start at x=3 when read-only and x=2 otherwise, all at y=2, with 4 pixels between them.
    // Example: widths 40 and 50 place items at x=2 and x=46, with the next at 100.
    x = readOnly ? 3 : 2;

    e = items.elements();

    while (e.hasMoreElements())
    {
      r = (EditMenuItem) e.nextElement();
      d = r.getPreferredSize();
      r.setBounds(x, 2, d.width, d.height);

      x += d.width + 4;

      // Set the popup's position

      r.positionPopup();

    }
    d = getPreferredSize();

    setSize(d.width, d.height);
  }

  public void doLayout() {
    setPositions();
    // Children that are containers lay themselves out; the rest are only repainted.
    Component[] components = getComponents();
    for (int idx = 0; idx < components.length; idx++) {
      if (components[idx] instanceof Container) {
        // components which contains Components use doLayout()
        ((Container)components[idx]).doLayout();
      } else {
        components[idx].repaint(); // other components are repainted
      }
    }
  }

  public Dimension getPreferredSize()
  {
    int height = 2;
    int width = 2;

    FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(getFont());

    // Height is 2 plus the font height plus 8; a 16-pixel font gives 26. Width is the full screen
    // width, so the bar spans any window it sits in.
    height += fm.getHeight() + 4 + 4;
    width = Toolkit.getDefaultToolkit().getScreenSize().width;

    return(new Dimension(width, height));
  }

  public void paint(Graphics g)
  {
    super.paint(g);
  }

  public MenuDesignerContainer getContainer() { return(container); }

  public void setSubcomponent(MenuNode m) { menuNode = m; }

  public MenuNode getMenuNode() { return(menuNode); }

  public MenuNode makeModel(MenuDesignerModel m)
  {
    Enumeration children;
    MenuNode node;

    // The new node's children are the models of the items, in bar order.
    node = m.createNode(1);

    // Registers this bar under the existing menuNode field, not under the node just created.
    container.register(this, menuNode);

    children = items.elements();

    while (children.hasMoreElements())
    {
      node.add(((EditMenuItem) children.nextElement()).
               makeModel(m));

    }
    setPositions();

    return(node);
  }

  public void bind(Bindable parent, MenuDesignerContainer c,
                         boolean loading)
  {
    EditMenuItem r;
    Enumeration e;

    // The bar is first removed from its old container so it is not registered in two places.
    if (container != null)
    {
      container.removeComponent(this);
    }

    container = c;

    if (c != null)
    {
      readOnly = c.isReadOnly();
      c.addComponent(this);
    }

    e = items.elements();

    while (e.hasMoreElements())
    {
      r = (EditMenuItem) e.nextElement();
      r.bind(null, this, true);
      // Each item's popup is registered again through this bar, which passes it on to the new
      // container.
      addComponent((Component) r.getPopup());
    }

    setPositions();
  }

  public Font getFont()
  {
    CmtPropertyState p;

    if (menuNode == null)
    {
      if (container != null)
      {
        return(container.getFont());
      }
      else
      {
        return(super.getFont());
      }
    }

    // With a menu node, the node's "font" property wins and is cached in font; if the property is
    // absent, the cached value or the container's font is used.
    p = menuNode.getSubcomponent().getPropertyState("font");

    if (p != null)
    {
      font = (Font) p.getValue();
    }

    return(font == null ? container.getFont() : font);
  }

  public void hideAll()
  {
    EditMenuItem e;
    Enumeration items;

    items = this.items.elements();

    while (items.hasMoreElements())
    {
      e = (EditMenuItem) items.nextElement();

      if (e.popup != null)
      {
        e.popup.hideAll(true);
      }
    }
  }

  public MenuDesignerItem getParentItem() { return(null); }

  public void setSelected(boolean selected, MenuDesignerItem a, boolean visible)
  {
    if ((a != null) && (a != this))
    {
      a.isToplevel();
    }
  }

  /**
   * Copy constructor: container and font are shared with the source, and each item is cloned with
   * a clone of its popup.
   */
  public EditMenuBar(EditMenuBar m)
  {
    super();

    Enumeration children;
    EditMenuItem n;
    EditMenuItem cloned;

    container = m.container;
    font = m.font;

    setLayout(null);

    children = m.items.elements();

    while (children.hasMoreElements())
    {

      n = (EditMenuItem) children.nextElement();
      cloned = (EditMenuItem) n.clone();

      // Items whose clone has no popup are left out; for the others the copied popup reference is
      // replaced by a clone of the source popup.
      if ((cloned != null) && (cloned.popup != null))
      {
        items.addElement(cloned);
        cloned.bind(null, this, true);
        cloned.popup = (MenuPopup) n.popup.clone();
        addComponent((Component) cloned.popup);
        add(cloned);
      }
    }

    // The copy starts hidden.
    setVisible(false);
  }

  public EditMenuBar(MenuDesignerContainer c)
  {
    super();
    container = c;
    if (c != null) {readOnly=c.isReadOnly();}
    // A null layout is needed because setPositions places every child by hand.
    setLayout(null);
    setDoubleBuffered(false);
  }
}
