/*
 * Runs the menu designer's editing surface on its own: one menu bar or popup menu at a time, drawn
 * on a RootPanel inside a scroll pane, with a toolbar whose actions call back into this object. As
 * the MenuDesignerContainer at the top of every item's container chain, it passes structural edits
 * (insert, delete, move, import) down to the container of the item concerned. It also keeps the
 * single selection, the shared label editor and the template file path. Template saving goes
 * through currentMenu.save, and loading goes through Loader. Toolbar commands always act on
 * selectedItem and do nothing when no item is selected.
 */
package com.borland.jbuilder.designer.menu;

import com.borland.jbuilder.cmt.CmtSubcomponent;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * The menu designer's view without a designer behind it: a toolbar and a surface with one menu
 * bar or popup menu to edit, which can be saved to and loaded from template files. It is the top
 * container of the view's items; MenuDesignerUI ties it to the component model.
 */
public class StandaloneMenuDesignerUI extends JPanel implements MenuDesignerContainer, MenuDesignerCommands {

  /** the panel of the toolbar; the designer shows toolbar in the viewer's toolbar area */
  static class ToolbarPanel extends JPanel {
    /**
     * Kept so that the toolbar can be reached apart from the panel that wraps it.
     */
    JComponent toolbar;

    ToolbarPanel(JComponent toolbar) {
      super(new BorderLayout());
      this.toolbar = toolbar;
      add(toolbar, BorderLayout.CENTER);
    }
  }

  /**
   * Wraps the action toolbar that initialize builds, and it is not added to this panel. Only the
   * scroll pane holding rootPanel is added.
   */
  ToolbarPanel toolbarPanel;
  RootPanel rootPanel = new RootPanel();
  /**
   * The single label editor that all items share. It starts hidden, and getTextField lifts it
   * above the menus each time an item asks for it.
   */
  JTextField textField = new JTextField();
  MenuDesignerModel model;
  EditMenuItem selectedItem;
  /** the menu bar or popup menu shown */
  Bindable currentMenu;
  CmtSubcomponent menuSubcomponent;
  /**
   * Refers to the same object as currentMenu while a menu bar is shown. newPopup sets it to null,
   * so it is non-null only for a bar.
   */
  Object menuBar;
  String docPath = "";
  /**
   * Returned by getFont and applied to the label editor, so every item is edited in this one font.
   */
  Font defaultFont = new Font("Dialog", Font.PLAIN, 12);

  /**
   * Builds the view: the toolbar, and the surface with a blank menu bar.
   */
  void initialize(String[] args, String pv) {
    setLayout(new BorderLayout());
    // Item images are loaded before the toolbar and the first menu are built.
    EditMenuItemImages.loadImages(this);
    toolbarPanel = new ToolbarPanel(new ToolBar(this, pv).actionToolBar);
    textField.setVisible(false);
    // The editor is added to rootPanel once, here, before any menu exists.
    rootPanel.add(textField);
    add(new JScrollPane(rootPanel), BorderLayout.CENTER);
    // The view always opens with a blank menu bar.
    newMenu();
  }

  /** A new blank menu bar in place of the menu shown. */
  public Bindable newMenu() {
    // The old menu is hidden and trashed, and the selection is dropped, before the new menu takes
    // currentMenu.
    clearMenu();
    currentMenu = createMenuBar();
    menuBar = currentMenu;
    // The new menu is made blank before it is shown.
    currentMenu.blank();
    currentMenu.setVisible(true);
    return currentMenu;
  }

  /** A new blank popup menu in place of the menu shown. */
  public Bindable newPopup() {
    clearMenu();
    currentMenu = createPopupMenu();
    menuBar = null;
    currentMenu.blank();
    currentMenu.setVisible(true);
    return currentMenu;
  }

  /**
   * Drops the selection even when no menu is shown, so the selection never points into a trashed
   * menu.
   */
  void clearMenu() {
    if (currentMenu != null) {
      currentMenu.setVisible(false);
      currentMenu.trash();
      currentMenu = null;
    }
    selectedItem = null;
  }

  EditMenuBar createMenuBar() {
    EditMenuBar bar = new EditMenuBar(this);
    bar.bind(null, this, true);
    // The bar sits at the top-left corner of the surface, and popups start at (10, 10).
    bar.setLocation(0, 0);
    return bar;
  }

  EditPopupMenu createPopupMenu() {
    EditPopupMenu popup = new EditPopupMenu(null, this);
    // A popup is placed on rootPanel at once through addComponent, at the front of the drawing
    // order.
    addComponent(popup);
    popup.setLocation(10, 10);
    return popup;
  }

  // ---- MenuDesignerContainer: the top of every item's container chain ----

  public MenuDesignerContainer getTopContainer() {
    return this;
  }

  public boolean isDeletable(MenuDesignerItem r) {
    // An item is deletable only when its container exists, is not this top object, and itself
    // agrees. An item held directly by this object therefore never qualifies.
    return r.getContainer() != null && r.getContainer() != this && r.getContainer().isDeletable(r);
  }

  /** Messages go to standard error; no box is shown. */
  public int messageBox(String title, String msg, int type) {
    // Always returns 0, whatever the type, because no box is shown and so no answer is chosen.
    System.err.println(title + ": " + msg);
    return 0;
  }

  public JTextField getTextField(EditMenuItem r) {
    // Z-order 0 puts the editor in front of the menus and popups, so it is drawn over the item
    // being renamed.
    rootPanel.setComponentZOrder(textField, 0);
    textField.setFont(getFont());
    return textField;
  }

  public MenuDesignerItem itemAt(int x, int y) {
    // Returns null when the menu shown is not a container. Otherwise it moves the point from root
    // coordinates into the menu's own coordinates: with the popup at (10, 10), the point (25, 40)
    // becomes (15, 30).
    if (!(currentMenu instanceof MenuDesignerContainer)) {
      return null;
    }
    Component c = (Component) currentMenu;
    return ((MenuDesignerContainer) currentMenu).itemAt(x - c.getX(), y - c.getY());
  }

  public MenuDesignerItem hitTest(int x, int y) {
    return itemAt(x, y);
  }

  public void register(Object o, MenuNode node) {
  }

  public void notify(MenuEvent e) {
  }

  public MenuDesignerItem createEditMenuItemSeperator(MenuDesignerItem p, MenuDesignerContainer c) {
    return new EditMenuItemSeperator(p, c);
  }

  public MenuDesignerItem createEditMenuItem(MenuDesignerItem p, MenuDesignerContainer c) {
    return new EditMenuItem(p, c);
  }

  public MenuPopup createEditPopupMenu(MenuDesignerItem p, MenuDesignerContainer c) {
    return new EditPopupMenu(p, c);
  }

  /** Writes the menu shown to a template file the user chooses. */
  public void saveTemplate(MenuDesignerItem r) {
    // The dialog opens on the current document path. getFile() returns null when the user cancels,
    // and then nothing is written.
    MenuFileDialog fd = new MenuFileDialog(frame(), MenuResources.getString(60), true);
    fd.setFile(getDocpath());
    fd.setVisible(true);
    if (fd.getFile() == null) {
      return;
    }
    saveTemplate(new File(fd.getDirectory(), fd.getFile()));
  }

  void saveTemplate(File file) {
    try {
      // The writer is closed in the finally block even when writing fails. docPath changes only
      // after a successful write.
      PrintWriter pw = new PrintWriter(new FileWriter(file));
      try {
        writeTemplate(pw);
      }
      finally {
        pw.close();
      }
      setDocPath(file.getAbsolutePath());
    }
    catch (Exception e) {
      // Failures, such as a file that cannot be opened, go to messageBox and so to standard error.
      // String.valueOf turns a null message into "null".
      messageBox(MenuResources.getString(23), String.valueOf(e.getMessage()), 0);
    }
  }

  /** "menubar {...}" for a menu bar, "popup {...}" for a popup menu. */
  void writeTemplate(PrintWriter pw) throws Exception {
    // Only a popup gets the word of entry 64 on a line of its own. After that, the menu writes
    // itself starting at indent 0.
    if (!(currentMenu instanceof EditMenuBar)) {
      pw.println(MenuResources.getString(64));
    }
    currentMenu.save(pw, 0);
  }

  /** Loads a template file the user chooses in place of the menu shown. */
  public void insertTemplate(MenuDesignerItem r) {
    // The Loader is constructed and no reference to it is kept. Whatever it does happens through
    // the arguments it is given: the frame, this container and the menu shown.
    new Loader(frame(), this, currentMenu, null);
  }

  Frame frame() {
    // The result is null when the view is not inside a Frame, for example before it is shown or
    // when it sits in a dialog.
    Component c = SwingUtilities.getRoot(this);
    return c instanceof Frame ? (Frame) c : null;
  }

  public boolean isReadOnly() {
    return false;
  }

  /** Puts the item before the target (the selected item when none is given). */
  public void importItem(MenuDesignerItem target, MenuDesignerItem item, boolean notify) {
    // With no explicit target, the new item goes before the selected item. Nothing happens when
    // neither exists or the target has no container.
    if (target == null) {
      target = selectedItem;
    }
    if (target != null && target.getContainer() != null) {
      target.getContainer().importItem(target, item, notify);
    }
  }

  public void moveItem(MenuDesignerItem p, MenuDesignerItem p1, boolean t) {
    // The move is handed to the container of the destination item p1. Nothing happens when p1 is
    // null or has no container.
    if (p1 != null && p1.getContainer() != null) {
      p1.getContainer().moveItem(p, p1, t);
    }
  }

  public void deletePopup(MenuDesignerItem p) {
    // Only an EditMenuItem can own a popup, so any other item is ignored.
    if (p instanceof EditMenuItem) {
      ((EditMenuItem) p).removePopup();
    }
  }

  public void deleteItem(MenuDesignerItem r, boolean notify) {
    // Requiring a container other than this stops delete, insert-separator and insert-item from
    // calling this same method again, which would recurse without end. The same holds for the two
    // methods below.
    if (r.getContainer() != null && r.getContainer() != this) {
      r.getContainer().deleteItem(r, notify);
    }
  }

  public void insertSeperator(MenuDesignerItem r) {
    if (r.getContainer() != null && r.getContainer() != this) {
      r.getContainer().insertSeperator(r);
    }
  }

  public void insertItem(MenuDesignerItem r) {
    if (r.getContainer() != null && r.getContainer() != this) {
      r.getContainer().insertItem(r);
    }
  }

  public void endEdit(MenuDesignerItem r) {
  }

  public void select(MenuDesignerItem newItem, boolean takeFocus) {
    // The previous item is deselected first, told which item comes next. The new item is then told
    // which item came before it. Choosing the item already selected changes nothing, but it can
    // still take the focus.
    if (newItem != selectedItem) {
      EditMenuItem prev = selectedItem;
      if (prev != null) {
        prev.setSelected(false, newItem, false);
      }
      // newItem must be an EditMenuItem or null, or the cast throws ClassCastException.
      selectedItem = (EditMenuItem) newItem;
      if (selectedItem != null) {
        selectedItem.setSelected(true, prev, takeFocus);
      }
    }
    if (newItem != null && takeFocus) {
      newItem.getComponent().requestFocus();
    }
  }

  public MenuDesignerItem getSelection() {
    return selectedItem;
  }

  public Font getFont() {
    return defaultFont;
  }

  public void calcSize(Component c) {
  }

  public void addItem(Component c) {
  }

  public void removeComponent(Component c) {
    // The check on the parent ignores components that are not on the surface. The repaint clears
    // the area the component used to cover.
    if (c != null && c.getParent() == rootPanel) {
      rootPanel.remove(c);
      rootPanel.repaint();
    }
  }

  public void addComponent(Component c) {
    // A component already on rootPanel is not added twice. Index 0 puts it in front, and
    // revalidate lets RootPanel's preferred size and the scroll pane follow the new child.
    if (c != null && c.getParent() != rootPanel) {
      rootPanel.add(c, 0);
      rootPanel.revalidate();
    }
  }

  public void goRight() {
    // Moving sideways makes sense only in a menu bar. Up and down below are handed to any menu
    // that is a container.
    if (currentMenu instanceof EditMenuBar) {
      ((EditMenuBar) currentMenu).goRight();
    }
  }

  public void goLeft() {
    if (currentMenu instanceof EditMenuBar) {
      ((EditMenuBar) currentMenu).goLeft();
    }
  }

  public void goDown(boolean wrap) {
    if (currentMenu instanceof MenuDesignerContainer) {
      ((MenuDesignerContainer) currentMenu).goDown(wrap);
    }
  }

  public void goUp() {
    if (currentMenu instanceof MenuDesignerContainer) {
      ((MenuDesignerContainer) currentMenu).goUp();
    }
  }

  // ---- MenuDesignerCommands: on the selected item ----

  public void insertItem() {
    if (selectedItem != null) {
      selectedItem.insertItem();
    }
  }

  public void insertSeparator() {
    if (selectedItem != null) {
      selectedItem.insertSeperator();
    }
  }

  public void insertRadioItem() {
    if (selectedItem != null) {
      selectedItem.insertRadioItem();
    }
  }

  public void addPopup() {
    // A submenu is added only when the selected item has none yet, so the command never replaces
    // an existing popup.
    if (selectedItem != null && selectedItem.getPopup() == null) {
      selectedItem.addBlankPopup();
    }
  }

  public void deleteItem() {
    if (selectedItem != null) {
      // Clears the static drag source that all EditMenuItems share, and marks the item as deleted
      // through this command, before delete(true, true) runs.
      EditMenuItem.dragSource = null;
      selectedItem.deletedFromHere = true;
      selectedItem.delete(true, true);
    }
  }

  public void toggleEnable() {
    if (selectedItem != null) {
      selectedItem.toggleEnable();
    }
  }

  public void toggleCheck() {
    if (selectedItem != null) {
      selectedItem.toggleCheck();
    }
  }

  public String getDocpath() {
    return docPath;
  }

  public void setDocPath(String path) {
    docPath = path;
  }
}
