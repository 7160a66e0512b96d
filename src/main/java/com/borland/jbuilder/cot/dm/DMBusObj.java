package com.borland.jbuilder.cot.dm;

import com.borland.jbuilder.cot.CotInterface;

/**
 * A business object of a data module, seen as an IDL interface.
 */
public interface DMBusObj extends CotInterface {
}
