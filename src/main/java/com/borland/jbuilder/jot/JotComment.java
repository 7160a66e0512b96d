/*
 * Marks a comment as a source element; it adds no members.
 */
package com.borland.jbuilder.jot;

public interface JotComment extends JotSourceElement {
}
