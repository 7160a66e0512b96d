package com.borland.compiler.frontend;

/**
 * Aborts the current compile run.
 */
class ItemDeletedEvent extends RuntimeException {
}
