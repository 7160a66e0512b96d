/*
 * Presents one element of a debuggee array as a Variable, identified by the array reference and an
 * index fixed at construction. Reads and writes go straight to the remote array through JDI.
 * Failures are turned into an ErrorValue on read and a message string on write instead of being
 * thrown to the caller.
 */
package com.borland.jbuilder.debugger;

import com.sun.jdi.ArrayReference;
import com.sun.jdi.ArrayType;
import com.sun.jdi.ClassNotLoadedException;
import com.sun.jdi.InvalidTypeException;
import com.sun.jdi.ObjectCollectedException;
import com.sun.jdi.Type;
import com.sun.jdi.Value;
import com.sun.jdi.VirtualMachine;

/*
 *  A Variable which is one component of an array.
 */

public class ArrayComponentVariable implements Variable {
    private int index;
    private ArrayReference arrayReference;

    public VirtualMachine virtualMachine() {
	return arrayReference.virtualMachine();
    }

    /**
     * A collected array yields message 154. Any other failure, such as an index past the end,
     * yields the exception's text.
     */
    public com.sun.jdi.Value getValue() {
	try {
	    return arrayReference.getValue(index);
        } catch(ObjectCollectedException e) {
            return new ErrorValue(DebuggerStrings.getString(154));
	} catch(Exception e) {
            return new ErrorValue(e.toString());
	}
    }

    /**
     * Returns null on success. An incompatible value maps to message 40 and a collected array to
     * message 154.
     */
    public String setValue(com.sun.jdi.Value newValue) {
	try {
	    arrayReference.setValue(index, newValue);
	} catch(InvalidTypeException e) {
	    return DebuggerStrings.getString(40);
        } catch(ObjectCollectedException e) {
            return DebuggerStrings.getString(154);
	} catch(Exception e) {
	    return e.toString();
	}
	
	return null;
    }

    /**
     * Returns null while the component type's class is not yet loaded in the target VM.
     */
    public Type getType() {
        try {
            ArrayType arrayType = (ArrayType)arrayReference.type();
	    return arrayType.componentType();
        } catch (ClassNotLoadedException e) {
            return null;
        }
    }

    /**
     * Index 3 gives "[3]".
     */
    public String getDescription() {
	StringBuffer desc = new StringBuffer();
	desc.append('[');
	desc.append(Integer.toString(index));
	desc.append(']');
	return desc.toString();
    }

    public String getKind() {
	return DebuggerStrings.getString(39);
    }

    public ArrayComponentVariable(ArrayReference arrayReference, int index) {
        this.arrayReference = arrayReference;
        this.index = index;
     }
}
