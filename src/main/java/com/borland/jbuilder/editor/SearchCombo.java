/*
 * A width-capped combo box of the path search dialog.
 */
package com.borland.jbuilder.editor;

class SearchCombo extends LimitedWidthComboBox {
  SearchCombo(SearchPathDialog dialog) {
    super(dialog);
  }
}
