/*
 * Specializes the query descriptor editor for stored procedures. It builds ProcedureDescriptor
 * objects and reads or writes the procedure directly on ProcedureDataSet and ProcedureProvider
 * instances, using the JbPropertyState accessors for any other component. Procedure browsing and
 * test execution go through BrowseProceduresDialog and ProcedureProvider.callProcedure.
 */
package com.borland.jbuilder.cmt.editors;

import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.dataset.StorageDataSet;
import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.ProcedureDataSet;
import com.borland.dx.sql.dataset.ProcedureDescriptor;
import com.borland.dx.sql.dataset.ProcedureProvider;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.jbuilder.cmt.jb.JbPropertyState;
import com.borland.jbuilder.designer.ExceptionDialog;

public class ProcedureDescriptorEditor extends QueryDescriptorEditor {


  public String getJavaInitializationString() {
    // The result is discarded; the call runs before getAsText(true) builds the constructor
    // arguments.
    getQueryDescriptorValue();
    return "new com.borland.dx.sql.dataset.ProcedureDescriptor(" +
           getAsText(true) + ")";
  }


  public QueryDescriptor newQueryDescriptor(Database database, String queryString,
                                 ReadWriteRow parameterRow, boolean executeOnOpen,
                                 int loadOption) {
    return new ProcedureDescriptor(database, queryString, parameterRow,
                                   executeOnOpen, loadOption);
  }


  protected QueryDescriptor getPropertyValue(Object liveInstance) throws Exception {
    // Procedure data sets and providers are read through getProcedure. Other live instances fall
    // back to the property state, whose value must then be a ProcedureDescriptor.
    if (liveInstance instanceof ProcedureDataSet)
        return ((ProcedureDataSet)liveInstance).getProcedure();
    if (liveInstance instanceof ProcedureProvider)
        return ((ProcedureProvider)liveInstance).getProcedure();
    return (ProcedureDescriptor) ((JbPropertyState)propertyState).getPropertyValue(liveInstance);
  }


  protected void setPropertyValue(Object liveInstance, Object descriptor) throws Exception {
    // Values of any other descriptor type are ignored without error. Null passes through and
    // clears the procedure.
    if (descriptor != null && !(descriptor instanceof ProcedureDescriptor))
        return;
    ProcedureDescriptor pdesc = (ProcedureDescriptor)descriptor;
    if (liveInstance instanceof ProcedureDataSet)
        ((ProcedureDataSet)liveInstance).setProcedure(pdesc);
    else if (liveInstance instanceof ProcedureProvider)
        ((ProcedureProvider)liveInstance).setProcedure(pdesc);
    else
        ((JbPropertyState)propertyState).setPropertyValue(liveInstance, descriptor);
  }


  protected void browseTables() {
    try {
        // Errors from the browse dialog are reported in a dialog over the custom editor and not
        // rethrown.
        BrowseProceduresDialog.invoke(null, null, database, customEditor);
    } catch (DataSetException e) {
        ExceptionDialog.handleException(customEditor, e, true);
    } 
  }
  
  
  protected void executeQuery(QueryDescriptor qd) throws Exception {
    // Runs the procedure once using the descriptor's database, text and parameter row.
    ProcedureProvider.callProcedure(qd.getDatabase(), 
                                    qd.getQueryString(), 
                                    qd.getParameterRow());
  }


  protected boolean useDataSetControls(Object liveInstance) {
    return liveInstance instanceof ProcedureDataSet ||
           liveInstance instanceof ProcedureProvider;
  }


  /**
   * A ProcedureDataSet is its own data set, and a provider supplies one through fetchDataSet.
   * Anything else, including null, yields null.
   */
  protected StorageDataSet getDataSetOfDescriptor(Object liveInstance) {
    Object cls = null;
    if (liveInstance != null) {
      if (liveInstance instanceof ProcedureDataSet)
          cls = (ProcedureDataSet)liveInstance;
      else if (liveInstance instanceof ProcedureProvider) {
          ProcedureProvider p = (ProcedureProvider) liveInstance;
          cls = p.fetchDataSet();
      }
    }
    return (StorageDataSet)cls;
  }


  protected boolean isProcedureDescriptor() {
    return true;
  }




}
