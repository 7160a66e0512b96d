package com.borland.primetime.properties;

/**
 * A global setting holding a float. A stored value that is not a number reads as the default.
 */
public class GlobalFloatProperty extends GlobalProperty
{
    public float getFloat()
    {
        try
        {
            return Float.parseFloat(getValue());
        }
        catch(NumberFormatException ex)
        {
            return Float.parseFloat(defaultValue);
        }
    }

    public boolean setFloat(float value)
    {
        return setValue(String.valueOf(value));
    }

    public GlobalFloatProperty(String category, String name, float defaultValue)
    {
        super(category, name, String.valueOf(defaultValue));
    }
}
