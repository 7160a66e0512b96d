// Stand-in for the JDK's former internal sun.io.MalformedInputException (removed from the JDK), for CharToByteJava.
package sun.io;

public class MalformedInputException extends java.io.CharConversionException {
}
