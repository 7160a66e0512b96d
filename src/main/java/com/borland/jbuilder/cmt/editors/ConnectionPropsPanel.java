/*
 * Properties table for the connection editor. It reloads only when the owner's driver or URL
 * differs from the saved pair, and it keeps the edit panel's read-only box checked whenever there
 * are rows. Clearing the saved pair forces the next reload.
 */
package com.borland.jbuilder.cmt.editors;

import com.borland.dbtools.jdbcx.dbviewers.ExtendedPropsPanel;

import java.util.Properties;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

class ConnectionPropsPanel extends ExtendedPropsPanel implements TableModelListener {
  /**
   * The box follows whether properties is non-empty, even when no reload happens.
   */
  void applyProperties (Properties properties) {
    boolean hasRows = properties != null && properties.size() > 0;
    owner.connectionPanel.readOnlyBox.setSelected (hasRows);
    if (hasChanged ()) {
      setDatabase (properties,owner.driver,owner.url,false);
      if (properties != null && properties.size() > 0) {
        markHasRows ();
      }
    }
  }

  /**
   * Null-aware comparison of the owner's driver and URL with the saved values. For example, driver
   * "d" on both sides with URL "a" against saved "b" returns true; one side null and the other not
   * also returns true.
   */
  boolean hasChanged () {
    if ((owner.driver == null && savedDriver != null) || (owner.driver != null && savedDriver == null)||
        (owner.url == null && savedUrl != null) || (owner.url != null && savedUrl == null)) {
      return true;
    } else if (owner.driver == null && savedDriver == null) {
      return owner.url != null && !owner.url.equals (savedUrl);
    } else if (owner.url == null && savedUrl == null) {
      return !owner.driver.equals (savedDriver);
    } else {
      return (!owner.driver.equals (savedDriver) || !owner.url.equals (savedUrl));
    }
  }

  void notifyChanged () {
    owner.markChanged (true);
  }

  void updateEnabled () {
    boolean enabled = (owner.url != null && owner.url.length() != 0);
    enableControls (enabled);
    setEnabled (enabled);
  }

  void markHasRows () {
    owner.connectionPanel.readOnlyBox.setSelected (true);
  }

  void resetSaved () {
    savedUrl = null; savedDriver = null;
  }
  
  void clearSaved () {
    savedUrl = null; savedDriver = null;
  }

  /**
   * Any table model change re-derives the box from the current row count.
   */
  public void tableChanged (TableModelEvent e) {
    int numRows = super.model.getRowCount ();
    owner.connectionPanel.readOnlyBox.setSelected (numRows > 0);
  }

  ConnectionPropsPanel (ConnectionDescriptorChooserPanel chooserPanel) {
    owner = chooserPanel;
    ((AbstractTableModel) super.model).addTableModelListener (this);
  }

  ConnectionDescriptorChooserPanel owner;
  String savedUrl;
  String savedDriver;
}
