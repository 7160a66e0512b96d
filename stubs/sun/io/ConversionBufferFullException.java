// Stand-in for the JDK's former internal sun.io.ConversionBufferFullException (removed from the JDK), for CharToByteJava.
package sun.io;

public class ConversionBufferFullException extends java.io.CharConversionException {
  public ConversionBufferFullException() {
  }
}
