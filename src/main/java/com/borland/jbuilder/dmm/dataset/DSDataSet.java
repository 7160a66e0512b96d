/*
 * Describes one design-time data set in a data module and keeps it in a master-detail tree. Each
 * data set holds a list of its details and a link object whose settings are copied, after every
 * change, into the descriptor stored in the masterLink property. initMasterLink reads that
 * property on load and registers the data set with its master, while setMasterDataSet later moves
 * it from one master to another. Column queries first open the live DataSet with any stored master
 * link removed.
 */
package com.borland.jbuilder.dmm.dataset;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.MasterLinkDescriptor;
import com.borland.dx.dataset.SortDescriptor;
import com.borland.jbuilder.cmt.CmtComponentSource;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.dmm.ColumnDesc;
import com.borland.jbuilder.dmm.DataSetDesc;

import java.util.ArrayList;
import java.util.Iterator;

public class DSDataSet extends DSRow implements DataSetDesc
{
  /**
   * Direct detail data sets of this one; addDetail ignores a detail that is already listed, so
   * each detail appears once.
   */
  ArrayList detailDataSets = new ArrayList();
  /**
   * Holds the master-link settings edited through the DataSetDesc setters; its descriptor is
   * copied into the masterLink property after each change.
   */
  DSMasterLink link = new DSMasterLink(this, null);

  static final String MASTER_LINK_PROPERTY = "masterLink";

  static final String DATA_SET_CLASS_NAME  = "com.borland.dx.dataset.DataSet";


  /**
   * Initialize the DSMasterLink from the masterLink property and register
   * with the master data set.
   */

  void initMasterLink() {
    MasterLinkDescriptor initLink = (MasterLinkDescriptor)
                                    getPropertyValue(MASTER_LINK_PROPERTY);

    // get link info from the property
    link.setDescriptor(initLink);

    // retrieve master data set
    DSDataSet master = (DSDataSet)getMasterDataSet();
    // Registration passes false, so loading an existing link does not trigger
    // propagateMasterChange; setMasterDataSet passes true instead.
    if (master != null) {
      master.addDetail(this, false);
    }
  }

  /**
   * Collect myself and all my detail data sets.
   */
  void collectDataSets(ArrayList list) {
    // Adds this data set before recursing, giving a depth-first preorder: a master A with details
    // B (which has detail C) and D yields A, B, C, D.
    list.add(this);
    Iterator iter = detailDataSets.iterator();

    while (iter.hasNext()) {
      ((DSDataSet)iter.next()).collectDataSets(list);
    }
  }

  /**
   * Return myself and all my detail data sets.
   */
  DSDataSet[] getAllDataSets() {
    ArrayList list = new ArrayList();
    collectDataSets(list);
    // The array is sized to the list, so toArray fills it in place and the result is typed
    // DSDataSet[].
    return (DSDataSet[])(list.toArray(new DSDataSet[list.size()]));
  }

  /*
   * Propagate a master change up to the topmost master data set.
   */
  void propagateMasterChange() {
    // Recurses through getMasterDataSet; the chain of calls ends at the first data set that has no
    // master.
    DSDataSet master = (DSDataSet)getMasterDataSet();
    if (master != null) {
      master.propagateMasterChange();
    }
  }

  /**
   * Remove a detail data set from this data set.
   */
  void removeDetail(DSDataSet detail, boolean propagateChange) {
    int index = detailDataSets.indexOf(detail);

    // When the data set is not a detail of this one, nothing is removed and no change is
    // propagated.
    if (index < 0) {
      return;
    }
    detailDataSets.remove(index);
    if (propagateChange) {
      propagateMasterChange();
    }
  }

  /**
   * Add a detail data set to this data set.
   */
  void addDetail(DSDataSet detail, boolean propagateChange) {
    // A repeated add is ignored, and so is its propagation.
    if (detailDataSets.contains(detail)) {
      return;
    }
    detailDataSets.add(detail);
    if (propagateChange) {
      propagateMasterChange();
    }
  }

  /**
   * If the data set is open, close it.
   * @return true if the data set was open, false if not open.
   * @throws DSImplException
   */
  boolean closeDataSet() {
    // The live instance must be a DataSet. A DataSetException from close is rethrown as
    // DSImplException, which is unchecked, since the method declares no throws clause.
    DataSet ds = (DataSet)resolveLiveInstance();

    if (ds.isOpen()) {
      try {
        ds.close();
        return true;
      }
      catch (DataSetException ex) {
        throw DSImplException.wrapDataSet(ex);
      }
    }
    else {
      return false;
    }
  }

  /**
   * if the data set is closed, open it.
   * @throws DSImplException
   */
  void openDataSet() {
    DataSet ds =  (DataSet)resolveLiveInstance();

    if (ds.isOpen()) {
      return;
    }
    // A failure in setMasterLink, open or refresh is rethrown as DSImplException.
    try {
      // Remove any master link stored in the base DataSet so we open the table raw
      ds.setMasterLink(null);
      ds.open();
      ds.refresh();
    }
    catch (DataSetException ex) {
      throw DSImplException.wrapDataSet(ex);
    }
  }

  static String getDataSetClassName() {
    return DATA_SET_CLASS_NAME;
  }

  static void removeFromComponent(DSDataSet dataSet) {
    dataSet.removeGetter();
    // Removes the generated getter first, then the data set's field from the outer component.
    DSDescription.removeSubcomponent((CmtComponentSource)dataSet.getOuterComponent2(),
                                     dataSet.getSubcomponent());
  }

  // DataSetDesc ---------------------------------------------------------------

  public void setFetchAsNeeded(boolean fetchAsNeeded) {
    // Every link setter follows the same pattern: update link first, then store
    // link.getDescriptor() under masterLink, so the persisted property matches the link.
    link.setFetchAsNeeded(fetchAsNeeded);
    setPropertyValue(
        MASTER_LINK_PROPERTY,
        link.getDescriptor());
  }

  public boolean isFetchAsNeeded() {
    return link.isFetchAsNeeded();
  }

  public void setCascadeUpdates(boolean cascadeUpdates) {
    link.setCascadeUpdates(cascadeUpdates);
    setPropertyValue(
        MASTER_LINK_PROPERTY,
        link.getDescriptor());
  }

  public boolean isCascadeUpdates() {
    return link.isCascadeUpdates();
  }

  public void setCascadeDeletes(boolean cascadeDeletes) {
    link.setCascadeDeletes(cascadeDeletes);
    setPropertyValue(
        MASTER_LINK_PROPERTY,
        link.getDescriptor());
  }

  public boolean isCascadeDeletes() {
    return link.isCascadeDeletes();
  }

  public void setDetailColumns(String[] detailColumns) {
    link.setDetailLinkColumns(detailColumns);
    setPropertyValue(
        MASTER_LINK_PROPERTY,
        link.getDescriptor());
  }

  public String[] getDetailColumns() {
    return link.getDetailLinkColumns();
  }

  public void setMasterColumns(String[] masterColumns) {
    link.setMasterLinkColumns(masterColumns);
    setPropertyValue(
        MASTER_LINK_PROPERTY,
        link.getDescriptor());
  }

  public String[] getMasterColumns() {
    return link.getMasterLinkColumns();
  }

  public void setMasterDataSet(DataSetDesc masterDataSet) {
    // The new master is resolved by name to this module's DSDataSet. The old one is read from link
    // before the link is replaced.
    DSDataSet newMaster = (DSDataSet)findDescription(masterDataSet),
              oldMaster = (DSDataSet)link.getMasterDataSet();

    if (oldMaster != null) {
      // Propagates on removal only when there is no new master, because addDetail below already
      // propagates. Moving from A to B calls A.removeDetail(this, false) and B.addDetail(this,
      // true), giving one propagation. Clearing to null calls A.removeDetail(this, true).
      oldMaster.removeDetail(this, (newMaster == null));
    }
    link.setMasterDataSet(newMaster);
    // Both the link and the property are updated before the new master registers this detail.
    setPropertyValue(
        MASTER_LINK_PROPERTY,
        link.getDescriptor());
    if (newMaster != null) {
      newMaster.addDetail(this, true);
    }
  }

  public DataSetDesc getMasterDataSet() {
    return link.getMasterDataSet();
  }

  public void setSort(SortDescriptor sortDescriptor) {
    setPropertyValue("sort", sortDescriptor);
  }

  public SortDescriptor getSort() {
    return (SortDescriptor)getPropertyValue("sort");
  }

  public void setSchemaName(String schemaName) {
    setPropertyValue(
        "schemaName", schemaName);
  }

  public String getSchemaName() {
    return (String)getPropertyValue("schemaName");
  }

  public void setEnableUpdate(boolean enableUpdate) {
    setBooleanProperty("enableUpdate", enableUpdate);
  }

  public boolean isEnableUpdate() {
    return getBooleanProperty("enableUpdate");
  }

  public void setEnableInsert(boolean enableInsert) {
    setBooleanProperty("enableInsert", enableInsert);
  }

  public boolean isEnableInsert() {
    return getBooleanProperty("enableInsert");
  }

  public void setEnableDelete(boolean enableDelete) {
    setBooleanProperty("enableDelete", enableDelete);
  }

  public boolean isEnableDelete() {
    return getBooleanProperty("enableDelete");
  }

  public void setEditable(boolean editable) {
    setBooleanProperty("editable", editable);
  }

  public boolean isEditable() {
    return getBooleanProperty("editable");
  }

  public void setDisplayErrors(boolean displayErrors) {
    setBooleanProperty("displayErrors", displayErrors);
  }

  public boolean isDisplayErrors() {
    return getBooleanProperty("displayErrors");
  }

  public void setTableName(String tableName) {
    setPropertyValue("tableName", tableName);
  }

  public String getTableName() {
    return (String)getPropertyValue("tableName");
  }

  public int getColumnCount() {
    // Each column query opens the live data set before delegating to the inherited lookup;
    // openDataSet returns at once if the data set is already open.
    openDataSet();
    return super.getColumnCount();
  }

  public ColumnDesc getColumn(String columnName) {
    openDataSet();
    return super.getColumn(columnName);
  }

  public ColumnDesc[] getColumns() {
    openDataSet();
    return super.getColumns();
  }

  protected void finalize() throws Throwable {
    super.finalize();
    // Closes the live data set when this description is finalized; the result of closeDataSet is
    // discarded.
    closeDataSet();
  }

  DSDataSet(DSDataModule dsModule,
            CmtSubcomponent subcomponent) {
    // Construction does not read the masterLink property; initMasterLink does that separately.
    super(dsModule, subcomponent);
  }
}
