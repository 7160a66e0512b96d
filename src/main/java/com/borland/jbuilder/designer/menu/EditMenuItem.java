package com.borland.jbuilder.designer.menu;

import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.primetime.actions.ActionPopupMenu;
import com.borland.primetime.util.Strings;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MenuItem;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.PrintWriter;
import java.io.StreamTokenizer;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JTextField;

public class EditMenuItem extends JComponent implements FocusListener, MouseMotionListener, MouseListener, KeyListener, MenuItemHandler, ActionListener, MenuDesignerContainer, MenuDesignerItem
{ 
	boolean changingCheck;
	static MenuDesignerItem dropTarget;
	boolean isNotDescendant(EditMenuItem possibleAncestor)
	{
		EditMenuItem p;
		/* returns true if the given item is NOT a descendant of this item,
		 * else returns false
		 */
		for (p = possibleAncestor; (p != null) && (p.parent != this); p = p.parent ) ;
		return (p == null );
	}
	/**
	 * Creates a popup for this item and puts a blank item in it.
	 */
	void addBlankPopup()
	{
		addPopup(true, true); 
		getPopup().insertBlank();
		getPopup().setFocus(true);
		notifyChange();
	}
	/**
	 * Iterates up the ancestors of this EditMenuItem until 
	 * <code>RootPanel</code> is reached, adjusting
	 * the Rectangle dimensions according to the Bounds
	 * of the Components along the way.
	 * @param r The Rectangle whose coordinates are to be 
	 * adjusted to this Components ancestral RootPanels coordinate space.
	 */
	void toRootCoordinates(Rectangle r)
	{
		// Adds each container's offset until a RootPanel or the top is reached; the RootPanel's
		// own offset is not added.
		Component c = getParent();
		while ((c != null) && (!(c instanceof RootPanel)))
		{
			r.x += c.getBounds().x;
			r.y += c.getBounds().y;
			c = c.getParent();
		} 
	}       
	/**
	 * The MenuDesignerItem parent if any
	 */
	public MenuDesignerItem getParentItem()
	{
		return parent;
	}
	/**
	 * actionPerformed Required By the ActionListener Interface.
	 * Supports all the PopupMenu selections.
	 */
	public void actionPerformed(ActionEvent e)
	{
		Object o = e.getSource();
		if (o instanceof MenuItem)
		{
			MenuItem ob = (MenuItem)o;
			if (ob == insertMenuitem) 
				insertItem();
			else if (ob == insertSeperator)
				insertSeperator();
			else if (ob == deleteMenuitem)
			{
				dragSource = null;
				deletedFromHere = true;
				delete(true, true);
			}
			else if (ob == insertPopup) 
				addBlankPopup();
			else if (ob == checkMenuitem) 
				toggleCheck(); 
			else if (ob == radioMenuitem)
				insertRadioItem();
			else if (ob == enableMenuitem)
				toggleEnable();	
			else if (ob == insertTemplate)
				insertTemplate(this);
			else if (ob == saveTemplate)
				saveTemplate(this);
		}
	}
	/**
	 * focusLost Required By the FocusListener Interface.
	 */
	public void focusLost(FocusEvent e) {}
	/**
	 * focusGained Required By the FocusListener Interface.
	 */
	public void focusGained(FocusEvent e) {}
	/**
	 * Default true. Indicates that this has not yet been labelled
	 */
	public boolean isBlank()
	{
		return (label == null);
	}
	/**
	 * Returns true if read-only mode if set
	 */
	public boolean isReadOnly()
	{
		return readOnly;
	}
	/**
	 * Label string.
	 */
	public String getLabel()
	{
		return label;
	}
	public Object clone()
	{
		return new EditMenuItem(this);	
	}
	/**
	 * Imports the first MenuDesignerItem into the second MenuDesignerItem
	 * through the container.
	 */
	public void importItem(MenuDesignerItem source, MenuDesignerItem dest, boolean addlistener)
	{
		container.importItem(source, dest, addlistener);
	}
	/**
	 * Imports the given MenuDesignerItem into <code>this</code>
	 * through the container.
	 */
	public void importItem(MenuDesignerItem source, boolean addlistener)
	{
		container.importItem(this, source, addlistener);
	}
	/***************************************************************
	 * Create a new model
	 ***************************************************************/
	public MenuNode makeModel(MenuDesignerModel mb)
	{
		if (popup != null)
		{
			// The popup's node is made first and handed to the popup before its children build
			// theirs under it. The numbers passed to createNode select the node kind for popup,
			// checked and plain items.
			menuNode = mb.createNode(4);
			popup.setMenuNode(menuNode);
			((EditPopupMenu) popup).makeModel(mb);
		} // end if
		else
			menuNode = mb.createNode(checked ? 16 : 8);
		if (menuNode.getSubcomponent() != null)
		{
			CmtPropertyState ps = menuNode.getSubcomponent().getPropertyState("text");
			if (ps == null)
				ps = menuNode.getSubcomponent().getPropertyState("label");
			if (ps != null)
			{
				try
				{
					// A failure to set the label is printed and ignored; the node is still
					// registered below.
					ps.setValue(getLabel());
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			} // end if
		} // end if
		container.register(this, menuNode);
		return menuNode;
	}
	/**
	 * Removes the popup window associated with this item.
	 */
	public void removePopup()
	{
		if (popup != null)
		{
			container.removeComponent(popup.getComponent());
			popup = null;
			// The size is recalculated because the submenu arrow width no longer counts.
			container.calcSize(this);
			invalidate();
		}
	} 
	/**
	 * Removes the popup from the model and from this item
	 */
	public void deletePopup(MenuDesignerItem popup)
	{
		container.deletePopup(popup);
		notify(new ItemNodeEvent(this, menuNode));
	} 
	public boolean isToplevel()
	{
		return toplevel;
	}
	/**
	 * Bind event listeners from the container to this item
	 */
	public void bind(Bindable parent, MenuDesignerContainer newContainer, boolean toplevel)
	{
		// A parent that is not an EditMenuItem causes a ClassCastException.
		this.parent = (EditMenuItem) parent;
		if (container != null)
		{
			container.removeComponent(this);
			if (popup != null)
				container.removeComponent(popup.getComponent());
		} // end if
		container = newContainer;
		this.toplevel = toplevel;
		if (container != null)
			readOnly = container.isReadOnly();
		// A top-level item is never checked.
		if (toplevel)
			setChecked(false);
		if (popup != null)
		{
			// The popup is rebound as non-top-level and added to the new container.
			popup.bind(this, newContainer, false);
			container.addComponent(popup.getComponent());
		} // end if
	}
	/**
	 * Moves <code>source</code> relative to <code>dest</code> through
	 * the container. A separator is never moved to the top level.
	 * @param source The <code>MenuDesignerItem</code> to be moved.
	 * @param dest The <code>MenuDesignerItem</code> where source is to be placed.
	 * @param sibling Passed on to the container's moveItem.
	 */
	public void moveItem(MenuDesignerItem source, MenuDesignerItem dest, boolean sibling)
	{
		// A separator is never moved to the top level.
		if (!(source instanceof EditMenuItemSeperator && dest.isToplevel()))
			container.moveItem(source, dest, sibling);
	} // end moveItem()
	/**
	 * Implements <code>Bindable.setFocus()</code>.
	 */
	public void setFocus(boolean on)
	{}
	/**
	 * Adds a blank item to the popup.
	 * Implements <code>Bindable.insertBlank()</code>.
	 */
	public void insertBlank()
	{
		if (popup != null)
			popup.insertBlank();
	}
	/**
	 * Implements <code>Bindable.removeBlankItems()</code>.
	 */
	public void removeBlankItems()
	{
		if (popup != null)
			popup.removeBlankItems();
	}
	public void blank()
	{}
	/**
	 * Implements <code>Bindable.insertSeperator()</code>.
	 * Calls insertSeperator of the container.
	 */
	public void insertSeperator(MenuDesignerItem dl)
	{
		container.insertSeperator(dl);
	}
	/**
	 * Implements <code>Bindable.trash()</code>.
	 */
	public void trash()
	{
		// The popup is trashed before this item is removed.
		if (popup != null)      // trash all the popup first
			popup.trash();
		setVisible(false);
		container.removeComponent(this);
	} // end trash()
	/**
	 * Positions and shows the popup of this item as a submenu.
	 * If <code>show</code> is true the popup also gets the focus.
	 * Implements <code>Bindable.openPopup()</code>.
	 */
	public void openPopup(boolean show)
	{
		if (popup != null)
		{
			Bindable ih = getParentItem();
			if (ih == null)
				ih = this;
			// The parent's positions, or this item's own when it is top-level, are updated first,
			// so positionPopup reads current bounds.
			ih.setPositions();
			positionPopup();
			popup.setVisible(true);
			if (show)
				popup.setFocus(false);
		} // end if
	}
	void positionPopup()
	{
		if (popup != null && getParent() != null)
		{
			Rectangle b = getBounds();
			if (getParent() instanceof MenuPopup)
			{ // submenu
				Rectangle p = getParent().getBounds();
				// re-add the popup to bring it to the front
				container.removeComponent(popup.getComponent());
				container.addComponent(popup.getComponent());
				// A submenu overlaps its parent popup's right edge by 4 pixels and lines up with
				// this item's row. For example, a parent popup at x=100 with width 80, and an item
				// at y=20 inside a popup at y=30, puts the submenu at (176, 51). A top-level popup
				// instead opens under the item, overlapping it by 1 pixel.
				popup.move(p.x + p.width - 4, p.y + b.y + 1);
			}
			else
				popup.move(b.x, b.y + b.height - 1);
		}
	}
	/**
	 * Implements <code>Bindable.addPopup()</code>.
	 */
	public MenuPopup addPopup(boolean create, boolean show)
	{
		if (popup == null)
		{
			popup = container.createEditPopupMenu(this, this);
			if (create)
			{
				if (menuNode == null)
				{ // hasn't been made yet
					notify(new AddMenuItemEvent((MenuPopup) getContainer(), this));
					// An empty label makes the item no longer blank, since isBlank tests only for
					// null.
					label = "";
					notify(new TextChangedEvent(this));
				} // end if
			} // end if
			if (create)
				notify(new ItemNodeRemovalEvent(this, menuNode));
			setChecked(false);
			container.addComponent(popup.getComponent());
			container.calcSize(this);
			invalidate();
			openPopup(show);
			// The node is updated only after the popup is added, sized and opened.
			if (create)
				if (menuNode != null)
					menuNode.update();
		} // end if
		return popup;
	}
	/**
	 * sets the label of this list item and redraws accordingly
	 */
	public void setLabel(String label)
	{
		this.label = label;
		if (container != null)
			container.calcSize(this);
		positionPopup();
		repaint();
	} // end setLabel()
	public Component getComponent()
	{
		return this;
	}
	/**
	 * Returns the popup if any
	 */
	public MenuPopup getPopup()
	{
		return popup;
	}
	public MenuDesignerItem createEditMenuItemSeperator(MenuDesignerItem p, MenuDesignerContainer parent)
	{
		return container.createEditMenuItemSeperator(p, parent);
	}
	public MenuDesignerItem createEditMenuItem(MenuDesignerItem p, MenuDesignerContainer parent)
	{
		return container.createEditMenuItem(p, parent);
	}
	public MenuPopup createEditPopupMenu(MenuDesignerItem p, MenuDesignerContainer parent)
	{
		return container.createEditPopupMenu(p, parent);
	}
	public JTextField getTextField(EditMenuItem mi)
	{
		return container.getTextField(mi);
	}
	/**
	 * Loads MenuDesignerItem's properties from the StreamTokenizer
	 * returns this if succesful, throws an exception if the label is missing
	 */
	public MenuDesignerItem load(StreamTokenizer st, MenuDesignerContainer parent) throws Exception
	{
		if (st.nextToken() == '"')
		{
			label = st.sval;
			// After the quoted label, any words matching the checked or disabled keywords are
			// read. The first token that is neither is pushed back, so the caller reads it next.
			while (st.nextToken() == StreamTokenizer.TT_WORD)
			{
				if (st.sval.equals(MenuResources.getString(32)))
					setChecked(true);
				else if (st.sval.equals(MenuResources.getString(42)))
					disabled = true;
				else
					break;
			} // end while
			st.pushBack();
			return this;
		} // end if
		else
		{
			// The error message carries the tokenizer's current line number.
			throw new Exception(Strings.format(MenuResources.getString(49), new Integer[] { new Integer(st.lineno()) }));
		} // end else
	}
	public boolean isItemEnabled()
	{
		return !disabled;
	}
	public void setMnemonic(int mn)
	{
		mnemonic = mn;
	}
	public int getMnemonic()
	{
		return mnemonic;
	}
	public boolean isChecked()
	{
		return checked;
	}
	public void setRadio(boolean yes)
	{
		this.isRadio = yes;
		if (isRadio)
			checked = false;
	}
	/**
	 * Checked and radio exclude each other. Setting either to true clears the other; setting false
	 * leaves the other alone.
	 */
	public void setChecked(boolean yes)
	{
		this.checked = yes;
		if (checked)
			this.isRadio = false;
	}
	/***************************************************************
	 * Attach value model to the selection object
	 * Returns: The piece
	 ***************************************************************/
	public MenuDesignerItem construct(MenuDesignerContainer p, MenuNode menuNode)
	{
		this.menuNode = menuNode;
		// The checked state comes from the node's class, the radio state from the node itself.
		setChecked(menuNode instanceof CheckedMenuNode);
		setRadio(menuNode.isRadioNode());
		CmtPropertyState ps = menuNode.getSubcomponent().getPropertyState("text");
		// The "text" property is preferred; "label" is used only when there is no "text".
		if (ps == null)
			ps = menuNode.getSubcomponent().getPropertyState("label");
		if (ps != null)
		{
			label = (String) ps.getValue();
		} //endif
		ps = menuNode.getSubcomponent().getPropertyState("enabled");
		// A missing or null "enabled" value leaves disabled unchanged.
		if (ps != null && ps.getValue() != null)
			disabled = !((Boolean) ps.getValue()).booleanValue();
		ps = menuNode.getSubcomponent().getPropertyState("mnemonic");
		if (ps != null && ps.getValue() != null)
			mnemonic = ((Integer) ps.getValue()).intValue();
		container.register(this, menuNode);
		return this;
	} // end construct()
	/**
	 * Saves MenuDesignerItem's properties in to the PrintWriter
	 */
	public void save(PrintWriter pw, int level) throws Exception
	{
		// Unlabelled items are not written, and neither are their popups.
		if (label != null)
		{
			// Output all the blanks
			for (int i = 0; i <= level; i++)
				pw.print("  ");
			if (popup == null)
			{
				// The disabled and checked keywords written here are the same strings load
				// accepts.
				pw.print(MenuResources.getString(63) + " \"" + label + "\"");
				// Save the properties
				if (disabled)
					pw.print(" " + MenuResources.getString(42));
				if (checked)
					pw.print(" " + MenuResources.getString(32));
				pw.print("\n");
			} // end if
			else
			{
				pw.println(MenuResources.getString(62) + " \"" + label + "\"");
				// The popup's children are written one level deeper.
				popup.save(pw, level + 1);
			} // end else
		} // end if
	}
	public boolean isDeletable(MenuDesignerItem piece)
	{
		return container.isDeletable(piece);
	}
	public int messageBox(String title, String msg, int type)
	{
		return container.messageBox(title, msg, type);
	}
	public MenuDesignerItem itemAt(int x, int y)
	{
		return null;
	}
	public MenuDesignerItem hitTest(int x, int y)
	{
		return container.hitTest(x, y);
	}
	public void register(Object piece, MenuNode node)
	{
		container.register(piece, node);
	}
	public void saveTemplate(MenuDesignerItem selectedItem)
	{
		container.saveTemplate(selectedItem);
	}
	public void insertTemplate(MenuDesignerItem selectedItem)
	{
		container.insertTemplate(selectedItem);
	}
	public void insertPopupItem(MenuDesignerItem item)
	{}
	public void deleteItem(MenuDesignerItem item, boolean codeOnly)
	{}
	public void endEdit(MenuDesignerItem piece)
	{
		container.endEdit(piece);
	} // end endEdit()
	public void insertItem(MenuDesignerItem selectedItem)
	{
		container.insertItem(this);
	} // end insertItem
	public void calcSize(Component parent)
	{}
	public void addItem(java.awt.Component c)
	{}
	public void removeComponent(Component c)
	{
		container.removeComponent(c);
	}
	public void addComponent(Component c)
	{
		container.addComponent(c);
	}
	public MenuDesignerItem getSelection()
	{
		return container.getSelection();
	}
	public void goRight()
	{}
	public void goLeft()
	{
		container.select(this, true);
	}
	public void goDown(boolean wrap)
	{}
	public void goUp()
	{}
	public void select(MenuDesignerItem source, boolean enforce)
	{
		container.select(source, enforce);
	}
	public MenuDesignerContainer getTopContainer()
	{
		// Returns null when there is no container.
		return (container == null) ? container : container.getTopContainer();
	}
	public String toString()
	{
		return "EditMenuItem[" + label + "]";
	} 
	public void setPositions()
	{
		container.calcSize(this);
		if (popup != null)
			popup.setPositions();
	}
	/**
	 * Override and refer to root component
	 */
	public void notify(MenuEvent e)
	{
		container.notify(e);
	}
	/**
	 * Used by operations that register changes in the
	 * meta model leaving the desing window unconcerned about 
	 * the particular operation. However, the notification helps 
	 * maintain the integrity of the undo mechanism
	 */
	void notifyChange()
	{
		notify(changeEvent);
	}
	public void textFieldKeyReleased(KeyEvent e)
	{
		e.consume();
	}
	public void textFieldKeyPressed(KeyEvent e)
	{
		switch (e.getKeyChar())
		{
			case '\n' : // CR
				if (!readOnly)
				{
					e.consume();
					endTextEdit(true);
					container.goDown(false);
					notifyChange();
				}
				break;
			// Escape drops the typed text and gives focus back to the item.
			case '\33' : // ESC
				endTextEdit(false);
				requestFocus();
				break;
			default : // non-escape char
				{
					// intercept arrow keys in popups. override standard Field keyboard handling
					if ((e.getModifiers() & KeyEvent.ALT_MASK) == 0)
					{
						switch (e.getKeyCode())
						{
							case KeyEvent.VK_UP :
								endTextEdit(true);
								container.goUp();
								notifyChange();
								break;
							case KeyEvent.VK_DOWN :
								endTextEdit(true);
								container.goDown(false);
								notifyChange();
								break;
						} // end switch
					} // ednif
					break;
				} // end default
		} //end switch
	} // end textFieldKeyPressed()
	public void textFieldKeyTyped(KeyEvent e)
	{}
	/**
	 * keyReleased not to be implemented Required By the KeyEventListener Interface.
	 */
	public void keyReleased(KeyEvent e)
	{
		e.consume();
	} // end keyReleased
	public void keyTyped(KeyEvent e)
	{
		switch (e.getKeyChar())
		{// switch on the character
			// Backspace is swallowed while the item is not being edited.
			case 8 :
				e.consume();
				break;
			case 10 : // newline
			case 13 :
				container.goDown(false);
				notifyFocusChangeOnRelease = true;
				e.consume();
				break;
			case'\33' : // escape
				if (parent != null && !isToplevel())
				{
					container.select(parent, true);
				} // endif
				else
				{
					container.goLeft();
				} // endelse
				notifyFocusChangeOnRelease = true;
				e.consume();
				break;
			default :
				// Any other plain character opens the label editor with that character. The event
				// is consumed even in read-only mode.
				if (!readOnly && !e.isControlDown() && !e.isAltDown() && !e.isActionKey())
					beginTypedEdit(e.getKeyChar());
				e.consume();
				break;
		} // end switch key char
	} // end keyTyped()
	public void keyPressed(KeyEvent e)
	{
		// Reset on every press; only Enter and Escape in keyTyped set it again.
		notifyFocusChangeOnRelease = false;
		// swallow Alt+F6
		if (e.isAltDown() && e.getKeyCode() == KeyEvent.VK_F6)
			e.consume();
		// Alt keystrokes are not consumed, apart from Alt+F6, so they reach the menu handling
		// above this item.
		if (!e.isAltDown())
		{ // don't let alt-key keystrokes bubble up the hierarchy to the
			// container level (alt-key is reserved for menu operation)
			switch (e.getKeyCode())
			{
				case KeyEvent.VK_ENTER :
					// Ctrl+Enter starts editing with the current label kept and selected.
					if (e.isControlDown())
					{
						e.consume();
						if (!readOnly)
							beginTextEdit(false);
						return;
					} // endif
					break;
				case KeyEvent.VK_DELETE :
					// delete the text if this item is already labeled,
					// otherwise delete the item itself.
					// only delete if we're not editing the label
					if (!readOnly && !editing)
					{
						// The first Delete clears the label, making the item blank. A second
						// Delete on the blank item removes the item.
						if (label != null && label.length() != 0)
						{
							setLabel(null);
							notify(new TextChangedEvent(this));
						}
						else
						{
							// An item with no model node is kept when the container says it cannot
							// be deleted.
							if (menuNode == null && !container.isDeletable(this))
								return;
							deletedFromHere = true;
							delete(true, true);
							notifyChange();
						}
					}
					e.consume();
					return;
				case 229 :
					e.consume();
					// Starts editing with an empty field.
					if (!readOnly)
						beginTextEdit(true);
					return;
				case 155 : // insert
					if (!readOnly)
						insertItem();
					e.consume();
					return;
				case KeyEvent.VK_LEFT :
					endTextEdit(false);
					if (parent != null && !isToplevel())
					{
						container.select(parent, true);
					} // endif
					else
					{
						container.goLeft();
					} // endelse
					e.consume();
					notifyChange();
					return;
				case KeyEvent.VK_RIGHT :
					endTextEdit(false);
					// Only Ctrl with no other modifier creates the submenu.
					if (!readOnly && e.getModifiers() == KeyEvent.CTRL_MASK && popup == null
						&& (!isToplevel() || menuNode != null))
					{
						// ctrl-right on an item without a popup creates a
						// submenu with a blank item in it.
						addBlankPopup();
					}
					else if (isToplevel())
					{
						container.goRight();
					}
					else
					{
						openPopup(true);
					}
					e.consume();
					notifyChange();
					return;
				case KeyEvent.VK_UP :
					endTextEdit(false);
					container.goUp();
					e.consume();
					notifyChange();
					return;
				case KeyEvent.VK_DOWN :
					endTextEdit(false);
					container.goDown(true);
					e.consume();
					notifyChange();
					return;
			} // end switch keycode
			// Every other key without Alt is consumed here.
			e.consume();
		} // endif
	} // end keyPressed()
	public void insertSeperator()
	{
		insertSeperator(this);
		notifyChange();
	} // end insertSeperator()
	public void insertRadioItem()
	{
		if (popup == null)
		{
			setRadio(!isRadio);
			repaint();
			// As in toggleCheck, changingCheck marks the notification. Items with a popup never
			// become radio items.
			changingCheck = true;
			notify(new ReplaceItemEvent(this, isRadio));
			changingCheck = false;
			notifyChange();
		}
	}
	public void insertItem()
	{
		insertItem(this);
		notifyChange();
	}
	public void delete(boolean removeNode, boolean save)
	{
		dragSource = null;
		// A blank item that never got a model node is just removed from the view; save is passed
		// through.
		if (removeNode && isBlank() && (menuNode == null))
		{ // we don't actually need to remove anything from the meta model
			container.deleteItem(this, save);
			return;
		} // end if
		// With removeNode false, only the view is updated. deletedFromHere decides whether the
		// container saves.
		if (!removeNode)
		{
			container.deleteItem(this, deletedFromHere);
			notifyChange();
		}
		// notifying stops a nested delete, triggered while the event is handled, from posting
		// ItemDeletedEvent again. Only items with a node post the event.
		if (removeNode && !notifying)
		{
			notifying = true;
			if (removeNode && menuNode != null)
			{
				notify(new DeletedEvent(this));
			}
		} // end if
		notifying = false;
	} // end delete()
	/**
	 * Called to store changes. This item is a new item
	 */
	public void commit()
	{
		// The parent is committed first, so it has a model node before this child is added under
		// it.
		if (parent != null && parent.getMenuNode() == null)
			parent.commit(); // Finish off the parent
		// blank is cleared here, so the creation event fires only once per item.
		if (menuNode == null && blank) // Fresh MenuItem
		{
			// Just New Menu
			blank = false;
			if (getContainer() instanceof MenuPopup)
				notify(new AddMenuItemEvent((MenuPopup) getContainer(), this));
			else
				notify(new AddMenuEvent(this));
		} // end if
		notify(new TextChangedEvent(this));
		if (menuNode != null)
			menuNode.update();
	}
	void endTextEdit(boolean validate)
	{
		if (tf != null)
		{
			tf.setVisible(false);
			tf.removeKeyListener(keyListener);
			// don't store an empty label on an item that is still blank
			if (validate && !readOnly && (!isBlank() || tf.getText().length() != 0))
			{
				setLabel(tf.getText());
				// Mark end of editing.
				editing = true;
				commit();
			} // end if
			// Clearing tf means the next edit fetches a field from the container again.
			tf = null;
		} // end if
		if (!readOnly && editing)
		{
			container.endEdit(this);
			editing = false;
		} // end if
	} // end endTextEdit()
	/**
	 * Initialize the tf with what was typed
	 */
	void beginTypedEdit(char ch)
	{
		char t[] = { ch };
		if (tf == null)
		{
			tf = container.getTextField(this);
			// A character of 0 opens the field with the current label instead of a typed
			// character. select(1,1) puts the caret after the first character.
			tf.setText(((ch != (char) 0) ? new String(t) : label));
			tf.requestFocus();
			Rectangle bounds = getBounds();
			Rectangle os = ((Component) container).getBounds();
			// The field is 1 pixel larger than the item on every side, and placed in the
			// container's parent coordinates. For example, an item at (10,20) sized 60x18 in a
			// container at (100,50) gives a field at (109,69) sized 62x20.
			tf.setBounds(bounds.x + os.x - 1, bounds.y + os.y - 1, bounds.width + 2, bounds.height + 2);
			tf.setVisible(true);
			tf.select(1, 1);
			tf.addKeyListener(keyListener);
		} // end if
		// otherwise append the typed character
		else
			tf.setText(tf.getText() + new String(t));
	}
	void beginTextEdit(boolean doDeletion)
	{
		// obtain the text area
		tf = container.getTextField(this);
		// doDeletion, or a missing label, starts from an empty field. Otherwise the whole label is
		// selected, so typing replaces it.
		if (doDeletion || label == null)
		{
			tf.setText("");
		} // end if
		else
		{
			tf.setText(label);
			tf.select(0, label.length());
		} // end else
		getBounds(); // always reposition field prior to showing it
		((Component) container).getBounds();
		tf.setBounds(getBounds().x + ((Component) container).getBounds().x - 1,
			getBounds().y + ((Component) container).getBounds().y - 1, getBounds().width + 2,
			getBounds().height + 2);
		tf.setVisible(true);
		tf.addKeyListener(keyListener);
		tf.requestFocus();
	} // end beginTextEdit()
	/**
	 * Draws all of the 4 lines of a rect in for a dashed rectangle
	 */
	void drawDashedRect(Graphics g, int x, int y, int width, int height)
	{
		drawDashedLine(g, x, y, x + width, y);
		drawDashedLine(g, x + width, y, x + width, y + height);
		drawDashedLine(g, x, y + height, x + width, y + height);
		drawDashedLine(g, x, y, x, y + height);
	} // end dashedRect
	/**
	 * Draws a dotted vertical or horizontal line from x,y -> x2, y2
	 */
	void drawDashedLine(Graphics g, int x, int y, int x2, int y2)
	{
		// Only horizontal or vertical lines are drawn, one pixel in every two, with the end point
		// excluded. The start must not exceed the end, or nothing is drawn.
		if (x == x2)
		{
			for (int i = y; i < y2; i += 2)
			{
				g.drawLine(x, i, x, i);
			} // end for
		} // end if
		else if (y == y2)
		{
			for (int i = x; i < x2; i += 2)
			{
				g.drawLine(i, y, i, y);
			} // end for
		} // end else if
	} // end drawDashedLine
	public void toggleCheck()
	{
		if (popup == null)
		{
			setChecked(!checked);
			repaint();
			// changingCheck is true only while the event is handled, so handlers can tell the
			// change came from this item. Items with a popup are never checked.
			changingCheck = true;
			notify(new ReplaceMenuEvent(this, checked));
			changingCheck = false;
			notifyChange();
		}
	} // toggleCheck
	public void toggleEnable()
	{
		disabled = !disabled;
		repaint();
		notify(new EnabledChangedEvent(this));
	} // toggleEnable
	/**
	 * mouseExited Required By the MouseListener Interface.
	 */
	public void mouseExited(MouseEvent e)
	{
	}
	/**
	 * mouseEntered Required By the MouseListener Interface.
	 */
	public void mouseEntered(MouseEvent e)
	{
		if (leftButtonDown)
			container.select(EditMenuItem.this, false);
	}
	/**
	 * mouseDragged Required By the MouseMotionListener Interface.
	 */
	public void mouseDragged(MouseEvent e)
	{
		endTextEdit(false);
		dragging = true;
		// highlight the piece that the button is hovered over.
		Rectangle b = getBounds();
		// The event position is added to the item's bounds, then shifted into RootPanel
		// coordinates for hitTest.
		b.x += ((short) e.getX());
		b.y += ((short) e.getY());
		toRootCoordinates(b);
		MenuDesignerItem target = container.hitTest(b.x, b.y);
		// dropTarget is shared by all items and changes only when the pointer reaches a different
		// item.
		if (target != null && target != dropTarget)
		{
			if (testMode)
				container.select(target, false);
			dropTarget = target;
		}
	} // end mouseDragged()
	/**
	 * mouseMoved Required By the MouseMotionListener Interface.
	 */
	public void mouseMoved(MouseEvent e) {}
	/**
	 * mouseClicked Required By the MouseListener Interface.
	 */
	public void mouseClicked(MouseEvent e) {}
	/**
	 * mouseReleased Required By the MouseListener Interface.
	 */
	public void mouseReleased(MouseEvent e)
	{
		int x, y;
		x = e.getX();
		y = e.getY();
		leftButtonDown = false;
		Rectangle b = getBounds();
		b.x += ((short) x);
		b.y += ((short) y);
		toRootCoordinates(b);
		MenuDesignerItem target = hitTest(b.x, b.y);
		EditMenuItem em;
		// The hit item is assumed to be an EditMenuItem or null.
		em = (EditMenuItem) target;
		// With no drag source, the release is only a selection.
		if (dragSource == null)
		{ // just selecting, or drag had no effect
			notifyChange();
			return;
		}
		// a drag onto another item moves the dragged item there
		if (dragging && em != null && dragSource != em && !readOnly)
		{
			dragging = false;
			// A blank item cannot be moved; a message box is shown instead.
			if (dragSource.isBlank())
			{
				messageBox(MenuResources.getString(23), MenuResources.getString(2), 0);
				return;
			}
			try
			{
				// Selecting the source on the destination first lets it trash its popup items
				// before the move.
				if (dragSource.getContainer() != em.getContainer())
				{
					// let the dest item know we're moving so it can trash any popup items
					em.select(dragSource, false);
				}
				dragSource.moveItem(dragSource, em, true);
				container.select(dragSource, true);
				((Component) dragSource.getContainer()).repaint();
			} // end try
			catch (Exception ex)
			{
				ex.printStackTrace();
			} // end catch
			dragSource = null;
		}
		else
		{
			container.select(dragSource, true);
		}
		if (readOnly && parent == null && popup != null)
			openPopup(false);
		dragging = false;
		notifyChange();
	} // end mouseReleased()
	/**
	 * For each menu item, enable the proper menu items in its popup
	 *	  &nbsp; insertMenuitem
	 *	  &nbsp; insertSeperator
	 *	  &nbsp; deleteMenuitem
	 *	  &nbsp; insertPopup
	 *	  &nbsp; checkMenuitem
	 *	  &nbsp; enableMenuitem
	 *	  &nbsp; radioMenuitem
	 */
	public void updateMenuState()
	{
		boolean isBlank = isBlank();
		// This local shadows the popup field.
		MenuPopup popup = getPopup();
		boolean hasPopup = (popup != null);
		boolean isSeperator = (this instanceof EditMenuItemSeperator);
		insertMenuitem.setEnabled(true);
		insertSeperator.setEnabled(!isToplevel());
		deleteMenuitem.setEnabled(container.isDeletable(this));
		insertPopup.setEnabled(!isToplevel() && !hasPopup && !isSeperator);
		enableMenuitem.setEnabled(!isToplevel() && !isBlank && !isSeperator);
		checkMenuitem.setEnabled(!isToplevel() && !hasPopup && !isBlank && !isSeperator);
		// For a non-top-level item, the parent's node decides whether radio items are allowed. The
		// toplevel test runs first, so a top-level item never reaches getParentItem here.
		radioMenuitem.setEnabled(!isToplevel() && getParentItem().getMenuNode().isRadioAllowed());
	}
	/**
	 * mousePressed Required By the MouseListener Interface.
	 */
	public void mousePressed(MouseEvent e)
	{
		dragging = false;
		// request keyboard focus, if we didn't already have it.
		MenuDesignerContainer tc = getTopContainer();
		// Focus goes to the top container before this item, so the item ends up holding it.
		if (tc != null)
			((Container) tc).requestFocus();
		requestFocus();
		int x = 0, y = 0;
		x = e.getX();
		y = e.getY();
		EditMenuItem em = this;
		container.select(this, true);
		leftButtonDown = true;
		// AWT reports a right-button press with META_MASK set, so a clear mask means the left
		// button.
		if ((e.getModifiers() & KeyEvent.META_MASK) == 0)
		{ // left button
			// Two left presses on the same item within 400 ms count as a double-click; lastDown is
			// kept per item.
			boolean doubled = (e.getWhen() - lastDown) < doubleClickDelay;
			lastDown = e.getWhen();
			// process this as a double-click, if we're writable, then begin label
			// editing.
			if (doubled && !readOnly)
			{
				beginTextEdit(false);
				leftButtonDown = false;
				return;
			} // endif
		} // endif
		else
		{
			// only do popup handling if we are writable.
			if (!readOnly && ((e.getModifiers() & KeyEvent.META_MASK) != 0))
			{
				// on the right button.
				ActionPopupMenu popup = new ActionPopupMenu(getTopContainer(), ToolBar.buildActionGroup());
				dragSource = null;
				popup.show(this, x, y);
				leftButtonDown = false;
				return;
			} // endif
		} // endelse
		// this item is the start of a possible drag
		dragSource = this;
	}
	/**
	 * The preferred size of the entry
	 */
	public Dimension getPreferredSize()
	{
		int w = 60;
		int h = 20;
		Toolkit tk = Toolkit.getDefaultToolkit();
		FontMetrics fm = tk.getFontMetrics(getFont());
		// Height is the font height plus 7 pixels of border, e.g. 13 + 7 = 20. Width is the label
		// plus 24 pixels, plus the arrow width and 4 for a submenu item, but never less than 60. A
		// 30-pixel label gives 54, which is raised to 60.
		h = 4 + fm.getHeight() + 1 + 2;
		if (label != null)
		{
			w = 8 + fm.stringWidth(label) + 8 + 8;
			; //add borders
			if (!isToplevel() && popup != null)
				w += EditMenuItemImages.arrowHighlightImage.getWidth(this) + 4;
		} // end if
		if (w < 60)
			w = 60;
		return new Dimension(w, h);
	} // end getPreferredSize()
	EditMenuItem getRootItem()
	{
		EditMenuItem p = this;
		while (p.parent != null)
			p = p.parent;
		return p;
	} 
	void hidePopupsOutside(MenuDesignerItem other)
	{
		ArrayList list = new ArrayList();
		MenuDesignerItem p;
		// build list of our popups (including our own)
		for (p = this; p != null; p = p.getParentItem())
		{
			if (p.getPopup() != null)
				list.add(p.getPopup());
		}
		// hide the popups of the other item's chain that are not in this list
		for (p = other; p != null; p = p.getParentItem())
		{
			if ((p.getPopup() != null) && !list.contains(p.getPopup()))
			{
				p.getPopup().setVisible(false);
			}
		}
	}
	void setAncestorPopupsVisible(boolean on)
	{
		EditMenuItem p = parent;
		ArrayList list = new ArrayList();
		// build a chain of ancestral popups
		while (p != null)
		{
			if (p != null && p.popup != null)
				list.add(p.popup);
			p = p.parent;
		}
		// hide/show ancestral popups starting from the top, so that the most recent popups aren't 
		// hidden at the expense of older ones
		for (int i = list.size() - 1; i > -1; i--)
		{
			MenuPopup item = (MenuPopup) list.get(i);
			item.setVisible(on);
		}
	}
	/**
	 * selects this item, drawing a highlight bar around it, also unselects sibling items, pops down sibling popups, pops itself open
	 * also requests focus. this allows selection to follow focus.
	 */
	public void setSelected(boolean on, MenuDesignerItem lastSelected, boolean requestFocus)
	{
		selected = on;
		if (on)
		{
			hidePopupsOutside(lastSelected);
			setAncestorPopupsVisible(true); // iterates up tree, making sure menu items remain visible while events are handled
			// a toplevel item's popup gets a blank item for editing
			if (!readOnly && toplevel && popup != null)
				popup.insertBlank();
			if (popup != null)
			{
				if (isToplevel())
				{
					popup.setVisible(true);
				}
				else
				{
					openPopup(false);
				}
			}
			if (requestFocus)
				requestFocus(); // makes selection follow focus.
		}
		else
		{
			// Deselecting commits any open label edit.
			if (tf != null)
			{
				endTextEdit(true);
			}
		}
		// The repaint is requested within 100 ms.
		repaint(100);
	} // end setSelected()
	/**
	 * Paints the item: highlight, check or radio mark, label with
	 * mnemonic underline and the submenu arrow.
	 */
	public void paintComponent(Graphics g)
	{
		Rectangle r = getBounds();
		// draw a background
		g.setColor(getBackground());
		g.fillRect(0, 0, r.width, r.height);
		Color highlight, foreground;
		if (selected)
		{
			// use the system color
			highlight = SystemColor.textHighlight;
			foreground = SystemColor.textHighlightText;
		} // end if
		else
		{
			// use the menu text color
			highlight = getBackground();
			foreground = SystemColor.menuText;
		} // end else
		g.setColor(highlight);
		g.fillRect(2, 2, r.width - 4, r.height - 4);
		// draw a dashed outline for a blank item
		if (label == null)
		{
			g.setColor(foreground);
			drawDashedRect(g, 2, 2, r.width - 4, r.height - 4);
		}
		if (checked)
		{
			Image image;
			if (!disabled)
				image = selected ? EditMenuItemImages.checkSelectImage : EditMenuItemImages.checkUnselectImage;
			else
				image = EditMenuItemImages.checkDisableImage;
			g.drawImage(image, 0, (r.height - image.getHeight(this)) / 2, this);
		}
		if (isRadio)
		{
			Image image;
			if (!disabled)
				image = selected ? EditMenuItemImages.radioSelectImage : EditMenuItemImages.radioUnselectImage;
			else
				image = EditMenuItemImages.radioDisableImage;
			g.drawImage(image, 0, (r.height - image.getHeight(this)) / 2, this);
		}
		// draw the text
		if (label != null)
		{
			Color eforegroundColor;
			if (!selected)
				eforegroundColor = disabled ? SystemColor.textInactiveText : foreground;
			else
				eforegroundColor = disabled ? SystemColor.textInactiveText.brighter() : foreground;
			g.setFont(getFont());
			FontMetrics fm = g.getFontMetrics(getFont());
			int line = 0;
			int xline = 0;
			if (mnemonic != 0)
			{
				char ch = (char) mnemonic;
				char lch = (char) mnemonic;
				char uch;
				// A mnemonic at or above 97 is taken as lower case and paired with its upper-case
				// letter 32 below; anything else is paired with the letter 32 above. For example,
				// 'f' (102) pairs with 'F' (70), so either case in the label matches.
				if (ch >= 97)
					uch = (char) (mnemonic - 32);
				else
					uch = (char) (mnemonic + 32);
				char[] chars = label.toCharArray();
				for (int i = 0; i < chars.length; i++)
				{
					// Only the first matching character is underlined. line sums the widths of the
					// characters before it, and xline is its own width. If no character matches,
					// xline stays 0 and no underline is drawn.
					if (chars[i] == ch || chars[i] == uch)
					{
						xline = fm.charWidth(chars[i]);
						break;
					}
					else
						line += fm.charWidth(chars[i]);
				}
			}
			int h = fm.getAscent();
			// Centers the baseline vertically. For example, ascent 11 in a 20-pixel-high item
			// gives 11 + 4 = 15.
			int offset = h + (getBounds().height - h) / 2;
			// A disabled, unselected label is drawn twice, the second copy 1 pixel right and down,
			// for an embossed look.
			if (disabled && !selected)
			{
				g.setColor(SystemColor.controlShadow);
				g.drawString(label, 12, offset);
				g.setColor(SystemColor.controlLtHighlight);
				g.drawString(label, 13, offset + 1);
				if (xline != 0)
					g.drawLine(12 + line, offset + 1, 12 + line + xline, offset + 1);
			} // end if
			else
			{
				g.setColor(eforegroundColor);
				g.drawString(label, 12, offset);
				if (xline != 0)
					g.drawLine(12 + line, offset + 1, 12 + line + xline, offset + 1);
			} // end else
		} // end if
		if (!isToplevel() && popup != null && EditMenuItemImages.arrowImage != null)
		{
			Image image = selected ? EditMenuItemImages.arrowHighlightImage : EditMenuItemImages.arrowImage;
			g.drawImage(image, r.width - image.getWidth(this), (r.height - image.getHeight(this)) / 2, this);
		} // end if
	} // end paintComponent
	/**
	 * When hidden, also hides the popup and ends any label editing.
	 */
	public void setVisible(boolean b)
	{
		if (!b)
		{
			if (popup != null)
				popup.setVisible(false);
			// Hiding the item commits any open label edit and hides its popup.
			endTextEdit(true);
		} // end if
		super.setVisible(b);
	} // end setVisible()
	/**
	 * Copy constructor.
	 */
	public EditMenuItem(EditMenuItem src)
	{
		// The copy gets no container, parent or node; those come with a later bind or construct.
		// blank is false, so commit posts no creation event for it.
		super();
		if (src.label != null)
			label = new String(src.label);
		// Use the accessor to clean up the menuItem status
		setChecked(src.checked);
		setRadio(src.isRadio);
		disabled = src.disabled;
		if (src.popup != null)
			popup = (MenuPopup) src.popup.clone();
		blank = false;
		addKeyListener(this);
		addMouseListener(this);
		addMouseMotionListener(this);
	} // end EditMenuItem()
	public Font getFont()
	{
		// The node's "font" property overrides the container's font; a missing or null value falls
		// back to it.
		if (menuNode != null && menuNode.getSubcomponent() != null)
		{
			CmtPropertyState ps = menuNode.getSubcomponent().getPropertyState("font");
			if (ps == null)
				return (container != null) ? container.getFont() : null;
			font = (Font) ps.getValue();
			if (font == null)
				return (container != null) ? container.getFont() : null;
			return font;
		}
		return (container != null) ? container.getFont() : null;
	}
	public MenuDesignerContainer getContainer()
	{
		return container;
	}
	/**
	 * Constructor.
	 */
	public EditMenuItem(MenuDesignerItem parent, MenuDesignerContainer container)
	{
		super();
		this.parent = (EditMenuItem) parent;
		this.container = container;
		font = container.getFont();
		if (container != null)
			readOnly = container.isReadOnly();
		// blank marks a new item; commit clears it when it posts the creation event.
		blank = true;
		addKeyListener(this);
		addMouseListener(this);
		addMouseMotionListener(this);
	} // end EditMenuItem()
	public MenuNode getMenuNode()
	{
		return menuNode;
	}
	public void setMenuNode(MenuNode menuNode)
	{
		this.menuNode = menuNode;
	}
	boolean dragging;
	protected boolean selected;
	/**
	 * true if we are in the process of labeling this item. keeps two listeners from trying to start an editing session.
	 */
	protected boolean editing;
	protected boolean toplevel;
	/**
	 * a hook to the popup menu if one is assigned to this item. The popup is only "shown" for the selected item. so, picking an different item will change the visible popup.
	 */
	protected MenuPopup popup;
	protected boolean blank;
	protected boolean isRadio;
	protected String label;
	protected boolean disabled;
	protected boolean checked = false;
	protected Font font;
	protected MenuDesignerContainer container;
	protected EditMenuItem parent;
	protected MenuItem saveTemplate;
	protected MenuItem insertTemplate;
	protected MenuItem radioMenuitem;
	protected MenuItem checkMenuitem;
	protected MenuItem enableMenuitem;
	protected MenuItem insertPopup;
	protected boolean deletedFromHere;
	protected boolean notifyFocusChangeOnRelease;
	protected MenuItem deleteMenuitem;
	protected MenuItem insertSeperator;
	protected MenuItem insertMenuitem;
	// true while the left mouse button is held down on an item
	protected static boolean leftButtonDown = false;
	/** reentrancy lock */
	protected boolean notifying;
	protected ItemKeyListener keyListener = new ItemKeyListener(this);
	protected JTextField tf;
	/**
	 * the item where the current drag started
	 */
	protected static EditMenuItem dragSource;
	protected static final long doubleClickDelay = 400;
	/**
	 * stores last mouse down time, so we can track "double clicks" that allow us to edit
	 * the label. saves us from having to track the double clicks from the popups 
	 */
	protected long lastDown = 0;
	protected MenuNode menuNode;
	protected boolean readOnly;
	int mnemonic = 0;
	public static boolean testMode = true;
	/**
	 * A single change event instance is shared by all items.
	 */
	static EditChangeEvent changeEvent = new EditChangeEvent();
} // class
