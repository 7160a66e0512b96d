package com.borland.jbuilder.cmt.editors;

import com.borland.dx.dataset.DataSetException;
import com.borland.dx.sql.dataset.Database;

import java.awt.Component;

/**
 * Shows the stored procedures of a database; the panel pastes the chosen call into the chooser's
 * SQL text.
 */
class BrowseProceduresDialog {

  static void invoke(Component parent, String title, Database database,
                     QueryDescriptorChooserPanel chooser) throws DataSetException {
    BrowseProceduresPanel panel = new BrowseProceduresPanel(database, chooser);
    BrowseDialog.show(parent, title != null ? title : ResourceStrings.getString(29), panel,
                      chooser);
  }
}
