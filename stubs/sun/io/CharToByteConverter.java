// Stand-in for the JDK's former internal sun.io.CharToByteConverter (removed from the JDK), with the
// members CharToByteJava uses; the converters hand the work on to java.nio.charset.
package sun.io;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;
import java.nio.charset.CodingErrorAction;

/**
 * Converts chars to bytes through java.nio: getConverter or getDefault wraps a Charset in Nio. Its
 * convert encodes one char or surrogate pair per step with a replacing encoder, first checking
 * each with a strict encoder when substitution mode is off, and records progress for nextCharIndex
 * and nextByteIndex. Its flush finishes the encoding and then resets.
 */
public abstract class CharToByteConverter {
  protected int charOff;
  protected int byteOff;
  protected boolean subMode = true;

  public abstract int convert(char[] input, int inStart, int inEnd, byte[] output, int outStart, int outEnd)
      throws MalformedInputException, UnknownCharacterException, ConversionBufferFullException;

  public abstract int flush(byte[] output, int outStart, int outEnd)
      throws MalformedInputException, ConversionBufferFullException;

  public abstract void reset();

  public abstract String getCharacterEncoding();

  public int nextCharIndex() {
    return charOff;
  }

  public int nextByteIndex() {
    return byteOff;
  }

  public void setSubstitutionMode(boolean doSub) {
    subMode = doSub;
  }

  public static CharToByteConverter getConverter(String encoding) throws UnsupportedEncodingException {
    try {
      return new Nio(Charset.forName(encoding));
    }
    catch (IllegalArgumentException ex) {
      throw new UnsupportedEncodingException(encoding);
    }
  }

  public static CharToByteConverter getDefault() {
    return new Nio(Charset.defaultCharset());
  }

  /** A converter over a java.nio CharsetEncoder. */
  private static class Nio extends CharToByteConverter {
    private Charset charset;
    private CharsetEncoder encoder;
    private CharsetEncoder checker;

    Nio(Charset charset) {
      this.charset = charset;
      reset();
    }

    public void reset() {
      encoder = charset.newEncoder().onMalformedInput(CodingErrorAction.REPLACE)
          .onUnmappableCharacter(CodingErrorAction.REPLACE);
      checker = charset.newEncoder();
      charOff = 0;
      byteOff = 0;
    }

    public String getCharacterEncoding() {
      return charset.name();
    }

    public int convert(char[] input, int inStart, int inEnd, byte[] output, int outStart, int outEnd)
        throws MalformedInputException, UnknownCharacterException, ConversionBufferFullException {
      charOff = inStart;
      byteOff = outStart;
      while (charOff < inEnd) {
        int n = Character.isHighSurrogate(input[charOff]) && charOff + 1 < inEnd ? 2 : 1;
        CharBuffer in = CharBuffer.wrap(input, charOff, n);
        if (!subMode && !checker.canEncode(CharBuffer.wrap(input, charOff, n))) {
          throw new UnknownCharacterException();
        }
        ByteBuffer out = ByteBuffer.wrap(output, byteOff, outEnd - byteOff);
        CoderResult result = encoder.encode(in, out, false);
        if (result.isOverflow() || in.hasRemaining()) {
          throw new ConversionBufferFullException();
        }
        charOff += n;
        byteOff = out.position();
      }
      return byteOff - outStart;
    }

    public int flush(byte[] output, int outStart, int outEnd) throws ConversionBufferFullException {
      ByteBuffer out = ByteBuffer.wrap(output, outStart, outEnd - outStart);
      if (encoder.encode(CharBuffer.allocate(0), out, true).isOverflow() || encoder.flush(out).isOverflow()) {
        throw new ConversionBufferFullException();
      }
      byteOff = out.position();
      int written = byteOff - outStart;
      reset();
      return written;
    }
  }
}
