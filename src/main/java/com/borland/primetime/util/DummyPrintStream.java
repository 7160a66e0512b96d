package com.borland.primetime.util;

import java.io.OutputStream;
import java.io.PrintStream;

/**
 * A PrintStream that drops everything written to it; subclasses override write to capture output.
 */
public class DummyPrintStream extends PrintStream {
  public DummyPrintStream() {
    super(OutputStream.nullOutputStream());
  }

  public void write(int b) {
  }

  public void write(byte[] buf, int offset, int length) {
  }
}
