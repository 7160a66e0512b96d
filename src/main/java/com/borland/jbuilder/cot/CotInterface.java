package com.borland.jbuilder.cot;

/**
 * An IDL interface.
 */
public interface CotInterface extends CotContainer {
}
