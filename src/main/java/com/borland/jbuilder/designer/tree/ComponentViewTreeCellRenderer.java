/*
 * Draws component-tree nodes with an icon chosen for each node and a tooltip giving the
 * subcomponent's name and declared class. The four fallback icons are loaded once into static
 * fields and registered in a static imageCache, which addImage lets callers extend with icons
 * keyed by node tag. iconFor picks the node's component icon first, then the cached icon for its
 * tag, then a folder, unspecified or unknown icon. The icon of the last selected node is kept, so
 * the plain string shown while editing, and ComponentTreeCellEditor's offset, use the same icon.
 */
package com.borland.jbuilder.designer.tree;

import com.borland.jbuilder.cmt.CmtComponent;
import com.borland.jbuilder.cmt.CmtModelNode;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.primetime.ide.Browser;

import java.awt.Component;
import java.awt.MediaTracker;
import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

public class ComponentViewTreeCellRenderer extends DefaultTreeCellRenderer {
  MediaTracker tracker;
  private static ImageIcon outerIcon;
  private static ImageIcon unknownIcon;
  private static ImageIcon unspecifiedIcon;
  private static ImageIcon folderIcon;
  /**
   * Non-node values get outerIcon, except Strings once a selected row has been drawn, which get
   * lastIcon.
   */
  private Icon iconFor(Object value, int code) {
    Icon icon;
    if (value instanceof CmtModelNode) {
      String tag = ((CmtModelNode)value).getTag();
      CmtSubcomponent subcpt = ((CmtModelNode)value).getSubcomponent();
      if (subcpt != null) {
        CmtComponent cmp = subcpt.getComponent();
        if (cmp != null) {
          icon = cmp.getIcon();
        } else
          icon = null;
      } else
        icon = null;
      // With neither tag nor component icon: a node without a subcomponent gets folderIcon, and
      // one with a subcomponent gets unspecifiedIcon.
      if (tag == null && icon == null) {
        if (((CmtModelNode)value).getSubcomponent() == null) {
          return folderIcon;
        } else {
          return unspecifiedIcon;
        }
      }
      if (icon == null) {
        // A tag with no registered image ends at unknownIcon; for example, tag "button" gives
        // imageCache.get("button") if addImage stored one, else unknownIcon.
        icon = (Icon)imageCache.get(tag);
      }
      if (icon != null)
        return icon;
      else
        return unknownIcon;
    } else if (value instanceof String && lastIcon != null) {
      // A plain string is shown while editing; reuse the icon of the selected node.
      return lastIcon;
    } else
      return outerIcon;
  }
  /**
   * Shared by every renderer and keyed by node tag; it also holds the four fixed icons under
   * "folder", "unspecified", "unknown" and "outer".
   */
  static HashMap imageCache = new HashMap();
  public static void addImage(String key, Icon image) {
    imageCache.put(key, image);
  }
  private Icon lastIcon;
  static boolean initialized = false;
  private void loadImages() {
    if (initialized)
      return;
    // The static flag is set first, so later calls from any renderer return at once.
    initialized = true;
    Browser.getActiveBrowser();
    Class clazz = getClass();
    // Resource paths resolve relative to the package of the runtime class, under its image folder.
    folderIcon = new ImageIcon(clazz.getResource("image/ContainerOpen.gif"));
    unspecifiedIcon = new ImageIcon(clazz.getResource("image/Brwdata.gif"));
    unknownIcon = new ImageIcon(clazz.getResource("image/Bogus.gif"));
    outerIcon = new ImageIcon(clazz.getResource("image/Brwobjct.gif"));
    addImage("folder", folderIcon);
    addImage("unspecified", unspecifiedIcon);
    addImage("unknown", unknownIcon);
    addImage("outer", outerIcon);
  }
  private void waitForImages() {
    loadImages();
    if (tracker != null) {
      try {
        tracker.waitForAll();
      } catch (InterruptedException ie) {
        ie.printStackTrace();
      }
      tracker = null;
    }
  }
  public Icon getIcon(Object value) {
    return iconFor(value, 0);
  }
  public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
    // The superclass call sets the label text and default icon; setIcon then replaces the icon
    // with the one iconFor chose.
    super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
    Icon icon = iconFor(value, 0);
    setIcon(icon);
    // Only selected rows update lastIcon, which iconFor returns for a String value such as the
    // name the editor shows.
    if (sel)
      lastIcon = icon;
    if (value instanceof CmtModelNode) {
      CmtSubcomponent subcomponent = ((CmtModelNode)value).getSubcomponent();
      if (subcomponent != null) {
        // For example, a subcomponent named button1 gets a tooltip of "button1: " followed by its
        // declared class's name.
        setToolTipText((subcomponent.getName() + ": " + subcomponent.getDeclaredClass().getName()));
      } else setToolTipText(null);
    } else {
      setToolTipText(null);
    }
    return this;
  }
  public ComponentViewTreeCellRenderer() {
    loadImages();
  }
}
