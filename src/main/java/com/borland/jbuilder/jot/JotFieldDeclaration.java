/*
 * Joins a variable declaration with the field view, adding no members.
 */
package com.borland.jbuilder.jot;

public interface JotFieldDeclaration extends JotVariableDeclaration, JotField {
}
