/*
 * ListPanel base that renders path sets by name and colours them by state: red when a set has no
 * class, doc, source or required entries, grey when any class path entry is not an enabled
 * library.
 */
package com.borland.jbuilder.paths;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.primetime.ui.ListPanel;
import com.borland.primetime.vfs.Url;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JList;

abstract class PathSetListPanelBase extends ListPanel {
  /**
   * Elements other than PathSet get null here; PathSetListEditor overrides this to name Urls.
   */
  protected String getElementName(Object object) {
    if (object instanceof PathSet)
      return ((PathSet)object).getName();
    return null;
  }

  public Component getListCellRendererComponent(JList jList, Object object, int n, boolean selected, boolean focused) {
    defaultListCellRenderer.getListCellRendererComponent(jList, getElementName(object), n, selected, focused);
    if (object instanceof PathSet) {
      PathSet pathSet = (PathSet)object;
      Url[] classPath = pathSet.getClassPath();
      if (classPath.length == 0 && pathSet.getDocPath().length == 0 && pathSet.getSourcePath().length == 0 && pathSet.getRequired().length == 0)
        defaultListCellRenderer.setForeground(selected ? new Color(255, 192, 192) : Color.red);
      // Runs after the red test, so a disabled class path entry turns the text grey whatever that
      // test set; the first disabled entry is enough.
      for (int i = 0; i < classPath.length; i++)
        if (JBuilderInfo.isLibraryEnabled(classPath[i]) == false) {
        defaultListCellRenderer.setForeground(Color.gray);
        break;
      }
    }
    return defaultListCellRenderer;
  }

  public PathSetListPanelBase(String addText, String editText, String removeText) {
    super(addText, editText, removeText);
  }

  public PathSetListPanelBase() {
  }
}
