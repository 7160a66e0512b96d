/*
 * Exposes one local variable or method argument of a JDI stack frame through the Variable
 * interface. Reads and writes go straight to the frame, and failures come back as data rather than
 * exceptions: getValue wraps them in an ErrorValue, and setValue returns a message, with null
 * meaning success. The frame and variable passed to the constructor are kept for the object's
 * lifetime, so a frame that later becomes invalid shows up as an error value.
 */
package com.borland.jbuilder.debugger;

import com.sun.jdi.ClassNotLoadedException;
import com.sun.jdi.InvalidStackFrameException;
import com.sun.jdi.InvalidTypeException;
import com.sun.jdi.LocalVariable;
import com.sun.jdi.StackFrame;
import com.sun.jdi.Type;
import com.sun.jdi.Value;
import com.sun.jdi.VirtualMachine;

/**
 * Variable implementation to handle local variables and method arguments.
 */
public class StackFrameVariable implements Variable {

    /**
     * Must belong to the method of frame; otherwise the frame rejects it with
     * IllegalArgumentException, which getValue and setValue report as a message.
     */
    private LocalVariable localVariable;
    private StackFrame frame; // StackFrame in which the local or arg is defined

    /**
     * @see Variable
     */
    public VirtualMachine virtualMachine() {

        return frame.virtualMachine();
    }

    /**
     * @see Variable
     */
    public Value getValue() {

        // Every Exception becomes an ErrorValue, so a failing read still yields a Value to
        // display: the frame-specific cases get fixed messages, and anything else gets the
        // exception's text.
        try {
            return frame.getValue(localVariable);
        }
        catch (IllegalArgumentException e) {
            return new ErrorValue(DebuggerStrings.getString(168));
        }
        catch (InvalidStackFrameException e) {
            return new ErrorValue(DebuggerStrings.getString(171));
        }
        catch (Exception e) {
            return new ErrorValue(e.toString());
        }
    }

    /**
     * @see Variable
     */
    public String setValue(Value value) {

        // Success returns null; each exception becomes a message, including InvalidTypeException
        // for a value whose type does not fit the variable.
        try {
            frame.setValue(localVariable, value);
            return null;
        }
        catch (IllegalArgumentException e) {
            return DebuggerStrings.getString(168);
        }
        catch (InvalidStackFrameException e) {
            return DebuggerStrings.getString(171);
        }
        catch (InvalidTypeException e) {
            return DebuggerStrings.getString(179);
        }
        catch (Exception e) {
            return e.toString();
        }
    }

    /**
     * @see Variable
     */
    public Type getType() {

        // Null when the variable's class is not yet loaded in the target VM, so callers must
        // accept a missing type.
        try {
            return localVariable.type();
        }
        catch (ClassNotLoadedException e) {
            return null;
        }
    }

    /**
     * @see Variable
     */
    public String getDescription() {

        return localVariable.name() + ": " + localVariable.typeName();
    }

    /**
     * @see Variable
     */
    public String getKind() {

        return DebuggerStrings.getString(180);
    }


    public StackFrameVariable(StackFrame stackFrame, LocalVariable localOrArg) {

        frame = stackFrame;
        localVariable = localOrArg;
    }
}
