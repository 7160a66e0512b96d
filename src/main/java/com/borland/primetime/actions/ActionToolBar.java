/*
 * Turns an ActionGroup into a strip of ActionButtons, with spacers before nested groups, laid out
 * in a row or column by a ButtonPane in the centre. When ButtonPane finds the buttons longer than
 * the bar, it switches on scroll mode. Scroll mode attaches a ScrollerPane with left and right
 * buttons, and scrollIndex then names the first button shown. Display setters rebuild the buttons
 * on change, and a "List" change on the group triggers the same rebuild. An optional context group
 * supplies the popup that the mouse handlers show.
 */
package com.borland.primetime.actions;

import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.util.ImageLoader;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Rectangle;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class ActionToolBar extends JPanel implements ActionWidget {

  protected ScrollerPane scrollerPane;
  protected ButtonPane buttonPane;

  protected ActionPopupMenu pop;
  protected ActionGroup contextGroup;

  /**
   * Length in pixels of each scroll button along the bar, read by ScrollerPane for layout and
   * preferred size.
   */
  protected int scrollButtonSize;
  /**
   * True exactly while scrollerPane is added to this panel; only setScrollMode changes it.
   */
  protected boolean scrolling;
  /**
   * Index in buttonPane of the first component shown; the scroll methods keep it between 0 and the
   * last index.
   */
  protected int scrollIndex;
  protected boolean glowStyle;
  protected boolean showRips;
  protected boolean showBars;
  protected boolean showText;
  protected boolean showIcons;
  protected static Icon icon_marker = BrowserIcons.ICON_OBJECTS;
  protected static Icon icon_blank = new ItemKeyListener();
  protected boolean horizontal;
  protected boolean useSmallIcon;
  protected Dimension fixedButtonSize;

  protected ActionGroup aGroup;
  protected Object source;

  protected ActionButton but_scrollRight;
  protected ActionButton but_scrollLeft;

  protected UpdateAction action_scrollRight;
  protected Image img_right;
  protected UpdateAction action_scrollLeft;
  /**
   * Loaded in a field initializer so the image is ready when the constructor wraps it in the
   * scroll-left action's icon.
   */
  protected Image img_left = ImageLoader.loadFromResource("image/left.gif", this, this.getClass());



  /**
   * Stops at the last component so at least one stays in view; the relayout hides the components
   * before the new index.
   */
  public void scrollRight() {
    if (scrollIndex < buttonPane.getComponentCount() - 1) {
      scrollIndex++;
      buttonPane.doLayout();
      buttonPane.repaint();
    }
  }

  public void scrollLeft() {
    if (scrollIndex > 0) {
      scrollIndex--;
      buttonPane.doLayout();
      buttonPane.repaint();
    }
  }

  /**
   * Called from ButtonPane.doLayout. Acting only on a change keeps repeated layout passes from
   * adding or removing the scroller again.
   */
  protected void setScrollMode(boolean newVal) {
    if (scrolling != newVal) {
      scrolling = newVal;
      if (scrolling)
        this.add(scrollerPane, (horizontal)?BorderLayout.EAST:BorderLayout.SOUTH);
      else
        this.remove(scrollerPane);
      this.doLayout();
      this.repaint();
    }
  }

  void addSpacer() {

    SpacerPanel spacer = new SpacerPanel(null);
    buttonPane.add(spacer);

  }

  /**
   * Minimum equals preferred, so a layout that honours minimum sizes leaves room for the full
   * button strip.
   */
  public Dimension getMinimumSize() {
    return getPreferredSize();
  }

  /**
   * Flattens the group depth-first. A non-popup nested group with actions adds a spacer, unless it
   * comes first, and then its own buttons; an empty one adds nothing. Anything else, popup groups
   * included, becomes one button. For example, [A, G(B, C), D] gives A, spacer, B, C, D.
   */
  protected void expandGroup(ActionGroup aGroup) {
    Action[] list = aGroup.getActions();
    boolean skip = false;
    for (int i = 0; i < list.length; i++) {
      if (list[i] instanceof ActionGroup && !((ActionGroup)list[i]).isPopup()) {
        if (((ActionGroup)list[i]).getActionCount() > 0) {
          if (i > 0 && !skip) {
            addSpacer();
          }

          expandGroup((ActionGroup)list[i]);
        }
      }
      else {
        skip = false;
        // Buttons copy the toolbar's display settings when created, which is why each display
        // setter must rebuild.
        ActionButton button = new ActionButton(source, list[i], fixedButtonSize, useSmallIcon);

        button.setShowText(showText);
        button.setShowIcon(showIcons);
        button.setGlowStyle(glowStyle);
        button.setShowRips(showRips);
        // With this handler, a popup trigger over a button opens the toolbar's context menu as
        // well.
        button.addMouseListener(new ActionButtonMouseHandler(this,button));
        buttonPane.add(button);

      }

    }
  }


  /**
   * Discards every button and recreates them from the group. invalidate marks the panel so the
   * next validation lays it out again, rerunning the scroll-mode check.
   */
  protected void rebuild() {
    buttonPane.removeAll();
    expandGroup(aGroup);
    invalidate();
    repaint();
  }

  public ActionGroup getContextGroup() {
    return contextGroup;
  }

  /**
   * Builds a new popup on each call. Null removes it, and the mouse handlers then show nothing.
   */
  public void setContextGroup(ActionGroup aGroup) {
    contextGroup = aGroup;
    if (contextGroup != null) {
      pop = new ActionPopupMenu(source,contextGroup);
    }
    else {
      pop = null;
    }
  }

  public boolean isGlowStyle() {
    return glowStyle;
  }

  public void setGlowStyle(boolean val) {

    if (glowStyle != val) {
      glowStyle = val;
      rebuild();
    }
  }

  public boolean isShowText() {
    return showText;
  }

  public void setShowText(boolean val) {
    if (showText != val) {
      showText = val;
      rebuild();
    }
  }

  public boolean isShowIcons() {
    return showIcons;
  }

  public void setShowIcons(boolean val) {
    if (val != showIcons) {
      showIcons = val;
      rebuild();
    }
  }

  /**
   * Does nothing unless scrolling. It finds the component whose action is the very same object,
   * then steps scrollLeft or scrollRight one index at a time until the component lies within the
   * pane. Bounds are read again after each step because every scroll relays out the pane. A
   * component already strictly inside returns at once.
   */
  public synchronized void scrollToVisible(Action action) {

    if (scrolling) {
      Dimension max = buttonPane.getSize();
      Component[] components = buttonPane.getComponents();

      for (int i = 0; i < components.length; i++) {
        Component comp = components[i];
        if (comp instanceof ActionWidget && ((ActionWidget)comp).getAction() == action) {
          Rectangle r = comp.getBounds();
          if (horizontal) {
            if (r.x > 0 && r.x+r.width < max.width)
              return;
            else if (r.x < 0) {
              while (r.x < 0) {
                scrollLeft();
                r = comp.getBounds();
              }
            }
            else if (r.x+r.width > max.width) {
              while (r.x+r.width > max.width) {
                scrollRight();
                r = comp.getBounds();
              }
            }
          }
          else {
            if (r.y > 0 && r.y+r.height < max.height)
              return;
            else if (r.y < 0) {
              while (r.y < 0) {
                scrollLeft();
                r = comp.getBounds();
              }
            }
            else if (r.y+r.height > max.height) {
              while (r.y+r.height > max.height) {
                scrollRight();
                r = comp.getBounds();
              }
            }
          }
        }
      }
    }
  }

  public boolean isShowRips() { return showRips; }

  public void setShowRips(boolean val) {
    if (showRips != val) {
      showRips = val;
      rebuild();
    }
  }

  public boolean isShowSeparators() { return showBars; }

  /**
   * Only a repaint is needed, because ButtonPane reads showBars and draws the separators at paint
   * time.
   */
  public void setShowSeparators(boolean val) {
    if (showBars != val) {
      showBars = val;
      buttonPane.repaint();
    }
  }

  public boolean isHorizontal() {
    return horizontal;
  }

  public void setHorizontal(boolean val) {
    if (horizontal != val) {
      horizontal = val;
      rebuild();
    }
  }

  public boolean isUseSmallIcon() {
    return useSmallIcon;
  }

  public void setUseSmallIcon(boolean val) {
    if (useSmallIcon != val) {
      useSmallIcon = val;
      rebuild();
    }
  }

  public Dimension getFixedButtonSize() {
    // Returns a copy, or 23 by 23 when no size was set, although the buttons themselves were given
    // the unset null value.
    return (fixedButtonSize != null) ? new Dimension(fixedButtonSize) : new Dimension(23, 23);
  }

  public void setFixedButtonSize(Dimension dim) {
    // A null argument is ignored, so the size cannot be cleared here. The argument is copied, so
    // later changes to it have no effect.
    if (dim != null && !dim.equals(fixedButtonSize)) {
      fixedButtonSize = new Dimension(dim);
      rebuild();
    }
  }

  public ActionGroup getGroup() {
    return aGroup;
  }

  /**
   * As an ActionWidget, the toolbar reports its whole group as its action.
   */
  public Action getAction() {
    return getGroup();
  }

  public Object getSource() {
    return source;
  }

  /**
   * The scroll actions and buttons must be built before ScrollerPane, because its constructor adds
   * them. new_aGroup must not be null, since a listener is added to it below.
   */
  public ActionToolBar(Object newSource, ActionGroup new_aGroup, Dimension size,
                       boolean small, boolean horiz) {

    // resource strings per action: name, description, mnemonic
    action_scrollLeft = new ScrollLeftAction(this, Res.getString(0), Res.getString(2).charAt(0),
                                             Res.getString(1), new ImageIcon(img_left));
    img_right = ImageLoader.loadFromResource("image/right.gif", this, this.getClass());
    action_scrollRight = new ScrollRightAction(this, Res.getString(3), Res.getString(5).charAt(0),
                                               Res.getString(4), new ImageIcon(img_right));
    but_scrollLeft = new ActionButton(this, action_scrollLeft);
    but_scrollRight = new ActionButton(this, action_scrollRight);

    // Defaults are set first, then overwritten by the arguments.
    source = null;
    aGroup = null;
    useSmallIcon = true;
    horizontal = true;
    showIcons = true;
    showText = false;
    showBars = false;
    showRips = false;
    glowStyle = false;
    scrollIndex = 0;
    scrolling = false;
    scrollButtonSize = 14;
    buttonPane = new ButtonPane(this);
    scrollerPane = new ScrollerPane(this);

    source = newSource;
    aGroup =  new_aGroup;
    if (size != null)
      fixedButtonSize=new Dimension(size);
    useSmallIcon = small;


    this.setLayout(new BorderLayout());
    this.add(buttonPane, BorderLayout.CENTER);

    // Horizontal starts true, so this call rebuilds only for a vertical bar; the rebuild below
    // runs either way.
    setHorizontal(horiz);

    // Keeps the buttons in step whenever the group's action list changes.
    aGroup.addPropertyChangeListener(new GroupChangeListener(this));
    rebuild();

    this.addMouseListener(new ToolBarMouseHandler(this));
  }


  /**
   * Always uses small icons.
   */
  public ActionToolBar(Object newSource, ActionGroup new_aGroup, Dimension size, boolean horiz) {
    this(newSource, new_aGroup,size, true, horiz);
  }


  /**
   * Horizontal, with small icons.
   */
  public ActionToolBar(Object newSource, ActionGroup new_aGroup, Dimension size) {
    this(newSource,new_aGroup,size,true, true);
  }

  /**
   * No fixed button size, small icons, horizontal.
   */
  public ActionToolBar(Object newSource, ActionGroup new_aGroup) {
    this(newSource,new_aGroup,null,true, true);

  }

}
