package com.borland.primetime.properties;

/**
 * A global setting holding a boolean, stored as "true" or "false".
 */
public class GlobalBooleanProperty extends GlobalProperty
{
    public boolean getBoolean()
    {
        return Boolean.valueOf(getValue()).booleanValue();
    }

    public boolean setBoolean(boolean value)
    {
        return setValue(String.valueOf(value));
    }

    public GlobalBooleanProperty(String category, String name, boolean defaultValue)
    {
        super(category, name, String.valueOf(defaultValue));
    }
}
