package com.borland.jbuilder.cot;

/**
 * An IDL file read from source, whose elements can be edited.
 */
public interface CotSourceFile extends CotFile {
}
