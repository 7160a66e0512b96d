/*
 * Loads the package's string-array resource bundle once, when the class is first used, and hands
 * out its strings by integer index.
 */
package com.borland.primetime.properties;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

class StringResources
{
    final static StringArrayResourceBundle bundle = (StringArrayResourceBundle)ResourceBundle.getBundle("com.borland.primetime.properties.ResTable");

    static String get(int i)
    {
        return bundle.getString(i);
    }
}
