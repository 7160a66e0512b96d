package com.borland.jbuilder.jot.src;

import com.borland.compiler.frontend.Scanner;

import java.io.IOException;

/**
 * The text of a source held in memory (an editor's buffer), for the parser. Its trees count
 * positions as the editor does, in characters from the start of the text.
 */
public class JotScanner extends Scanner {

  public JotScanner(char[] buffer, int offset, int length) throws IOException {
    super(buffer, offset, length);
  }

  public int pos(int charOffset) {
    return charOffset;
  }

  public int offset(int pos) {
    return pos;
  }
}
