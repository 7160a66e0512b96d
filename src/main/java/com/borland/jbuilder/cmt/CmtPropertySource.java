package com.borland.jbuilder.cmt;

/**
 * A property added to a component source.
 */
public interface CmtPropertySource extends CmtProperty {
}
