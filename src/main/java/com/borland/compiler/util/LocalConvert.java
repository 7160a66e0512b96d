package com.borland.compiler.util;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Conversions between the local (file) encoding of a source and the compiler's one byte per
 * character form of it used when source lines are echoed.
 */
public class LocalConvert
{
    /**
     * The canonical name of the encoding given on the command line, or the name as given when
     * no such encoding is known (it is reported when a source is read with it).
     */
    public static String getEncoding(String name)
    {
        try {
            return Charset.forName(name).name();
        } catch (IllegalArgumentException e) {
            return name;
        }
    }

    /**
     * Decodes bytes in the encoding (null: the platform's) and gives one byte per character;
     * a character above 255 becomes '?'.
     */
    public static byte[] local2source(byte[] bytes, String encoding)
    {
        Charset charset;
        try {
            charset = encoding == null ? Charset.defaultCharset() : Charset.forName(encoding);
        } catch (IllegalArgumentException e) {
            charset = Charset.defaultCharset();
        }
        return new String(bytes, charset).getBytes(StandardCharsets.ISO_8859_1);
    }
}
