package com.borland.jbuilder.cmt.editors;

import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.dataset.StorageDataSet;
import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.cmt.jb.JbResourceCall;

import java.beans.PropertyVetoException;

/**
 * Chooser panel that copies its resource and query changes to a QueryDescriptorEditor and
 * delegates the actual query work to it.
 */
class QueryDescriptorPanelDelegate extends QueryDescriptorChooserPanel {
  /**
   * Looks up a class by name and turns a missing class into NoClassDefFoundError.
   */
  static Class class$(String s) {
    try {
      return Class.forName(s);
    } catch (ClassNotFoundException classnotfoundexception) {
      throw new NoClassDefFoundError(classnotfoundexception.getMessage());
    }
  }

  QueryDescriptorPanelDelegate(QueryDescriptorEditor queydescriptoreditor) {
    editor = queydescriptoreditor;
  }

  /**
   * The panel and the editor both get the new resource string, so they stay in step.
   */
  protected void setSqlResourceString(String s) {
    super.setSqlResourceString(s);
    editor.setSqlResourceString(s);
  }

  protected void setSqlResource(JbResourceCall jbresourcecall) {
    super.setSqlResource(jbresourcecall);
    editor.setSqlResource(jbresourcecall);
  }

  /**
   * The panel is updated first, then the editor, and only then is the property change fired.
   */
  protected void QueryDescriptorChanged(QueryDescriptor querydescriptor) {
    if (forwardChanges) {
      super.QueryDescriptorChanged(querydescriptor);
      editor.QueryDescriptorChanged(querydescriptor);
      editor.firePropertyChange();
    }
  }

  /**
   * A null state clears the panel. If nothing was loaded or there is no editor, it returns early
   * and forwardChanges is left as it was.
   */
  public void setPropertyState(CmtPropertyState cmtpropstate) {
    if (cmtpropstate == null) {
      if (propertyState == null || editor == null) {
        return;
      }
      // The editor's SQL resource is cleared before the panel resets.
      editor.setSqlResource(null);
    }
    // Changes made while the state is being loaded are not passed to the editor
    forwardChanges = false;
    super.setPropertyState(cmtpropstate);
    // After a null state, the editor is detached, and setOpenParameter then does nothing.
    if (cmtpropstate == null) {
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

  public QueryDescriptor newQueryDescriptor(Database database, String s, ReadWriteRow readwriterow, boolean flag, int i) {
    return editor.newQueryDescriptor(database, s, readwriterow, flag, i);
  }

  public void setOpenParameter(String s) {
    if (editor != null) {
      editor.setOpenParameter(s);
    }
  }

  protected QueryDescriptor getPropertyValue(Object obj) throws Exception {
    return editor.getPropertyValue(obj);
  }

  protected void setPropertyValue(Object obj, Object obj1) throws Exception {
    editor.setPropertyValue(obj, obj1);
  }

  protected void browseTables() {
    editor.browseTables();
  }

  protected StorageDataSet getDataSetOfDescriptor(Object obj) {
    return editor.getDataSetOfDescriptor(obj);
  }

  protected void executeQuery(QueryDescriptor querydescriptor) throws Exception {
    editor.executeQuery(querydescriptor);
  }

  protected boolean useDataSetControls(Object obj) {
    return editor.useDataSetControls(obj);
  }

  protected boolean isProcedureDescriptor() {
    return editor.isProcedureDescriptor();
  }

  static Class class$com$borland$dx$sql$dataset$QueryDescriptor;
  QueryDescriptorEditor editor;
  static final String RESOURCE_KEY = "QryEdRes";
  /**
   * Starts false, so no change reaches the editor until a property state has been set once.
   */
  boolean forwardChanges;
}
