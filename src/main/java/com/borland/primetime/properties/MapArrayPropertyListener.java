/*
 * Callback interface whose one method receives a MapArrayProperty, its Map and an array of values.
 */
package com.borland.primetime.properties;

import java.util.Map;

public interface MapArrayPropertyListener
{
    public void mapArrayPropertyChanged(MapArrayProperty property, Map map, String[] values);
}
