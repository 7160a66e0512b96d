/*
 * Mirrors an Action in a borderless button that paints its own raised or sunken edge. refresh()
 * copies the icon, text, tool tip and enabled state from the action. It runs from the constructor,
 * from each display setter, on every property change the action fires, and after each click. A
 * click first lets an UpdateableAction update itself for eventSource(), then runs the action or
 * opens the group's menu. While shown, the button registers with the Browser found for its source;
 * only clear() removes the action listener.
 */
package com.borland.primetime.actions;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.util.IconLoader;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * A flat tool bar button for an Action. Its look follows the action (icon, text, tool tip,
 * enabled state); a StateAction shows pressed while its state is on, and a popup ActionGroup
 * drops down its actions as a menu (a click on the left of a group with a default action runs that
 * action instead).
 */
public class ActionButton extends JButton implements ActionWidget {

  /**
   * True while this button's drop-down menu is open.
   */
  boolean popping;

  /**
   * True while any button's drop-down menu is open.
   */
  static boolean globalPopping;

  public ActionButton(Object source, Action action) {
    // Uses Swing's computed size and the small icon.
    this(source, action, null, true);
  }

  public ActionButton(Object source, Action action, Dimension size) {
    this(source, action, size, true);
  }

  public ActionButton(Object source, Action action, Dimension size, boolean smallIcon) {
    this.source = source;
    this.action = action;
    this.smallIcon = smallIcon;
    // The size is copied, so later changes to the caller's Dimension have no effect.
    if (size != null)
      fixedSize = new Dimension(size);
    // Focus, border and content-area painting are off because paintComponent draws the edge lines
    // itself.
    setFocusPainted(false);
    setRequestFocusEnabled(false);
    setRolloverEnabled(true);
    setBorderPainted(false);
    setContentAreaFilled(false);
    setMargin(new Insets(1, 1, 1, 1));
    setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
    // This listener is removed only by clear(), so until then the action keeps a reference to the
    // button.
    action.addPropertyChangeListener(actionListener);
    refresh();
  }

  public Action getAction() {
    return action;
  }

  public Object getSource() {
    return source;
  }

  /**
   * Lets go of the action's events and of the source, when the button is done with.
   */
  public void clear() {
    action.removePropertyChangeListener(actionListener);
    // Also unregisters from the Browser, in case clear() is called while the button is still
    // shown.
    if (browser != null)
      browser.removeButton(this);
    browser = null;
    source = null;
  }

  public void setShowText(boolean showText) {
    this.showText = showText;
    refresh();
  }

  public void setShowIcon(boolean showIcon) {
    this.showIcon = showIcon;
    refresh();
  }

  public void setGlowStyle(boolean glowStyle) {
    this.glowStyle = glowStyle;
    refresh();
  }

  public void setShowRips(boolean showRips) {
    this.showRips = showRips;
    // Only painting depends on showRips, so a repaint is enough.
    repaint();
  }

  public void setCentered(boolean centered) {
    this.centered = centered;
    setHorizontalAlignment(centered ? SwingConstants.CENTER : SwingConstants.LEFT);
  }

  /**
   * A height above 0 overrides the preferred height.
   */
  public void setFixedHeight(int height) {
    // A value of 0 or below leaves the preferred height as computed.
    fixedHeight = height;
    revalidate();
  }

  /**
   * Copies the action's values into the button.
   */
  protected void refresh() {
    Icon icon = null;
    // The large icon is tried only when smallIcon is false, falling back to SMALL_ICON when the
    // action has none.
    if (!smallIcon)
      icon = (Icon)action.getValue(UpdateAction.LARGE_ICON);
    if (icon == null)
      icon = (Icon)action.getValue(Action.SMALL_ICON);
    String text = (String)action.getValue(Action.NAME);
    setIcon(showIcon ? icon : null);
    // A glow rollover icon is derived only from an ImageIcon, and only in glow style.
    setRolloverIcon((showIcon && glowStyle && icon instanceof ImageIcon) ?
                    IconLoader.getRolloverIcon(((ImageIcon)icon).getImage()) : null);
    // Text shows when asked for or when there is no icon, so an action without an icon still shows
    // its name.
    setText((showText || icon == null) ? text : null);
    String tip = (String)action.getValue(Action.SHORT_DESCRIPTION);
    // The tool tip falls back to the action name.
    setToolTipText((tip != null) ? tip : text);
    super.setEnabled(action.isEnabled());
    repaint();
  }

  public Dimension getPreferredSize() {
    // fixedSize applies only while the text is hidden, and it is copied because the width changes
    // below. A 24x24 fixed drop-down is 32 wide, and a fixedHeight of 20 makes it 32x20.
    Dimension size = (fixedSize != null && !showText) ? new Dimension(fixedSize) : super.getPreferredSize();
    if (isDropDown())
      size.width += ARROW_WIDTH;
    if (fixedHeight > 0)
      size.height = fixedHeight;
    return size;
  }

  public Dimension getMinimumSize() {
    return getPreferredSize();
  }

  boolean isDropDown() {
    return action instanceof ActionGroup && ((ActionGroup)action).isPopup();
  }

  boolean isSelectedState() {
    // The state is read for eventSource(), the same object the action is performed for.
    return action instanceof StateAction && ((StateAction)action).getState(eventSource());
  }

  /**
   * Runs the action for the button's source, or drops down the group's menu.
   */
  protected void fireActionPerformed(ActionEvent event) {
    // The action is updated before the enabled check, so a click acts on its current state.
    if (action instanceof UpdateableAction)
      ((UpdateableAction)action).update(eventSource());
    if (!action.isEnabled())
      return;
    if (isDropDown()) {
      ActionGroup group = (ActionGroup)action;
      Action defaultAction = group.getDefaultAction();
      // The default action runs only when the pointer is left of the arrow strip: on a 32-wide
      // button, x below 24. With no pointer position, as on a keyboard press, the menu opens
      // instead.
      if (defaultAction != null && getMousePosition() != null && getMousePosition().x < getWidth() - ARROW_WIDTH) {
        if (defaultAction instanceof UpdateableAction)
          ((UpdateableAction)defaultAction).update(eventSource());
        if (defaultAction.isEnabled())
          defaultAction.actionPerformed(new ActionEvent(eventSource(), ActionEvent.ACTION_PERFORMED,
                                                        (String)defaultAction.getValue(Action.NAME), event.getModifiers()));
      }
      else {
        ActionPopupMenu popup = new ActionPopupMenu(source, group, true);
        popup.addPopupMenuListener(new ActionButtonPopupListener(this));
        // Both flags are set before showing, so this button paints pressed and the others suppress
        // rollover while the menu is up.
        popping = true;
        globalPopping = true;
        popup.show(this, 0, getHeight());
      }
    }
    else {
      action.actionPerformed(new ActionEvent(eventSource(), ActionEvent.ACTION_PERFORMED,
                                             (String)action.getValue(Action.NAME), event.getModifiers()));
    }
    // Refreshed afterwards, since running the action may change its name, icon or enabled state.
    refresh();
  }

  /**
   * Actions are performed for the source; without one, for the button itself.
   */
  Object eventSource() {
    return (source != null) ? source : this;
  }

  protected void paintComponent(Graphics g) {
    // The pressed look applies when the menu is open, a StateAction is on, or the mouse is held
    // down on the armed button.
    boolean down = popping || isSelectedState() || getModel().isArmed() && getModel().isPressed();
    boolean over = getModel().isRollover() && !globalPopping;
    // When down, the top and left lines are drawn in shadow and the bottom and right in highlight,
    // giving a sunken edge; the colours are reversed for a raised edge. showRips alone gives the
    // raised edge.
    if ((down || over || showRips) && isEnabled()) {
      Color shadow = UIManager.getColor("controlShadow");
      Color highlight = UIManager.getColor("controlLtHighlight");
      int w = getWidth() - 1;
      int h = getHeight() - 1;
      g.setColor(down ? shadow : highlight);
      g.drawLine(0, 0, w, 0);
      g.drawLine(0, 0, 0, h);
      g.setColor(down ? highlight : shadow);
      g.drawLine(w, 0, w, h);
      g.drawLine(0, h, w, h);
    }
    if (isDropDown()) {
      // The arrow is three rows, 5, 3 and 1 pixels wide, drawn in the last ARROW_WIDTH pixels and
      // centred vertically.
      int x = getWidth() - ARROW_WIDTH + 1;
      int y = getHeight() / 2 - 1;
      g.setColor(isEnabled() ? getForeground() : UIManager.getColor("controlShadow"));
      for (int i = 0; i < 3; i++)
        g.drawLine(x + i, y + i, x + 4 - i, y + i);
    }
    // Icon and text are painted after the edge lines, on top of them.
    super.paintComponent(g);
  }

  /**
   * Registers with the source's Browser, whose timer keeps the action up to date while shown.
   */
  public void addNotify() {
    super.addNotify();
    // Looked up anew on each addNotify, and dropped again in removeNotify.
    browser = Browser.findBrowser(source);
    if (browser != null)
      browser.addButton(this);
  }

  public void removeNotify() {
    if (browser != null)
      browser.removeButton(this);
    browser = null;
    super.removeNotify();
  }

  class ActionChangeListener implements PropertyChangeListener {
    public void propertyChange(PropertyChangeEvent e) {
      refresh();
    }
  }

  /**
   * Pixels added to a drop-down's preferred width for its arrow; the same strip on the right opens
   * the menu rather than running the default action.
   */
  static final int ARROW_WIDTH = 8;

  /**
   * Passed to actions as the event source; when it is null, eventSource() gives the button itself.
   */
  protected Object source;
  protected Action action;
  protected boolean smallIcon;
  protected Dimension fixedSize;
  protected int fixedHeight;
  protected boolean showText;
  protected boolean showIcon = true;
  protected boolean glowStyle;
  protected boolean showRips;
  protected boolean centered = true;
  private Browser browser;
  /**
   * Refreshes the button on any property change the action fires.
   */
  private PropertyChangeListener actionListener = new ActionChangeListener();
}
