/*
 * Keeps an editable copy of a detail dataset's master-link settings and converts them to and from
 * the DataExpress MasterLinkDescriptor. setDescriptor unpacks a descriptor into the fields and
 * looks up the master's design-time description through the owning dataset; getDescriptor packs
 * the fields back. The master is held twice, as the live DataSet and as its DSDataSet description,
 * and setMasterDataSet keeps both in step.
 */
package com.borland.jbuilder.dmm.dataset;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.MasterLinkDescriptor;

/**
 * Holds the master link settings of a DSDataSet.
 */
class DSMasterLink {
  /**
   * The detail dataset that owns this link, used to find the descriptions of master datasets.
   */
  final DSDataSet dataSet;
  boolean cascadeDeletes;
  boolean cascadeUpdates;

  boolean fetchAsNeeded;
  String[] detailLinkColumns;
  String[] masterLinkColumns;
  DataSet masterDataSet;    // The linked master dataset.
  DSDataSet masterDSDataSet;    // The description of the linked master dataset.

  void setDescriptor(MasterLinkDescriptor descriptor) {
    if (descriptor == null) {
      // A null descriptor is replaced by one with no master and no columns, so every field is
      // reset and a later getDescriptor returns null.
      descriptor = new MasterLinkDescriptor(null, null, null);
    }
    masterDataSet = descriptor.getMasterDataSet();

    // look up the description of the master DataSet
    masterDSDataSet = (DSDataSet)dataSet.findDescription(masterDataSet);
    masterLinkColumns = descriptor.getMasterLinkColumns();
    detailLinkColumns = descriptor.getDetailLinkColumns();
    fetchAsNeeded = descriptor.isFetchAsNeeded();
    cascadeUpdates = descriptor.isCascadeUpdates();
    cascadeDeletes = descriptor.isCascadeDeletes();
  }

  MasterLinkDescriptor getDescriptor() {
    // Without a master the link counts as absent, whatever columns or flags were set.
    if (masterDataSet == null)
      return null;

    return new MasterLinkDescriptor(masterDataSet,
                                    masterLinkColumns,
                                    detailLinkColumns,
                                    fetchAsNeeded,
                                    cascadeUpdates,
                                    cascadeDeletes);
  }

  void setCascadeDeletes(boolean newCascadeDeletes) {
    this.cascadeDeletes = newCascadeDeletes;
  }

  boolean isCascadeDeletes() {
    return cascadeDeletes;
  }

  void setCascadeUpdates(boolean newCascadeUpdates) {
    this.cascadeUpdates = newCascadeUpdates;
  }

  boolean isCascadeUpdates() {
    return cascadeUpdates;
  }

  void setFetchAsNeeded(boolean newFetchAsNeeded) {
    this.fetchAsNeeded = newFetchAsNeeded;
  }

  boolean isFetchAsNeeded() {
    return fetchAsNeeded;
  }

  void setDetailLinkColumns(String[] newDetailLinkColumns) {
    this.detailLinkColumns = newDetailLinkColumns;
  }

  String[] getDetailLinkColumns() {
    return this.detailLinkColumns;
  }

  void setMasterLinkColumns(String[] newMasterLinkColumns) {
    this.masterLinkColumns = newMasterLinkColumns;
  }

  String[] getMasterLinkColumns() {
    return this.masterLinkColumns;
  }

  void setMasterDataSet(DSDataSet masterDataSet) {
    this.masterDSDataSet = masterDataSet;
    // The live DataSet is resolved from the description so both master fields refer to the same
    // dataset; passing null clears both.
    this.masterDataSet = masterDataSet != null ?
      (DataSet)masterDataSet.resolveLiveInstance() :
      null;
  }

  DSDataSet getMasterDataSet() {
    return this.masterDSDataSet;
  }

  DSMasterLink(DSDataSet dataSet, MasterLinkDescriptor descriptor) {
    this.dataSet = dataSet;
    setDescriptor(descriptor);
  }
}
