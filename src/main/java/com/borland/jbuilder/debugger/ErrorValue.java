/*
 * A JDI Value that carries only a message and has no virtual machine or type, so both accessors
 * return null. toString wraps the message in angle brackets, so "timeout" prints as "<timeout>".
 */
package com.borland.jbuilder.debugger;

import com.sun.jdi.Type;
import com.sun.jdi.Value;
import com.sun.jdi.VirtualMachine;

/**
 * Used to indicate an invalid value (error)
 */

public class ErrorValue implements Value
{
    private String message;

    public String toString()
    {
        return 
            "" +
            '<' +
            message +
            '>';
    }

    public VirtualMachine virtualMachine()
    {
        return null;
    }

    public ErrorValue(String message)
    {
        this.message = message;
    }

    public Type type()
    {
        return null;
    }
}
