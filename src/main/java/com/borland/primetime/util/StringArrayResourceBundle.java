package com.borland.primetime.util;

/**
 * The index-keyed resource bundle of the framework's string tables; the work is done by
 * {@link com.borland.compiler.util.StringArrayResourceBundle}, which the compiler's tables extend.
 */
public abstract class StringArrayResourceBundle extends com.borland.compiler.util.StringArrayResourceBundle {
}
