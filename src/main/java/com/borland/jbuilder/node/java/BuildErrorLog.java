/*
 * Collects compiler diagnostics through the Log interface for a JavaStructureBuilder. Each
 * reported error is counted and appended to errorList as an ErrorEntry carrying its position and
 * ErrorInfo. Warnings are only counted, and print and println output is discarded.
 */
package com.borland.jbuilder.node.java;

import com.borland.compiler.interfaces.ErrorInfo;
import com.borland.compiler.interfaces.Log;
import com.borland.compiler.interfaces.Storage;

import java.util.ArrayList;

class BuildErrorLog
  implements Log
{
  final JavaStructureBuilder builder;
  private int errorCount;
  private int warningCount;
  public ArrayList errorList;

  public int nwarnings()
  {
    return this.warningCount;
  }

  public int nerrors()
  {
    return this.errorCount;
  }

  public void println(String str)
  {
  }

  public void print(String str)
  {
  }

  public void printWarning(Storage storage, int pos, ErrorInfo info)
  {
    this.warningCount += 1;
  }

  public void printError(Storage storage, int pos, ErrorInfo info)
  {
    this.errorList.add(new ErrorEntry(null, pos, info));
    this.errorCount += 1;
  }

  BuildErrorLog(JavaStructureBuilder builder)
  {
    this.builder = builder;

    this.errorList = new ArrayList();
  }
}
