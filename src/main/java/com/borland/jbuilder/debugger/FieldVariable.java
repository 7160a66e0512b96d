/*
 * Gives read and write access to one instance field through a JDI ObjectReference. Failures are
 * reported rather than thrown: getValue returns an ErrorValue, setValue returns a message and
 * returns null on success, and getType returns null if the field's type class is not loaded.
 */
package com.borland.jbuilder.debugger;

import com.sun.jdi.ClassNotLoadedException;
import com.sun.jdi.Field;
import com.sun.jdi.InvalidTypeException;
import com.sun.jdi.ObjectCollectedException;
import com.sun.jdi.ObjectReference;
import com.sun.jdi.Type;
import com.sun.jdi.Value;
import com.sun.jdi.VirtualMachine;

public class FieldVariable
  implements Variable
{
  private Field field;
  private ObjectReference objectReference;

  public VirtualMachine virtualMachine() {
    return objectReference.virtualMachine();
  }
  
  public Value getValue() {
    try {
      return objectReference.getValue(field);
    }
    catch (ObjectCollectedException oce) {
      // A collected object gets a fixed message; any other exception's text is wrapped in an
      // ErrorValue.
      return new ErrorValue(DebuggerStrings.getString(156));
    }
    catch (Exception ex) {
      return new ErrorValue(ex.toString());
    }
  }

  public String setValue(Value aValue) {
    try {
      objectReference.setValue(field,aValue);
      // Null means success; callers treat any non-null result as the error text.
      return null;
    }
    catch (ObjectCollectedException oce) {
      return DebuggerStrings.getString(156);
    }
    catch (InvalidTypeException ite) {
      return DebuggerStrings.getString(148);
    }
    catch (Exception ex) {
      return ex.toString();
    }
  }

  public Type getType() {
    try {
      return field.type();
    } catch (ClassNotLoadedException cnle) {
      return null;
    }
  }
  
  public String getDescription() {
    // For example, a field count of type int is described as "count: int".
    return new StringBuffer(field.name()).append(": ").append(field.typeName()).toString();
  }
  
  public String getKind() {
    return DebuggerStrings.getString(147);
  }

  public Field getField() {
    return field;
  }
  
    public FieldVariable(ObjectReference objectReference, Field field) {
    this.objectReference = objectReference;
    this.field = field;
  }
}
