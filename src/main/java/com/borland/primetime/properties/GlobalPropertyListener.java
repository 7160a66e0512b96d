/*
 * Called by GlobalProperty.firePropertyChange, with the default put in place of any unset value.
 */
package com.borland.primetime.properties;

public interface GlobalPropertyListener
{
    public void globalPropertyChanged(GlobalProperty property, String oldValue, String newValue);
}
