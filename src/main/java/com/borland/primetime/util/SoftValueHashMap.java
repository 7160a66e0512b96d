package com.borland.primetime.util;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
* A hashmap that maintains soft references to its values.  This means that
* the values in the map can be garbage collected once they are no longer
* referenced elsewhere.
*/
public class SoftValueHashMap extends HashMap
{
	/**
	 * Only put and get unwrap values; inherited methods such as values() see the SoftReference
	 * objects.
	 */
	public Object put(Object key, Object value)
	{
		SoftReference result = (SoftReference)super.put(key,
				new SoftReference(value));
		if(result == null)
			return null;
		else
			return result.get();
	}

	public Object get(Object key)
	{
		SoftReference result = (SoftReference)super.get(key);
		if (result == null)
			return null;
		else
		{
			// Null once the referent has been cleared, even though the key stays in the map.
			return result.get();
		}
	}
}
