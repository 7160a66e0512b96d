package com.borland.jbuilder.node.java;

import com.borland.compiler.interfaces.ErrorInfo;
import com.borland.compiler.interfaces.Log;
import com.borland.compiler.interfaces.Storage;

import java.util.ArrayList;

/**
 * Compiler log that keeps errors with their positions but only counts warnings. Plain text output
 * is discarded.
 */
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

  public void println(String s)
  {
  }

  public void print(String s)
  {
  }

  public void printWarning(Storage storage, int i, ErrorInfo errorinfo)
  {
    this.warningCount += 1;
  }

  /**
   * Every error is both listed and counted, so nerrors() matches the entries added here.
   */
  public void printError(Storage storage, int i, ErrorInfo errorinfo)
  {
    this.errorList.add(new ErrorEntry(null, i, errorinfo));
    this.errorCount += 1;
  }

  BuildErrorLog(JavaStructureBuilder javastructurebuilder)
  {
    this.builder = javastructurebuilder;

    this.errorList = new ArrayList();
  }
}
