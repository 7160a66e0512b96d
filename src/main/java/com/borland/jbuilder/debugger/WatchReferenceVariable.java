/*
 * Wraps an object reference held by a watch as a Variable. The value is the reference itself, and
 * setValue swaps in another reference inside this object rather than writing anything into the
 * target VM. Values that are not object references are rejected with a message.
 */
package com.borland.jbuilder.debugger;

import com.sun.jdi.ArrayReference;
import com.sun.jdi.ClassObjectReference;
import com.sun.jdi.ObjectReference;
import com.sun.jdi.Type;
import com.sun.jdi.Value;
import com.sun.jdi.VirtualMachine;

// Variable implementation for reference variables stored in a WatchTree.

public class WatchReferenceVariable implements Variable {

    private ObjectReference objectReference;

    // @see Variable
    public VirtualMachine virtualMachine() {
        return objectReference.virtualMachine();
    }

    // @see Variable
    public Value getValue() {
        return objectReference;
    }

    // @see Variable
    public String setValue(Value value) {
        // Null and primitive values fail this test, so setValue never changes the held reference
        // to null.
        if (value instanceof ObjectReference) {
            objectReference = (ObjectReference) value;
            return null;
        }
        else {
            return DebuggerStrings.getString(228);
        }
    }

    // @see Variable
    public Type getType() {
        return objectReference.type();
    }

    // @see Variable
    public String getDescription() {
        // The description is a fixed prefix followed by the runtime type name of the held object.
        return DebuggerStrings.getString(213) + objectReference.type().name();
    }

    // @see Variable
    public String getKind() {
        // Arrays are checked first, then class objects; any other reference gets the general kind.
        if (objectReference instanceof ArrayReference) {
            return DebuggerStrings.getString(41);
        }
        else if (objectReference instanceof ClassObjectReference) {
            return DebuggerStrings.getString(80);
        }
        else {
            return DebuggerStrings.getString(200);
        }
    }

    public WatchReferenceVariable(ObjectReference objectRef) {
        objectReference = objectRef;
    }
}
