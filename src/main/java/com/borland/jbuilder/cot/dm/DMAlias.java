package com.borland.jbuilder.cot.dm;

import com.borland.jbuilder.cot.CotAlias;

/**
 * A type alias of a data module, seen as an IDL typedef.
 */
public interface DMAlias extends CotAlias {
}
