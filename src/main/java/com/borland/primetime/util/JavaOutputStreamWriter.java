package com.borland.primetime.util;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;

/**
 * Writes Java source in the default encoding; a character the encoding cannot hold is written as
 * a Java unicode escape (backslash, 'u', four hex digits), so the source means the same.
 */
public class JavaOutputStreamWriter extends OutputStreamWriter {
  private CharsetEncoder encoder;

  public JavaOutputStreamWriter(OutputStream out) {
    this(out, Charset.defaultCharset());
  }

  public JavaOutputStreamWriter(OutputStream out, Charset charset) {
    super(out, charset);
    encoder = charset.newEncoder();
  }

  public void write(int c) throws IOException {
    if (encoder.canEncode((char)c)) {
      super.write(c);
    }
    else {
      char[] escape = new char[6];
      escape[0] = '\\';
      escape[1] = 'u';
      escape[2] = Hex.chars[(c >> 12) & 15];
      escape[3] = Hex.chars[(c >> 8) & 15];
      escape[4] = Hex.chars[(c >> 4) & 15];
      escape[5] = Hex.chars[c & 15];
      super.write(escape, 0, 6);
    }
  }

  public void write(char[] buf, int offset, int length) throws IOException {
    for (int i = offset; i < offset + length; i++) {
      write(buf[i]);
    }
  }

  public void write(String str, int offset, int length) throws IOException {
    for (int i = offset; i < offset + length; i++) {
      write(str.charAt(i));
    }
  }
}
