/*
 * Compiler log that counts warnings and turns each reported error into a JotParseException. The
 * exception carries the message and the line taken from the position. Text sent to print and
 * println is discarded.
 */
package com.borland.jbuilder.jot.src;

import com.borland.compiler.interfaces.ErrorInfo;
import com.borland.compiler.interfaces.Log;
import com.borland.compiler.interfaces.Storage;
import com.borland.compiler.storage.Position;
import com.borland.jbuilder.jot.JotParseException;
import com.borland.primetime.util.Strings;

public class JotLog implements Log {
  private int warnings = 0;
  private int errors = 0;

  public JotLog() {}

  public int nwarnings() {return warnings; }
  public int nerrors() { return errors; }

  public void printWarning(Storage classfile, int pos, ErrorInfo info) {
    warnings++;
  }

  public void printError(Storage classfile, int pos, ErrorInfo info) {
    errors++;
    // The count is raised before throwing, so nerrors still includes this error once the exception
    // is caught.
    throw new JotParseException(
      Strings.format(Res.getString(2), info.getMessage(), new Integer(Position.line(pos)))
    );
  }

  public void println(String s) {
  }

  public void print(String s) {
  }
}
