package com.borland.primetime.vfs;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Creates OutputStream for a Buffer.
 */
class BufferOutputStream extends FilterOutputStream {
  Url url;
  Buffer buffer;

  /**
   * Closes the OutputStream for a Buffer and saves the Buffer.
   *
   * @exception IOException if an I/O error occurs
   */
  public void close() throws IOException {
    // The underlying stream is flushed and closed before saving. If that throws, the buffer is not
    // saved.
    super.close();
    buffer.save();
  }

  /**
   * Creates a new BufferOutputStream.
   */
  public BufferOutputStream(OutputStream os,Url url,Buffer buffer) {
    super(os);
    this.url=url;
    this.buffer=buffer;
  }
}
