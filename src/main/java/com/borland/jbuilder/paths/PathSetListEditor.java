/*
 * List editor for a PathSetPanel whose elements are path sets or Urls; a double-click edits the
 * selection, and new elements come from a library prompt or a path chooser.
 */
package com.borland.jbuilder.paths;

import com.borland.primetime.vfs.Url;

class PathSetListEditor extends PathSetListPanelBase {
  final PathSetPanel panel;

  protected void doubleClickElement(Object element) {
    editSelectedListElement();
  }

  /**
   * A PathSet is edited in place and saved when editPathSet returns true, then returned unchanged;
   * a Url is replaced by the chooser's answer.
   */
  protected Object editElement(Object element) {
    if (element instanceof PathSet) {
      if (PathSetPanel.editPathSet(panel, PathStrings.lookupString(11), (PathSet)element))
        PathSetManager.save();
    }
    if (element instanceof Url) {
      return PathChooser.promptForPath(this, ((Url)element).getFileObject());
    }
    return element;
  }

  protected Object promptForElement() {
    // Only the panel's required-sets list prompts for a library; any other list prompts for paths.
    if (getList() == PathSetPanel.getRequiredSets(panel))
      return PathSetListPanel.promptForLibrary(panel);
    return PathChooser.promptForPaths(this);
  }

  protected String getElementName(Object element) {
    if (element instanceof Url) {
      return ((Url)element).getFile();
    }
    return super.getElementName(element);
  }

  PathSetListEditor(PathSetPanel panel) {
    super();
    this.panel = panel;
  }
}
