package com.borland.compiler.util;

/**
 * The compiler's hash table: java.util.Hashtable under this package's name.
 */
public class Hashtable extends java.util.Hashtable
{
}
