package com.borland.primetime.properties;

import java.util.Map;

/**
 * A setting kept in a Map under the MapProperty itself as key; two MapProperty objects with the
 * same category and name are the same key. An unset entry reads as the default, and a value equal
 * to the default is removed.
 */
public class MapProperty extends Property
{
    protected String defaultValue;

    public String getValue(Map map)
    {
        String value = (String)map.get(this);
        return (value != null) ? value : defaultValue;
    }

    /**
     * Returns true when the stored value changed.
     */
    public boolean setValue(Map map, String newValue)
    {
        if(newValue != null && newValue.equals(defaultValue))
            newValue = null;
        String oldValue = (String)map.get(this);
        if(newValue == oldValue || (newValue != null && newValue.equals(oldValue)))
            return false;
        if(newValue == null)
            map.remove(this);
        else
            map.put(this, newValue);
        return true;
    }

    public String getPropertyName()
    {
        return name;
    }

    public boolean equals(Object o)
    {
        if(!(o instanceof MapProperty))
            return false;
        MapProperty p = (MapProperty)o;
        return name.equals(p.name) && (category == null ? p.category == null : category.equals(p.category));
    }

    public int hashCode()
    {
        return name.hashCode() ^ (category != null ? category.hashCode() : 0);
    }

    public MapProperty(String category, String name, String defaultValue)
    {
        super(category, name);
        this.defaultValue = defaultValue;
    }

    public MapProperty(String category, String name)
    {
        this(category, name, null);
    }
}
