package com.borland.compiler.frontend;

/**
 * Options of the native output generator.
 */
class DialogStrings {
}
