/*
 * Stand-in for the maker's com.borland.dx.dataset.DataSetException (not obtainable):
 * the error of every data set operation. Unchecked, so callers catch it where they care.
 */
package com.borland.dx.dataset;

public class DataSetException extends RuntimeException {

  public DataSetException(String message) {
    super(message);
  }

  public DataSetException(String message, Throwable cause) {
    super(message, cause);
  }

  public DataSetException(Throwable cause) {
    super(cause == null ? null : cause.getMessage(), cause);
  }
}
