/*
 * Wraps the receiver object of a stack frame as a read-only Variable. The value comes from the
 * frame's thisObject, with frame failures turned into an ErrorValue, and setValue refuses every
 * change with a fixed message.
 */
package com.borland.jbuilder.debugger;

import com.sun.jdi.InvalidStackFrameException;
import com.sun.jdi.StackFrame;
import com.sun.jdi.Type;
import com.sun.jdi.Value;
import com.sun.jdi.VirtualMachine;

/**
 * Variable implementation to handle 'this'.
 */
public class ThisVariable implements Variable {

    private StackFrame frame;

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

        try {
            return frame.thisObject();
        }
        catch (InvalidStackFrameException e) {
            // An invalid frame gets a fixed message; other failures show their own text.
            return new ErrorValue(DebuggerStrings.getString(284));
        }
        catch (Exception e) {
            return new ErrorValue(e.toString());
        }
    }

    /**
     * @see Variable
     */
    public String setValue(Value value) {

        return "The value of 'this' cannot be changed";
    }

    /**
     * @see Variable
     */
    public Type getType() {

        // For a static or native method thisObject is null, so the type falls back to the class
        // that declares the current location.
        Value thisObject = frame.thisObject();
        if (thisObject == null) {
            return frame.location().declaringType();
        }
        return thisObject.type();
    }

    /**
     * @see Variable
     */
    public String getDescription() {

        return "this";
    }

    /**
     * @see Variable
     */
    public String getKind() {

        return DebuggerStrings.getString(283);
    }


    public ThisVariable(StackFrame stackFrame) {

        frame = stackFrame;
    }
}
