package com.borland.compiler.util;

import java.util.ResourceBundle;

/**
 * Looks up this package's messages by index in ResTable.
 */
public class ErrorMessages
{
    private static StringArrayResourceBundle table;

    public static String getString(int id)
    {
        if (table == null)
            table = (StringArrayResourceBundle)ResourceBundle.getBundle("com.borland.compiler.util.ResTable");
        return table.getString(id);
    }
}
