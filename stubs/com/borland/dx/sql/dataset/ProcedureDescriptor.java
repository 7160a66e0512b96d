/*
 * Stand-in for the maker's com.borland.dx.sql.dataset.ProcedureDescriptor (not
 * obtainable): the stored-procedure call of a ProcedureDataSet, same parts as a query.
 */
package com.borland.dx.sql.dataset;

import com.borland.dx.dataset.ReadWriteRow;

public class ProcedureDescriptor extends QueryDescriptor {

  public ProcedureDescriptor(Database database, String procedureString, ReadWriteRow parameterRow,
                             boolean executeOnOpen, int loadOption) {
    super(database, procedureString, parameterRow, executeOnOpen, loadOption);
  }

  public ProcedureDescriptor(Database database, String procedureString, ReadWriteRow parameterRow) {
    this(database, procedureString, parameterRow, true, 0);
  }
}
