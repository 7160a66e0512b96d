/*
 * Tests how ActionGroup contents become Swing menus through ActionMenu and ActionPopupMenu, how a
 * plain Action is labelled, and which change events a group fires. RecordingAction records the
 * object passed to update and the event source passed to actionPerformed, and enables itself from
 * a flag. Toggle keeps a boolean as its state. Menus fill only when selected, or when
 * firePopupWillBecomeVisible calls the popup's listeners by hand, so nothing is displayed on
 * screen.
 */
package com.borland.primetime.actions;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import org.junit.Test;

public class ActionGroupMenuTest {

  /**
   * Lets tests check which object a menu updates and performs for, and shows a disabled action as
   * a disabled item.
   */
  static class RecordingAction extends UpdateAction {
    Object updatedFor;
    Object performedFor;
    /**
     * Defaults to true; the test sets it false for B to get a disabled item.
     */
    boolean enable = true;

    RecordingAction(String text, char mnemonic) {
      super(text, mnemonic);
    }

    public void update(Object source) {
      updatedFor = source;
      setEnabled(enable);
    }

    public void actionPerformed(ActionEvent e) {
      performedFor = e.getSource();
    }
  }

  /**
   * Its state ignores the source argument, so the test can set and read it directly.
   */
  static class Toggle extends StateAction {
    boolean state;

    Toggle(String text) {
      super(text);
    }

    public boolean getState(Object source) {
      return state;
    }

    public void setState(Object source, boolean state) {
      this.state = state;
    }
  }

  /**
   * A menu opened from a group: actions updated for the owner, inline groups between separators,
   * popup groups as submenus, state actions as check items; choosing an item performs its action
   * for the owner; closing leaves only the placeholder.
   */
  @Test
  public void groupBuildsMenu() {
    Object owner = new Object();
    RecordingAction open = new RecordingAction("Open", 'O');
    RecordingAction a = new RecordingAction("A", 'A');
    RecordingAction b = new RecordingAction("B", 'B');
    b.enable = false;
    ActionGroup inline = new ActionGroup();
    inline.add(a);
    inline.add(b);
    ActionGroup sub = new ActionGroup("Sub", 'S', true);
    sub.add(new RecordingAction("C", 'C'));
    Toggle toggle = new Toggle("Toggle");
    toggle.state = true;
    ActionGroup group = new ActionGroup("File", 'F', true);
    group.add(open);
    group.add(inline);
    // An empty group adds nothing. The seven items are Open, separator, A, B, separator, Sub and
    // Toggle, with no extra separator for this group.
    group.add(new ActionGroup());
    group.add(sub);
    group.add(toggle);

    ActionMenu menu = new ActionMenu(owner, group);
    assertEquals("File", menu.getText());
    // Before selection the menu holds only a single placeholder component.
    assertEquals(1, menu.getMenuComponentCount());

    menu.setSelected(true);
    Component[] items = menu.getMenuComponents();
    assertEquals(7, items.length);
    assertEquals("Open", ((JMenuItem)items[0]).getText());
    assertEquals('O', ((JMenuItem)items[0]).getMnemonic());
    assertTrue(items[1] instanceof JPopupMenu.Separator);
    assertEquals("A", ((JMenuItem)items[2]).getText());
    assertEquals("B", ((JMenuItem)items[3]).getText());
    assertFalse(items[3].isEnabled());
    assertTrue(items[4] instanceof JPopupMenu.Separator);
    assertTrue(items[5] instanceof JMenu);
    assertEquals("Sub", ((JMenu)items[5]).getText());
    assertTrue(items[6] instanceof JCheckBoxMenuItem);
    assertTrue(((JCheckBoxMenuItem)items[6]).isSelected());
    assertSame(owner, open.updatedFor);
    assertSame(owner, b.updatedFor);

    ((JMenuItem)items[0]).doClick();
    // The click above reaches the action with the owner as event source, not the menu item.
    assertSame(owner, open.performedFor);
    ((JMenuItem)items[6]).doClick();
    // Clicking the check item flips the Toggle's state from true to false through setState.
    assertFalse(toggle.state);

    menu.setSelected(false);
    // Deselecting removes the built items, back to the placeholder only.
    assertEquals(1, menu.getMenuComponentCount());
  }

  /**
   * A popup menu is built afresh each time it is shown (reflecting group changes), mnemonics
   * stripped and the default action bold; grouped state actions become radio items.
   */
  @Test
  public void popupMenuRebuiltOnShow() {
    Object owner = new Object();
    ActionGroup group = new ActionGroup();
    group.add(new RecordingAction("One", 'n'));
    // Index 0 makes "One" the default action, which the popup shows in bold.
    group.setDefaultAction(0);
    ActionPopupMenu popup = new ActionPopupMenu(owner, group, true);
    firePopupWillBecomeVisible(popup);
    assertEquals(1, popup.getComponentCount());
    JMenuItem one = (JMenuItem)popup.getComponent(0);
    // A mnemonic of 0 means the item has none, although the action was given 'n'.
    assertEquals(0, one.getMnemonic());
    assertTrue(one.getFont().isBold());

    Toggle choice = new Toggle("Choice");
    choice.setGrouped(true);
    group.add(choice);
    // Firing again after adding the action rebuilds the popup, so it now holds two items.
    firePopupWillBecomeVisible(popup);
    assertEquals(2, popup.getComponentCount());
    assertTrue(popup.getComponent(1) instanceof JRadioButtonMenuItem);
    ((JMenuItem)popup.getComponent(1)).doClick();
    // The first click switches the grouped choice on; the second, checked next, must not switch it
    // off.
    assertTrue(choice.state);
    ((JMenuItem)popup.getComponent(1)).doClick();
    assertTrue("a grouped choice is only switched on", choice.state);
  }

  /**
   * A plain Action (not an UpdateAction) shows its short description as its menu text, as the
   * debugger's tree popups give it.
   */
  @Test
  public void plainActionShowsShortDescription() {
    AbstractAction write = new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
      }
    };
    write.putValue(Action.SHORT_DESCRIPTION, "Break on write");
    ActionGroup group = new ActionGroup();
    group.add(write);
    // A null owner and the two-argument constructor are enough for a plain Action.
    ActionPopupMenu popup = new ActionPopupMenu(null, group);
    firePopupWillBecomeVisible(popup);
    assertEquals("Break on write", ((JMenuItem)popup.getComponent(0)).getText());
  }

  /**
   * Calls each listener directly with a new event so the popup is rebuilt without being shown.
   */
  private static void firePopupWillBecomeVisible(JPopupMenu popup) {
    PopupMenuListener[] listeners = popup.getPopupMenuListeners();
    for (int i = 0; i < listeners.length; i++)
      listeners[i].popupMenuWillBecomeVisible(new PopupMenuEvent(popup));
  }

  /**
   * Tool bars and palette pages rebuild on the group's "List" change.
   */
  @Test
  public void groupAnnouncesListChanges() {
    // Collects the property name of each event the group fires, in order.
    final ArrayList names = new ArrayList();
    ActionGroup group = new ActionGroup();
    group.addPropertyChangeListener(new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent e) {
        names.add(e.getPropertyName());
      }
    });
    UpdateAction action = new UpdateAction("X");
    group.add(action);
    group.remove(action);
    group.removeAll();
    // Add, remove and removeAll together must produce exactly two events, both named List.
    assertEquals(2, names.size());
    assertEquals("List", names.get(0));
    assertEquals("List", names.get(1));
    // An emptied group returns the shared EMPTY_ARRAY instance, not a new empty array, and has no
    // default action.
    assertSame(UpdateAction.EMPTY_ARRAY, group.getActions());
    assertNull(group.getDefaultAction());
  }
}
