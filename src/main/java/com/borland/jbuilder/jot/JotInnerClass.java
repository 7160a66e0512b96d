/*
 * Marks an inner class as an editable class source, adding nothing.
 */
package com.borland.jbuilder.jot;

public interface JotInnerClass extends JotClassSource {
}
