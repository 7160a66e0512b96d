/*
 * Marks an initializer block as a code block, adding no members.
 */
package com.borland.jbuilder.jot;

public interface JotInitBlock extends JotCodeBlock {
}
