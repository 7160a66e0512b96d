/*
 * Stand-in for the maker's com.borland.dx.sql.dataset.ProcedureDataSet (not
 * obtainable): a StorageDataSet filled from the result of a JDBC stored-procedure call.
 */
package com.borland.dx.sql.dataset;

public class ProcedureDataSet extends QueryDataSet {
  ProcedureDescriptor procedure;

  public ProcedureDataSet() {
  }

  public void setProcedure(ProcedureDescriptor procedure) {
    if (isOpen())
      close();
    this.procedure = procedure;
  }

  public ProcedureDescriptor getProcedure() {
    return procedure;
  }

  protected void provideData() {
    if (procedure != null && procedure.isExecuteOnOpen())
      fill(SqlRunner.run(procedure.getDatabase(), procedure.getQueryString(),
                         procedure.getParameterRow(), true));
  }
}
