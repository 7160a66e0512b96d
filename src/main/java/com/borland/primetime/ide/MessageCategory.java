package com.borland.primetime.ide;

import com.borland.primetime.util.VetoException;

import java.awt.Component;
import java.awt.Graphics;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.Icon;

/**
 * One tab of the message pane. The category is itself the tab's icon (MessageView reads it back
 * with getIconAt), painting the icon it was given, if any. Changes of title, tooltip and icon are
 * announced as the properties "Title", "ToolTip" and "Icon".
 */
public class MessageCategory implements Icon {
  private String title;
  private String toolTip;
  private Icon icon;
  private String params;
  private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

  public MessageCategory(String title) {
    this(title, null, null, null);
  }

  public MessageCategory(String title, String toolTip) {
    this(title, toolTip, null, null);
  }

  public MessageCategory(String title, String toolTip, Icon icon, String params) {
    this.title = title;
    this.toolTip = toolTip;
    this.icon = icon;
    this.params = params;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    String old = this.title;
    this.title = title;
    changeSupport.firePropertyChange("Title", old, title);
  }

  public String getToolTip() {
    return toolTip;
  }

  public void setToolTip(String toolTip) {
    String old = this.toolTip;
    this.toolTip = toolTip;
    changeSupport.firePropertyChange("ToolTip", old, toolTip);
  }

  public Icon getIcon() {
    return icon;
  }

  public void setIcon(Icon icon) {
    Icon old = this.icon;
    this.icon = icon;
    changeSupport.firePropertyChange("Icon", old, icon);
  }

  public String getParams() {
    return params;
  }

  public void addPropertyChangeListener(PropertyChangeListener listener) {
    changeSupport.addPropertyChangeListener(listener);
  }

  public void removePropertyChangeListener(PropertyChangeListener listener) {
    changeSupport.removePropertyChangeListener(listener);
  }

  /**
   * Called before the tab is removed; throw VetoException to keep it.
   */
  public void categoryClosing() throws VetoException {}

  public void categoryActivated() {}

  public void categoryDeactivated() {}

  public void paintIcon(Component c, Graphics g, int x, int y) {
    if (icon != null)
      icon.paintIcon(c, g, x, y);
  }

  public int getIconWidth() {
    return icon != null ? icon.getIconWidth() : 0;
  }

  public int getIconHeight() {
    return icon != null ? icon.getIconHeight() : 0;
  }
}
