// Stand-in for the JDK's former internal sun.io.CharacterEncoding (removed from the JDK), with the
// member CharsetName uses; the lookup hands on to java.nio.charset.
package sun.io;

import java.nio.charset.Charset;

public class CharacterEncoding {
  /**
   * The canonical name of the charset that name stands for, or null when no charset has that name.
   */
  public static String aliasName(String name) {
    try {
      return Charset.forName(name).name();
    }
    catch (IllegalArgumentException e) {
      return null;
    }
  }
}
