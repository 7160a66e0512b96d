package com.borland.primetime.util;

/**
 * The framework's name for {@link com.borland.compiler.util.Strings}: format and encode are
 * inherited from there.
 */
public class Strings extends com.borland.compiler.util.Strings {

  /**
   * {@link com.borland.compiler.util.Strings.StringEncoding} under this class's name.
   */
  public static class StringEncoding extends com.borland.compiler.util.Strings.StringEncoding {
    public StringEncoding(String mapping, char escape, boolean unicode) {
      super(mapping, escape, unicode);
    }

    public StringEncoding(String mapping, char escape) {
      super(mapping, escape);
    }

    public StringEncoding(String mapping) {
      super(mapping);
    }
  }
}
