/*
 * Callback interface whose one method receives a GlobalArrayProperty and an array of values.
 */
package com.borland.primetime.properties;

public interface GlobalArrayPropertyListener
{
    public void globalArrayPropertyChanged(GlobalArrayProperty property, String[] values);
}
