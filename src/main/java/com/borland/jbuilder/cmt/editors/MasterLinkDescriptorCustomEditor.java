package com.borland.jbuilder.cmt.editors;

import com.borland.dx.dataset.MasterLinkDescriptor;

/**
 * The custom editor of a MasterLinkDescriptorEditor: the master link chooser panel, passing its
 * changes on to the editor.
 */
class MasterLinkDescriptorCustomEditor extends MasterLinkDescriptorChooserPanel {
  MasterLinkDescriptorEditor editor;

  protected void MasterLinkDescriptorChanged(MasterLinkDescriptor change) {
    super.MasterLinkDescriptorChanged(change);
    if (editor != null)
      editor.MasterLinkDescriptorChanged(change);
  }

  MasterLinkDescriptorCustomEditor(MasterLinkDescriptorEditor editor) {
    this.editor = editor;
  }
}
