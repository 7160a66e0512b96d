package com.borland.jbuilder.cmt.editors;

import com.borland.dx.dataset.SortDescriptor;

/**
 * The custom editor of a SortDescriptorEditor: the sort chooser panel, passing its changes on to
 * the editor.
 */
class SortDescriptorCustomEditor extends SortDescriptorChooserPanel {
  SortDescriptorEditor editor;

  protected void SortDescriptorChanged(SortDescriptor change) {
    super.SortDescriptorChanged(change);
    if (editor != null) {
      editor.SortDescriptorChanged(change);
      editor.firePropertyChanged();
    }
  }

  SortDescriptorCustomEditor(SortDescriptorEditor editor) {
    this.editor = editor;
  }
}
