/*
 * Joins the parameter view with the source-element view, adding no members.
 */
package com.borland.jbuilder.jot;

public interface JotParameterDeclaration extends JotParameter, JotSourceElement {
}
