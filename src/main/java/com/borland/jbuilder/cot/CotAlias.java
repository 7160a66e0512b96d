package com.borland.jbuilder.cot;

/**
 * A typedef: another name for its component type.
 */
public interface CotAlias extends CotType {
}
