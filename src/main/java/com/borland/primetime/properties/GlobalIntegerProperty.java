package com.borland.primetime.properties;

/**
 * A global setting holding an int. A stored value that is not a number reads as the default.
 */
public class GlobalIntegerProperty extends GlobalProperty
{
    public int getInteger()
    {
        try
        {
            return Integer.parseInt(getValue());
        }
        catch(NumberFormatException ex)
        {
            return Integer.parseInt(defaultValue);
        }
    }

    public boolean setInteger(int value)
    {
        return setValue(String.valueOf(value));
    }

    public GlobalIntegerProperty(String category, String name, int defaultValue)
    {
        super(category, name, String.valueOf(defaultValue));
    }
}
