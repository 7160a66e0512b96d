// Stand-in for the JDK's former internal sun.io.UnknownCharacterException (removed from the JDK), for CharToByteJava.
package sun.io;

public class UnknownCharacterException extends java.io.CharConversionException {
  public UnknownCharacterException() {
  }
}
