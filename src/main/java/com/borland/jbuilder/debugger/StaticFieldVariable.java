/*
 * Presents a static field as a Variable, reading and writing it through the owning ReferenceType
 * rather than through any instance. A failed read becomes an ErrorValue, and a failed write
 * becomes a message string, with null from setValue meaning the write worked. getField exposes the
 * underlying Field for code that needs more than the Variable view.
 */
package com.borland.jbuilder.debugger;

import com.sun.jdi.ClassNotLoadedException;
import com.sun.jdi.ClassType;
import com.sun.jdi.Field;
import com.sun.jdi.InvalidTypeException;
import com.sun.jdi.ObjectCollectedException;
import com.sun.jdi.ReferenceType;
import com.sun.jdi.Type;
import com.sun.jdi.VMMismatchException;
import com.sun.jdi.Value;
import com.sun.jdi.VirtualMachine;

/**
 * Variable implementation to handle static fields of a class.
 */
public class StaticFieldVariable implements Variable {

    private ReferenceType referenceType;
    private Field field; // Represents a field that is part of a ReferenceType

    /**
     * @see Variable
     */
    public VirtualMachine virtualMachine() {

        return referenceType.virtualMachine();
    }

    /**
     * @see Variable
     */
    public Value getValue() {

        // A collected object gets a fixed message; any other failure shows the exception's own
        // text.
        try {
            return referenceType.getValue(field);
        }
        catch (ObjectCollectedException e) {
            return new ErrorValue(DebuggerStrings.getString(155));
        }
        catch (Exception e) {
            return new ErrorValue(e.toString());
        }
    }

    /**
     * @see Variable
     */
    public String setValue(Value value) {

        try {
            // Only a ClassType offers setValue for a field, so interface and array types get the
            // same message as an illegal argument instead of a write.
            if (referenceType instanceof ClassType) {
                ((ClassType) referenceType).setValue(field, value);
                return null;
            }
            else {
                return DebuggerStrings.getString(153);
            }
        }
        catch (IllegalArgumentException e) {
            return DebuggerStrings.getString(153);
        }
        catch (ClassNotLoadedException e) {
            // Raised when the field's type is not loaded in the target VM, so the assignment
            // cannot be checked.
            return DebuggerStrings.getString(77);
        }
        catch (InvalidTypeException e) {
            return DebuggerStrings.getString(148);
        }
        catch (ObjectCollectedException e) {
            return DebuggerStrings.getString(158);
        }
        catch (VMMismatchException e) {
            // A value that comes from a different virtual machine than the field cannot be stored.
            return DebuggerStrings.getString(55);
        }
    }

    /**
     * @see Variable
     */
    public Type getType() {

        // Null when the field's type is not loaded, as in the other Variable implementations.
        try {
            return field.type();
        }
        catch (ClassNotLoadedException e) {
            return null;
        }
    }

    /**
     * @see Variable
     */
    public String getDescription() {

        return field.name() + ": " + field.typeName();
    }

    /**
     * @see Variable
     */
    public String getKind() {

        return DebuggerStrings.getString(263);
    }

    public Field getField() {

        return field;
    }


    public StaticFieldVariable(ReferenceType refType, Field staticField) {

        referenceType = refType;
        field = staticField;
    }
}
