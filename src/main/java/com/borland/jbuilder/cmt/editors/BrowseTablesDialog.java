package com.borland.jbuilder.cmt.editors;

import com.borland.dx.dataset.DataSetException;
import com.borland.dx.sql.dataset.Database;

import java.awt.Component;

/**
 * Shows the tables of a database; the panel's buttons paste table and column names into the
 * chooser's SQL text.
 */
class BrowseTablesDialog {

  static void invoke(Component parent, String title, Database database,
                     QueryDescriptorChooserPanel chooser) throws DataSetException {
    BrowseTablesPanel panel = new BrowseTablesPanel(database, chooser);
    BrowseDialog.show(parent, title != null ? title : ResourceStrings.getString(30), panel,
                      chooser);
  }
}
