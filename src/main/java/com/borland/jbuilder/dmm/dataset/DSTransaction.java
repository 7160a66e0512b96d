/*
 * Holds a named group of storage data sets that belong to one data module, exposed as a
 * TransactionDesc. The module, name and data set array are set by the package-private constructor.
 * After that, only the name changes, and setName reports each change to registered listeners as a
 * "name" property event. User data goes to UserDataCollector for both storing and lookup, and the
 * array that add returns replaces the field.
 */
package com.borland.jbuilder.dmm.dataset;

import com.borland.jbuilder.dmm.DataModuleDesc;
import com.borland.jbuilder.dmm.Description;
import com.borland.jbuilder.dmm.StorageDataSetDesc;
import com.borland.jbuilder.dmm.TransactionDesc;
import com.borland.jbuilder.jot.UserDataCollector;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * A named group of data sets of a module that are saved in one transaction.
 */
final class DSTransaction implements TransactionDesc {
  PropertyChangeSupport propertyChanges = new PropertyChangeSupport(this);
  DSDataModule dataModule;
  /**
   * getDataSets returns this array as is, so callers share it with the transaction.
   */
  StorageDataSetDesc[] dataSets;
  String name;
  Object[] userData;

  public StorageDataSetDesc[] getDataSets() {
    return dataSets;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    String old = this.name;
    this.name = name;
    // PropertyChangeSupport fires nothing when the old and new names are equal and non-null, so
    // renaming to the same name is silent.
    propertyChanges.firePropertyChange("name", old, name);
  }

  /**
   * The parent in the description tree is the owning data module, the same object that
   * getDataModule returns.
   */
  public Description getParent() {
    return dataModule;
  }

  public DataModuleDesc getDataModule() {
    return dataModule;
  }

  public Object getUserData(Object key) {
    return UserDataCollector.retrieve(userData, key);
  }

  public void addUserData(Object key, Object value) {
    // The collector returns the array to keep, and that array replaces the field.
    userData = UserDataCollector.add(userData, key, value);
  }

  public void addPropertyChangeListener(PropertyChangeListener l) {
    propertyChanges.addPropertyChangeListener(l);
  }

  public void removePropertyChangeListener(PropertyChangeListener l) {
    propertyChanges.removePropertyChangeListener(l);
  }

  DSTransaction(DSDataModule dataModule, String name, StorageDataSetDesc[] dataSets) {
    this.dataModule = dataModule;
    this.name = name;
    this.dataSets = dataSets;
  }
}
