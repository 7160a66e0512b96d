package com.borland.compiler.util;

/**
 * The compiler's vector: java.util.Vector under this package's name.
 */
public class Vector extends java.util.Vector
{
}
