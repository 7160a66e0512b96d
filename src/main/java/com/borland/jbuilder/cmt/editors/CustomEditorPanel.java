package com.borland.jbuilder.cmt.editors;

/**
 * The custom editor of a ConnectionDescriptorEditor: the connection chooser panel, passing its
 * changes on to the editor.
 */
class CustomEditorPanel extends ConnectionDescriptorChooserPanel {
  ConnectionDescriptorEditor editor;

  protected void ConnectionDescriptorChanged(com.borland.dx.sql.dataset.ConnectionDescriptor cd) {
    super.ConnectionDescriptorChanged(cd);
    if (editor != null) {
      editor.ConnectionDescriptorChanged(cd);
      editor.firePropertyChanged();
    }
  }

  CustomEditorPanel(ConnectionDescriptorEditor editor) {
    this.editor = editor;
  }
}
