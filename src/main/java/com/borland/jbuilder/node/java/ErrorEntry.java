package com.borland.jbuilder.node.java;

import com.borland.compiler.interfaces.ErrorInfo;
import com.borland.compiler.storage.Position;

class ErrorEntry
{
  public int line;
  public int column;
  public ErrorInfo info;

  /**
   * The packed position i is split into line and column through Position.
   */
  public ErrorEntry(JavaStructureBuilder javastructurebuilder, int i, ErrorInfo errorinfo)
  {
    this.line = Position.line(i);
    this.column = Position.column(i);
    this.info = errorinfo;
  }
}
