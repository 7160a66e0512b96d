package com.borland.jbuilder.debugger;

import com.sun.jdi.Type;
import com.sun.jdi.Value;
import com.sun.jdi.VirtualMachine;

/**
 * The text result of a literal or evaluated expression, shown as it is.
 */
public class ExpressionValue implements Value
{
    private String text;

    public ExpressionValue(String text)
    {
        this.text = text;
    }

    public String toString()
    {
        return text;
    }

    public VirtualMachine virtualMachine()
    {
        return null;
    }

    public Type type()
    {
        return null;
    }
}
