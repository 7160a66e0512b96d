package com.borland.jbuilder.cot.dm;

import com.borland.jbuilder.cot.CotInterface;

/**
 * The home (factory) of a data module's business objects, seen as an IDL interface.
 */
public interface DMHome extends CotInterface {
}
