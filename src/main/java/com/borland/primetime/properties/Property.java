package com.borland.primetime.properties;

/**
 * A named setting: a category and a name within it.
 */
public abstract class Property
{
    protected String category;
    protected String name;

    public String getCategory()
    {
        return category;
    }

    public String getName()
    {
        return name;
    }

    public String toString()
    {
        return category + ";" + name;
    }

    public Property(String category, String name)
    {
        this.category = category;
        this.name = name;
    }
}
