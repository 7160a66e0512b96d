package com.borland.jbuilder.wizard.datamodeler;

import java.util.Vector;

/**
 * A named group of queries that are resolved in one transaction.
 */
class TransactionGroupInfo {

  private String name;
  private Vector queries = new Vector();

  TransactionGroupInfo(String name) {
    this.name = name;
  }

  String getName() {
    return name;
  }

  void setName(String name) {
    this.name = name;
  }

  void addQuery(QueryInfo query) {
    if (!queries.contains(query))
      queries.addElement(query);
  }

  void dropQuery(QueryInfo query) {
    queries.removeElement(query);
  }

  QueryInfo[] getQueries() {
    QueryInfo[] result = new QueryInfo[queries.size()];
    queries.copyInto(result);
    return result;
  }

  boolean queryIsInTransaction(QueryInfo query) {
    return queries.contains(query);
  }

  /**
   * Drops the queries that are no longer among the given (saved) ones.
   */
  void normalizeQueries(Vector savedQueries) {
    for (int i = queries.size() - 1; i >= 0; i--) {
      if (!savedQueries.contains(queries.elementAt(i)))
        queries.removeElementAt(i);
    }
  }

  public String toString() {
    return name;
  }
}
