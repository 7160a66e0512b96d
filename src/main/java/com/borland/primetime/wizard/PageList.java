package com.borland.primetime.wizard;

import java.util.ArrayList;

class PageList {
  ArrayList items = new ArrayList();

  public int indexOf(WizardPage page) {
    return items.indexOf(page);
  }

  public WizardPage getPage(int index) {
    return (WizardPage) items.get(index);
  }

  /**
   * Truncates, then appends: with items [a, b, c], setPage(1, x) gives [a, x]. An index above size
   * still appends at the end.
   */
  public void setPage(int index, WizardPage newPage) {
    // Drop every page from the given index onward before appending
    while (items.size() > index)
      items.remove(items.size() - 1);
    items.add(newPage);
  }

  /**
   * The dialog argument is ignored.
   */
  PageList(WizardDialog dialog) {
  }
}
