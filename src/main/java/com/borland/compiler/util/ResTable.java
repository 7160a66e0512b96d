/*
 * Supplies a one-entry string table, read by index zero through getString.
 */
package com.borland.compiler.util;

public class ResTable extends StringArrayResourceBundle
{
    public ResTable()
    {
        this.strings = new String[] {
                "assertion failed"
        };            // end inlined string array
    }
}
