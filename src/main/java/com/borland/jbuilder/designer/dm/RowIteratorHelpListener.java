/*
 * Listener that shows the row iterator help topic, anchored at the dialog's browse button, when an
 * event's action command is help; other commands are ignored.
 */
package com.borland.jbuilder.designer.dm;

import com.borland.jbuilder.JBuilderHelp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RowIteratorHelpListener
  implements ActionListener {

  final RowIteratorDialog dialog;

  RowIteratorHelpListener( RowIteratorDialog _dialog ) {

    dialog = _dialog;
  }

  public void actionPerformed( ActionEvent actionevent ) {

    if( actionevent.getActionCommand() == "help" ) {
      JBuilderHelp.TOPIC_DRowIterator.show( dialog.browseButton );
    }
  }
}
