/*
 * Stand-in for the maker's com.borland.dx.sql.dataset.ProcedureProvider (not
 * obtainable): calls a stored procedure for a data set, or once.
 */
package com.borland.dx.sql.dataset;

import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.dataset.StorageDataSet;

public class ProcedureProvider {
  ProcedureDescriptor procedure;

  public ProcedureProvider() {
  }

  public void setProcedure(ProcedureDescriptor procedure) {
    this.procedure = procedure;
  }

  public ProcedureDescriptor getProcedure() {
    return procedure;
  }

  public StorageDataSet fetchDataSet() {
    ProcedureDataSet ds = new ProcedureDataSet();
    ds.setProcedure(procedure);
    ds.open();
    return ds;
  }

  public static int callProcedure(Database database, String call, ReadWriteRow parameters) {
    return SqlRunner.execute(database, call, parameters, true);
  }
}
