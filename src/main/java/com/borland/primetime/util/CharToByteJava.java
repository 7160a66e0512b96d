package com.borland.primetime.util;

import java.io.UnsupportedEncodingException;

import sun.io.CharToByteConverter;
import sun.io.ConversionBufferFullException;
import sun.io.MalformedInputException;
import sun.io.UnknownCharacterException;

/**
 * Wraps another CharToByteConverter; any character it cannot encode is written as backslash, 'u'
 * and four Hex.bytes entries instead.
 */
public class CharToByteJava extends CharToByteConverter {

	/**
	 * Whether this converter can handle all Unicode characters.
	 * This converter can handle all Unicode by converting unknown
	 * characters to Unicode escapes
	 *
	 * @return  <code>true</code>
	 **/
	public boolean canConvert(char c) {
		return true;
	}
	
	/**
	 * Returns the byte index for the next write operation.
	 * 
	 * @return the byteOff index for the next write operation.
	 **/
	public int nextByteIndex() {
		return super.byteOff;
	}
	
	/**
	 * Returns the char index for the next read operation.
	 *
	 * @return  the charOff index for the next read operation.
	 **/
	public int nextCharIndex() {
		return super.charOff;
	}

	/**
	 * The max bytes written for a char is 6.  When
	 * we have unknown characters we write 6 bytes.  If there isn't enough room
	 * we throw ConversionBufferFullException.
	 * @return 6
	 * @see #convert
	 **/
	public int getMaxBytesPerChar() {
		// Matches the escape length: backslash, 'u' and four nibble bytes.
		return 6;
	}

	/**
	 * Resets the converter to its initial state.
	 **/
	public void reset() {
		converter.reset();
	}

	/**
	 * Flushes the underlying converter.
	 **/
	public int flush(byte[] outbuf, int start, int end) 
	  throws MalformedInputException,
             ConversionBufferFullException {
		return converter.flush(outbuf, start, end);
	}

	/**
	 * The conversion loop.  If there are unknown characters write a Java character escape
	 * into the byte stream.
	 **/
	public int convert(char[] input, int inStart, int inEnd, byte [] output,
					   int outStart, int outEnd) 
	  throws MalformedInputException,
             ConversionBufferFullException {
		super.charOff = inStart;
		super.byteOff = outStart;
		// Without substitution the wrapped converter throws UnknownCharacterException, which is
		// what triggers the escape branch.
		converter.setSubstitutionMode(false);				
		
		//-- loop over the characters until the length is reached
		//-- and handle any unknown characters
		while (super.charOff < inEnd) {
			try {
				// byteOff advances by the bytes written before charOff is resynced.
				super.byteOff += converter.convert(input, super.charOff, inEnd, output, super.byteOff, outEnd);
				super.charOff = converter.nextCharIndex();
				
			} catch (UnknownCharacterException e) {
				// Resync to where the wrapped converter stopped; charOff then points at the
				// unknown character.
				super.byteOff = converter.nextByteIndex();
				super.charOff = converter.nextCharIndex();
				
				// Checked before writing anything, so a full buffer throws with charOff still on
				// the unknown character and no partial escape.
				if (outEnd - super.byteOff < 6) {
					//-- If there are unknown characters we write a Java escape
					//-- sequence into the byte buffer, if there isn't enough
					//-- space in the output to write these unknowns it will fail
					//-- at this check first (so we don't corrupt the output array)
					throw new ConversionBufferFullException();
				}
				
				char c = input[super.charOff++];
				output[super.byteOff++] = (byte)'\\';
				output[super.byteOff++] = (byte)'u';
				// Four-bit groups, most significant first: 0x20AC selects entries 2, 0, 10 and 12.
				output[super.byteOff++] = (byte)Hex.bytes[(c >> 12) & 0xf];
				output[super.byteOff++] = (byte)Hex.bytes[(c >>  8) & 0xf];
				output[super.byteOff++] = (byte)Hex.bytes[(c >>  4) & 0xf];
				output[super.byteOff++] = (byte)Hex.bytes[(c >>  0) & 0xf];
				
			} catch (ConversionBufferFullException e) {
				//-- If this exception is thrown we can't continue converting
				//-- until the output buffer size is increased, so we'll
				//-- just pass on the exception.
				super.byteOff = converter.nextByteIndex();
				// Offsets are synced before rethrowing so nextCharIndex and nextByteIndex show how
				// far conversion got.
				super.charOff = converter.nextCharIndex();
				throw new ConversionBufferFullException();
			} 
		}
		
		int rvalue = super.byteOff - outStart;
		
		return rvalue;
	}

	/**
	 * Returns the historical encoding name that is used by this converter.
	 * @return the character encoding name.
	 **/
	public String getCharacterEncoding() {
		return converter.getCharacterEncoding() + ":Java";
	}
	
	private CharToByteConverter converter;
	
	/**
	 * Creates a CharToByteJava converter for the encoding named by the
	 * latte.compiler.file.encoding.write, latte.compiler.file.encoding or
	 * file.encoding property, otherwise using the default converter.
	 */
	public CharToByteJava() {
		// Property order: the write-specific one, then latte.compiler.file.encoding, then
		// file.encoding; an unknown name falls back to the default converter.
		String encoding = System.getProperty("latte.compiler.file.encoding.write");
		if (encoding == null)
			encoding = System.getProperty("latte.compiler.file.encoding");
		if (encoding == null)
			encoding = System.getProperty("file.encoding");
		if (encoding != null) {
			try {
				converter = CharToByteConverter.getConverter(encoding);
			} catch (UnsupportedEncodingException e) {
				converter = CharToByteConverter.getDefault();
			}
		}
		else {
			converter = CharToByteConverter.getDefault();
		}
	}

    /**
     * Creates a CharToByteJava converter using the given character
     * encoding name.
     * @exception UnsupportedEncodingException if
     * the given encoding is not supported.
     */
    public CharToByteJava(String encoding) throws UnsupportedEncodingException {
    	converter = CharToByteConverter.getConverter(encoding);
    }
	
    /**
     * Creates a CharToByteJava converter using the given CharToByteConverter.
     * This converter needs to support a mode under which it throws an 
     * <code>UnknownCharacterException</code> when an unknown character is 
     * encountered.
     */
    public CharToByteJava(CharToByteConverter converter) {
    	this.converter = converter;
    	// Reset so conversion starts from the converter's initial state.
    	converter.reset();
    }

}
