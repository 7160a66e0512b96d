package com.borland.compiler.frontend;

import com.borland.compiler.interfaces.Storage;
import com.borland.compiler.storage.Position;
import com.borland.compiler.symtab.Proj;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.MalformedInputException;

/**
 * The text of a source, decoded with the project's encoding, and the mapping of its character
 * offsets to packed line and column positions.
 */
public class Scanner {
	protected char[] buf;
	protected int offset;
	protected int length;
	private int[] lineStarts;
	private int lineCount;

	public Scanner(Storage source) throws IOException {
		byte[] bytes = source.read();
		CharBuffer chars;
		try {
			Charset charset = Proj.cur == null || Proj.cur.encoding == null ? Charset.defaultCharset()
				: Charset.forName(Proj.cur.encoding);
			CharsetDecoder decoder = charset.newDecoder()
				.onMalformedInput(CodingErrorAction.REPORT)
				.onUnmappableCharacter(CodingErrorAction.REPORT);
			chars = decoder.decode(ByteBuffer.wrap(bytes));
		} catch (MalformedInputException e) {
			throw e;
		} catch (CharacterCodingException e) {
			throw new MalformedInputException(0);
		} catch (IllegalArgumentException e) {
			throw new UnsupportedEncodingException(Proj.cur.encoding);
		}
		buf = new char[chars.remaining()];
		chars.get(buf);
		offset = 0;
		length = buf.length;
		findLines();
	}

	protected Scanner(char[] buf, int offset, int length) {
		this.buf = buf;
		this.offset = offset;
		this.length = length;
		findLines();
	}

	/**
	 * The source text.
	 */
	public String text() {
		return new String(buf, offset, length);
	}

	/**
	 * The position of the trees made from the character offset into text(): by default the
	 * packed line and column, as linePos. A scanner whose trees count positions otherwise
	 * overrides this and offset(int) together.
	 */
	public int pos(int charOffset) {
		return linePos(charOffset);
	}

	/**
	 * The packed line and column of a character offset into text(), as problems are reported;
	 * 0 for a negative offset.
	 */
	public int linePos(int charOffset) {
		if (charOffset < 0)
			return 0;
		int lo = 0;
		int hi = lineCount - 1;
		while (lo < hi) {
			int mid = (lo + hi + 1) / 2;
			if (lineStarts[mid] <= charOffset)
				lo = mid;
			else
				hi = mid - 1;
		}
		return Position.pos(lo + 1, charOffset - lineStarts[lo] + 1);
	}

	/**
	 * The character offset of a tree position.
	 */
	public int offset(int pos) {
		int line = Position.line(pos);
		if (line < 1)
			return 0;
		if (line > lineCount)
			return length;
		return Math.min(length, lineStarts[line - 1] + Math.max(0, Position.column(pos) - 1));
	}

	private void findLines() {
		lineStarts = new int[16];
		lineCount = 1;
		for (int i = 0; i < length; i++) {
			char c = buf[offset + i];
			if (c == '\n' || (c == '\r' && (i + 1 >= length || buf[offset + i + 1] != '\n'))) {
				if (lineCount == lineStarts.length) {
					int[] bigger = new int[lineCount * 2];
					System.arraycopy(lineStarts, 0, bigger, 0, lineCount);
					lineStarts = bigger;
				}
				lineStarts[lineCount++] = i + 1;
			}
		}
	}
}
