/*
 * A width-capped combo box of the path search dialog.
 */
package com.borland.jbuilder.editor;

class FileFilterCombo extends LimitedWidthComboBox {
  FileFilterCombo(SearchPathDialog dialog) {
    super(dialog);
  }
}
