/*
 * Captures text written to System.out and System.err into the caller's StringBuffer. open saves
 * both streams and installs this object in their place, each write appends to the buffer, and
 * close puts the saved streams back, so open must come before close.
 */
package com.borland.jbuilder.insight.java;

import com.borland.primetime.util.DummyPrintStream;

import java.io.PrintStream;

class ConsoleCapturePrintStream extends DummyPrintStream {
  PrintStream savedOut, savedErr; // simple storage
  StringBuffer  buffer;

  public void close() {
    try {
     System.setOut(savedOut);
     System.setErr(savedErr);
    } catch (Throwable t) {
     t.printStackTrace();
    }
  }

  public void write(byte[]  buf, int offset, int length)
  {
    buffer.append(new String(buf, offset, length));
  }

  public void write(int b) {
    // One byte becomes one char.
    buffer.append((char)b);
  }

  public void open()
  {
    try {
     savedOut = System.out;
     savedErr = System.err;
     System.setOut(this);
     System.setErr(this);
    } catch (Throwable t) {
     t.printStackTrace();
    }
  }

  /**
   * collects output into the given buffer; open() installs the
   * redirection of stdout and stderr
   */
  public ConsoleCapturePrintStream(JavaInsightHelper helper, StringBuffer buffer) {
    super();
    this.buffer=buffer;
  }
}
