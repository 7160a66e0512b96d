/*
 * A query descriptor chooser panel that passes storage, query execution, table browsing and
 * descriptor lookups to a QueryDescriptorEditor. It also echoes SQL resource and descriptor
 * changes to that editor. The forwardChanges flag gates the echo of descriptor changes. It is
 * false until setPropertyState has finished loading a state, so changes raised while the panel
 * fills itself are not sent back and fire no property change.
 */
package com.borland.jbuilder.cmt.editors;

import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.dataset.StorageDataSet;
import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.cmt.jb.JbResourceCall;

import java.beans.PropertyVetoException;

class QueryDescriptorPanelDelegate extends QueryDescriptorChooserPanel {
  /**
   * Turns the checked ClassNotFoundException into NoClassDefFoundError, so callers need no
   * checked-exception handling.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

  QueryDescriptorPanelDelegate(QueryDescriptorEditor queryDescriptorEditor) {
    editor = queryDescriptorEditor;
  }

  protected void setSqlResourceString(String resourceString) {
    super.setSqlResourceString(resourceString);
    editor.setSqlResourceString(resourceString);
  }

  protected void setSqlResource(JbResourceCall resourceCall) {
    super.setSqlResource(resourceCall);
    editor.setSqlResource(resourceCall);
  }

  protected void QueryDescriptorChanged(QueryDescriptor descriptor) {
    if (forwardChanges) {
      super.QueryDescriptorChanged(descriptor);
      editor.QueryDescriptorChanged(descriptor);
      // The editor is told of the new descriptor before it fires its property change.
      editor.firePropertyChange();
    }
  }

  /**
   * A null state does nothing unless a state is loaded and an editor is attached. In that case the
   * editor's SQL resource is cleared first, and the editor is detached after the panel has reset.
   */
  public void setPropertyState(CmtPropertyState state) {
    if (state == null) {
      if (propertyState == null || editor == null) {
        return;
      }
      editor.setSqlResource(null);
    }
    // Changes made while the state is being loaded are not passed to the editor
    forwardChanges = false;
    super.setPropertyState(state);
    if (state == null) {
      editor = null;
    }
    forwardChanges = true;
  }

  public void prepareCommit() throws PropertyVetoException {
    super.prepareCommit();
  }

  public void prepareOpen() {
    super.prepareOpen();
  }

  /**
   * This and the other delegating methods below need an attached editor; after
   * setPropertyState(null) the field is null.
   */
  public QueryDescriptor newQueryDescriptor(Database database, String queryString, ReadWriteRow parameterRow, boolean executeOnOpen, int loadOption) {
    return editor.newQueryDescriptor(database, queryString, parameterRow, executeOnOpen, loadOption);
  }

  public void setOpenParameter(String param) {
    if (editor != null) {
      editor.setOpenParameter(param);
    }
  }

  protected QueryDescriptor getPropertyValue(Object liveInstance) throws Exception {
    return editor.getPropertyValue(liveInstance);
  }

  protected void setPropertyValue(Object liveInstance, Object queryDescriptor) throws Exception {
    editor.setPropertyValue(liveInstance, queryDescriptor);
  }

  protected void browseTables() {
    editor.browseTables();
  }

  protected StorageDataSet getDataSetOfDescriptor(Object liveInstance) {
    return editor.getDataSetOfDescriptor(liveInstance);
  }

  protected void executeQuery(QueryDescriptor descriptor) throws Exception {
    editor.executeQuery(descriptor);
  }

  protected boolean useDataSetControls(Object liveInstance) {
    return editor.useDataSetControls(liveInstance);
  }

  protected boolean isProcedureDescriptor() {
    return editor.isProcedureDescriptor();
  }

  static Class queryDescriptorClass;
  QueryDescriptorEditor editor;
  static final String RESOURCE_KEY = "QryEdRes";
  /**
   * Defaults to false, so no descriptor change is forwarded before the first setPropertyState call
   * completes.
   */
  boolean forwardChanges;
}
