package com.borland.compiler.frontend;

import com.borland.compiler.symtab.CompilerError;
import com.borland.compiler.symtab.Name;
import com.borland.compiler.symtab.Obj;
import com.borland.compiler.symtab.Proj;
import com.borland.compiler.symtab.ScopeEntry;
import com.borland.compiler.symtab.StringConst;
import com.borland.compiler.symtab.Typ;

// looks up the accessor methods of the evaluator context class and emits calls to them
class EvalFieldEmitter implements Constants {
    // setter of the evaluator context for values of the given type
    static Obj setterFor(Typ typ) {
        // Each listed tag gets its own typed setter; every other tag, including all reference
        // types, falls back to setObjectValue.
        String fieldName;
        switch (typ.tag) {
        case 2:
            fieldName = "setByteValue";
            break;
        case 4:
            fieldName = "setCharValue";
            break;
        case 5:
            fieldName = "setShortValue";
            break;
        case 6:
            fieldName = "setIntValue";
            break;
        case 7:
            fieldName = "setLongValue";
            break;
        case 8:
            fieldName = "setFloatValue";
            break;
        case 9:
            fieldName = "setDoubleValue";
            break;
        case 10:
            fieldName = "setBooleanValue";
            break;
        default:
            fieldName = "setObjectValue";
        }
        // Throws CompilerError if the evaluator context class does not declare this name itself.
        return lookupEvalField(Name.fromString(fieldName));
    }
    
    // getter of the evaluator context for values of the given type
    static Obj getterFor(Typ typ) {
        // Same tag mapping as setterFor, so a value stored with a setter is read back with the
        // matching getter.
        String fieldName;
        switch (typ.tag) {
        case 2:
            fieldName = "getByteValue";
            break;
        case 4:
            fieldName = "getCharValue";
            break;
        case 5:
            fieldName = "getShortValue";
            break;
        case 6:
            fieldName = "getIntValue";
            break;
        case 7:
            fieldName = "getLongValue";
            break;
        case 8:
            fieldName = "getFloatValue";
            break;
        case 9:
            fieldName = "getDoubleValue";
            break;
        case 10:
            fieldName = "getBooleanValue";
            break;
        default:
            fieldName = "getObjectValue";
        }
        return lookupEvalField(Name.fromString(fieldName));
    }
    
    // emit a call to getIndexed
    static void emitGetIndexed(int pos, CodeItem item) {
        item.select(pos, lookupEvalField(Name.fromString("getIndexed"))).invoke();
    }
    
    // emit a call to getStatic with the class and variable names as arguments
    static void emitGetStatic(int pos, CodeItem item, Name className, Name varName) {
        // The select comes first, then the arguments in declared order (class name, then variable
        // name), then the invoke; reordering these pushes changes the call's argument order.
        CodeItem call = item.select(pos, lookupEvalField(Name.fromString("getStatic")));
        pushStringConst(className);
        pushStringConst(varName);
        call.invoke();
    }
    
    // emit a call to getField with the field name as argument
    static void emitGetField(int pos, CodeItem item, Name fieldName) {
        // The field name is pushed between the select and the invoke, so it becomes the call's
        // single argument.
        CodeItem call = item.select(pos, lookupEvalField(Name.fromString("getField")));
        pushStringConst(fieldName);
        call.invoke();
    }
    
    // member declared directly in the evaluator context class
    static Obj lookupEvalField(Name name) {
        // The lookup can find a match in an enclosing scope, so the scope is compared to accept
        // only members declared directly in the context class.
        ScopeEntry sc = Proj.cur.ievaluatorContextClass.locals.lookup(name);
        if (sc.scope != Proj.cur.ievaluatorContextClass.locals)
            throw new CompilerError("non-existing eval context field: " + name);
        return sc.obj;
    }
    
    // push the name as a string constant
    private static void pushStringConst(Name s) {
        ConstItem.of(StringConst.make(11, s.toString())).load(Proj.cur.stringTyp);
    }
}
