/*
 * Marks a for statement; beyond JotStatement it declares no members.
 */
package com.borland.jbuilder.jot;

public interface JotFor extends JotStatement {
}
