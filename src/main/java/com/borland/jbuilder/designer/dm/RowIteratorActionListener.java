/*
 * Listener that forwards every action event, unchanged, to its dialog's onBrowseClick method.
 */
package com.borland.jbuilder.designer.dm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RowIteratorActionListener
  implements ActionListener {

  final RowIteratorDialog dialog;

  RowIteratorActionListener( RowIteratorDialog _dialog ) {

    dialog = _dialog;
  }

  public void actionPerformed( ActionEvent actionevent ) {

    dialog.onBrowseClick( actionevent );
  }
}
