/*
 * Defines the data-module implementation exception and static factories that build it in one of
 * two ways. Some wrap a DataExpress or SQL-parsing failure as the cause. The others fill a
 * localized message pattern from ErrorMessages with one argument through MessageFormat. The
 * factories only return the exception, so callers must throw it themselves.
 */
package com.borland.jbuilder.dmm.dataset;

import com.borland.dbtools.jdbcx.common.SqlParsingException;
import com.borland.dx.dataset.DataSetException;
import com.borland.jbuilder.dmm.ImplementationException;
import com.borland.primetime.vfs.Url;

import java.text.MessageFormat;

public class DSImplException extends ImplementationException {

  static DSImplException instantiationError(String className) {
    // MessageFormat puts the class name in place of the {0} placeholder, so a pattern "X {0}."
    // with className Foo yields "X Foo.". Single quotes in a pattern act as escapes.
    return new DSImplException(MessageFormat.format(ErrorMessages.getString(8),
                                                               new String[] {className}));
  }

  static DSImplException dataExpressLibraryError() {
    return new DSImplException(ErrorMessages.getString(10));
  }

  /**
   * Wrapping keeps the original exception as the cause, so its message and stack trace travel with
   * it.
   */
  static DSImplException wrapSqlParsing(SqlParsingException spx) {
    return new DSImplException(spx);
  }

  static DSImplException wrapDataSet(DataSetException me) {
    return new DSImplException(me);
  }

  static DSImplException columnNotFound(String colName) {
    return new DSImplException(MessageFormat.format(ErrorMessages.getString(9),
                                                               new String[] {colName}));
  }

  static DSImplException dataModuleCreationError(String className) {
    return new DSImplException(MessageFormat.format(ErrorMessages.getString(7),
                                                               new String[] {className}));
  }

  static DSImplException unableToAccess(String className) {
    return new DSImplException(MessageFormat.format(ErrorMessages.getString(6),
                                                               new String[] {className}));
  }

  static DSImplException notDataModuleImplementation(String className) {
    return new DSImplException(MessageFormat.format(ErrorMessages.getString(15),
                                                               new String[] {className}));
  }

  static DSImplException invalidPropertyName(String name) {
    return new DSImplException(MessageFormat.format(ErrorMessages.getString(14),
                                                               new String[] {name}));
  }

  static DSImplException fileAlreadyExists(Url url) {
    // Only the file part of the Url goes into the message, and a null url throws
    // NullPointerException here.
    return new DSImplException(MessageFormat.format(ErrorMessages.getString(11),
                                                               new String[] {url.getFile()}));
  }

  public DSImplException(Throwable cause) {
    super(cause);
  }

  public DSImplException(String message) {
    super(message);
  }

  public DSImplException() {
    super();
  }
}
