package com.borland.compiler.util;

import java.text.MessageFormat;

/**
 * String helpers: MessageFormat patterns with null arguments shown as empty text, and
 * escape encodings of strings (StringEncoding).
 */
public class Strings {
	private static final StringEncoding DEFAULT_ENCODING= new StringEncoding("\rr\nn\bb\tt\ff");

	/**
	 * Formats a MessageFormat pattern; a null argument is shown as "".
	 */
	public static String format(String pattern, Object[] args){
		Object[] values= new Object[args.length];
		for (int i= 0; i < args.length; i++)
			values[i]= args[i] == null ? "" : args[i];
		return MessageFormat.format(pattern, values);
	}

	public static String format(String pattern, Object arg1){
		return format(pattern, new Object[] { arg1 });
	}

	public static String format(String pattern, Object arg1, Object arg2){
		return format(pattern, new Object[] { arg1, arg2 });
	}

	public static String format(String pattern, Object arg1, Object arg2, Object arg3){
		return format(pattern, new Object[] { arg1, arg2, arg3 });
	}

	/**
	 * Escapes carriage return, newline, backspace, tab and form feed as backslash r, n, b, t, f,
	 * doubles backslashes and writes other chars outside 32..126 as backslash-u escapes.
	 */
	public static String encode(String decoded){
		return DEFAULT_ENCODING.encode(decoded);
	}

	/**
	 * Pair-based escaping: the plain char of a pair is written as escape plus its code char, the
	 * escape char doubles itself, and with escapeUnicode any char outside 32..126 becomes escape, 'u'
	 * and four lowercase hex digits. For example, with mapping tab then 't' and escape backslash, a
	 * tab encodes as backslash-t and 0xE9 as backslash-u00e9.
	 */
	public static class StringEncoding {
		private static final char[] HEX_DIGITS;
		private char[] plainChars;
		private char[] codeChars;
		private int pairCount;
		private char escapeChar;
		private boolean escapeUnicode;
	
		private void appendDecoded(String decoded, StringBuffer buffer){
			final int length= decoded.length();
			int unicode;
			int i;
			for (int index= 0; index < length; index++){
				char ch= decoded.charAt(index);
				if(ch != escapeChar){
					buffer.append(ch);
				}
				else{
					// Input must be well formed: a trailing escape char makes charAt throw
					// StringIndexOutOfBoundsException.
					index++;
					ch= decoded.charAt(index);
					// 'u' is tested before the pair table, so with escapeUnicode a pair whose code
					// char is 'u' never decodes through the table.
					if(escapeUnicode && ch == 'u'){
						unicode= 0;
						i= 1;
						// Reads exactly four hex digits, most significant first; a non-hex digit
						// raises IllegalArgumentException, and fewer than four left throws
						// StringIndexOutOfBoundsException.
						do{
							index++;
							ch= decoded.charAt(index);
							unicode <<= 4;
							if(ch >= '0' && ch <= '9')
								unicode += ch - 48;
							else if(ch >= 'a' && ch <= 'f')
								unicode += ch - 97 + 10;
							else if(ch >= 'A' && ch <= 'F')
								unicode += ch - 65 + 10;
							else{
								throw new IllegalArgumentException(ErrorMessages.getString(0));
							}
							i++;
						}
						while(i <= 4);
					
						ch= (char)unicode;
						buffer.append(ch);
					}
					else{
						// An escaped char with no pair, including a doubled escape char, passes
						// through unchanged, which undoes the doubling done by appendEncoded.
						for (i= 0; i < pairCount; i++){
							if(ch == codeChars[i]){
								ch= plainChars[i];
								break;
							}
						}
						buffer.append(ch);
					}
				}
			}
		}
	
		private void appendEncoded(String encoded, StringBuffer buffer){
			final int length= encoded.length();
			int i;
			for (int index= 0; index < length; index++){
				char ch= encoded.charAt(index);
				// Checked before the pair table, so a pair whose plain char is the escape char never
				// applies.
				if(ch == escapeChar){
					buffer.append(escapeChar);
					buffer.append(escapeChar);
				}
				else{
					for (i= 0; i < pairCount; i++){
						if(ch == plainChars[i]){
							buffer.append(escapeChar);
							buffer.append(codeChars[i]);
							break;
						}
					}
					// i only reaches pairCount when no pair matched.
					if(i < pairCount){
						// already written as a mapped escape pair
					}
					else if(escapeUnicode && (ch < 32 || ch > 126)){
						buffer.append(escapeChar);
						buffer.append('u');
						buffer.append(HEX_DIGITS[ch >> 12 & 15]);
						buffer.append(HEX_DIGITS[ch >> 8 & 15]);
						buffer.append(HEX_DIGITS[ch >> 4 & 15]);
						buffer.append(HEX_DIGITS[ch & 15]);
					}
					else
						buffer.append(ch);
				}
			}
		}
	
		static void appendEncodedVia(StringEncoding encoding, String encoded, StringBuffer buffer){
			encoding.appendEncoded(encoded, buffer);
		}
	
		public String encode(String decoded){
			if(decoded == null)
				return null;
			else{
				StringBuffer builder= new StringBuffer(decoded.length());
				appendEncoded(decoded, builder);
				return builder.toString();
			}
		}
	
		public String decode(String encoded){
			if(encoded == null)
				return null;
			else{
				StringBuffer builder= new StringBuffer(encoded.length());
				appendDecoded(encoded, builder);
				return builder.toString();
			}
		}
	
		public StringEncoding(String mapping, char escape, boolean unicode){
			// mapping holds plain/code pairs; newline,'n',tab,'t' gives plainChars {newline, tab} and
			// codeChars {'n','t'}.
			if(mapping.length() % 2 != 0)
				throw new IllegalArgumentException(ErrorMessages.getString(0));
			pairCount= mapping.length() / 2;
			plainChars= new char[pairCount];
			codeChars= new char[pairCount];
			for (int i= 0; i < pairCount; i++){
				plainChars[i]= mapping.charAt(i * 2);
				codeChars[i]= mapping.charAt(i * 2 + 1);
			}
		
			escapeChar= escape;
			escapeUnicode= unicode;
		}
	
		public StringEncoding(String mapping, char escape){
			this(mapping, escape, true);
		}
	
		public StringEncoding(String mapping){
			this(mapping, '\\', true);
		}

		static {
			HEX_DIGITS= new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
		}
	}
}
