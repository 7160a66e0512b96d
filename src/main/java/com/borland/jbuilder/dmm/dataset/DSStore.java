/*
 * Design-time description of a DataExpress DataStore component in a data module. create adds a
 * DataStore subcomponent and writes its fileName property straight to the source before wrapping
 * it, and detach removes the subcomponent. Each accessor reads or writes one named property
 * through the typed helpers of DSDescription, so the property name strings must match the
 * DataStore bean properties.
 */
package com.borland.jbuilder.dmm.dataset;

import com.borland.jbuilder.cmt.CmtComponentSource;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.dmm.StoreDesc;

import java.beans.PropertyVetoException;
import java.util.Locale;

final public class DSStore extends DSDescription implements StoreDesc {

  static final String className = "com.borland.datastore.DataStore";

  static String getClassName() {
    return className;
  }

  static void detach(DSStore store) {
    DSDescription.removeSubcomponent((CmtComponentSource)store.getOuterComponent2(),
                                                  store.getSubcomponent());
  }

  static DSStore create(DSDataModule module, String storeName, String name) {
    CmtSubcomponent sc = DSDescription.addSubcomponent(module.getComponentSource(),
                                                                    DSStore.getClassName(),
                                                                    name);

    // A veto of the fileName write is ignored, so the store is still created even though the
    // property was not set.
    try  { DSDescription.writeProperty(sc, "fileName", storeName); }
    catch (PropertyVetoException pve) {}

    return new DSStore(module, sc);
  }

  public void setTempDirName(String tempDirName) {
    setPropertyValue("tempDirName", tempDirName);
  }

  public String getTempDirName() {
    return (String)getPropertyValue("tempDirName");
  }

  public void setSaveInterval(long saveInterval) {
    setLongProperty("saveInterval", saveInterval);
  }

  public long getSaveInterval() {
    return getLongProperty("saveInterval");
  }

  public void setReadOnly(boolean readOnly) {
    setBooleanProperty("readOnly", readOnly);
  }

  public boolean isReadOnly() {
    return getBooleanProperty("readOnly");
  }

  public void setMinCacheSize(int minCacheSize) {
    setIntProperty("minCacheSize", minCacheSize);
  }

  public int getMinCacheSize() {
    return getIntProperty("minCacheSize");
  }

  public void setMaxSortBuffer(int maxSortBuffer) {
    setIntProperty("maxSortBuffer", maxSortBuffer);
  }

  public int getMaxSortBuffer() {
    return getIntProperty("maxSortBuffer");
  }

  public void setLocale(Locale locale) {
    setPropertyValue("locale", locale);
  }

  public Locale getLocale() {
    // The cast throws ClassCastException if the stored value is not a Locale; a null value passes
    // through.
    return (Locale)getPropertyValue("locale");
  }

  public void setBlockSize(int blockSize) {
    setIntProperty("blockSize", blockSize);
  }

  public int getBlockSize() {
    return getIntProperty("blockSize");
  }

  public void setFileName(String fileName) {
    setPropertyValue("fileName", fileName);
  }

  public String getFileName() {
    // Reads the fileName property, which create sets from storeName.
    return (String)getPropertyValue("fileName");
  }

  /*package*/ DSStore(DSDataModule module, CmtSubcomponent sc) {
    super(module, sc);
  }
}
