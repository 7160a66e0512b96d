package com.borland.compiler.util;

import com.borland.compiler.symtab.Proj;

import java.nio.charset.Charset;

/**
 * Conversions from text to source bytes as the compiler reads them.
 */
public class Convert
{
    /**
     * The bytes of a source text in the encoding of the current project (the platform's when none
     * is set), without Unicode escapes, so the scanner decodes the same text.
     */
    public static byte[] string2source_noescape(String text)
    {
        Charset charset;
        try {
            charset = Proj.cur == null || Proj.cur.encoding == null ? Charset.defaultCharset()
                : Charset.forName(Proj.cur.encoding);
        } catch (IllegalArgumentException e) {
            charset = Charset.defaultCharset();
        }
        return text.getBytes(charset);
    }
}
