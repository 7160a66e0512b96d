package com.borland.jbuilder.node.java;

import com.borland.compiler.interfaces.ErrorInfo;
import com.borland.compiler.storage.Position;

class ErrorEntry
{
  public int line;
  public int column;
  public ErrorInfo info;

  /**
   * The packed position pos is split into line and column through Position.
   */
  public ErrorEntry(JavaStructureBuilder builder, int pos, ErrorInfo info)
  {
    this.line = Position.line(pos);
    this.column = Position.column(pos);
    this.info = info;
  }
}
