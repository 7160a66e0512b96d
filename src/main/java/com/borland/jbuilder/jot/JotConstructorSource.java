/*
 * Joins the constructor view with the editable method-source view, adding nothing.
 */
package com.borland.jbuilder.jot;

public interface JotConstructorSource extends JotConstructor, JotMethodSource {
}
