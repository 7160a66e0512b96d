/*
 * Marks an inner class as anonymous; it declares no members of its own beyond JotInnerClass.
 */
package com.borland.jbuilder.jot;

public interface JotAnonymousClass extends JotInnerClass {
}
