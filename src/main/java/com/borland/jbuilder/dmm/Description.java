package com.borland.jbuilder.dmm;

import java.beans.PropertyChangeListener;

/**
 * One part of a data module's design: the module itself, a database, a data set, a row, a
 * column, a store or a transaction. Named, with a parent, and carrying user data.
 */
public interface Description {
  public String getName();

  public void setName(String name);

  public Description getParent();

  public DataModuleDesc getDataModule();

  public Object getUserData(Object key);

  public void addUserData(Object key, Object value);

  public void addPropertyChangeListener(PropertyChangeListener listener);

  public void removePropertyChangeListener(PropertyChangeListener listener);
}
