package com.borland.compiler.frontend;

import com.borland.compiler.symtab.CompilerErrors;
import com.borland.compiler.symtab.Obj;
import com.borland.compiler.symtab.Proj;
import com.borland.compiler.symtab.Typ;

// no direct access to variable representation here, but only
// through the evaluator context
//
class MemberItem extends CodeItem {
    // position of the item
    int slot;
    
    // fetch the indexed value through the evaluator context
    CodeItem loadIndexed() {
        EvalFieldEmitter.emitGetIndexed(slot, stackItem);
        return this;
    }
    
    // select a field through the evaluator context, or a static member
    CodeItem select(int pos, Obj v) {
        // Bit 8 is the static flag. An instance field is fetched by name through getField, and the
        // result is another remote value.
        if ((v.modifiers & 8) == 0) {
            EvalFieldEmitter.emitGetField(pos, stackItem, v.name);
            return MemberItem.of(pos);
        }
        else {
            // For a static member the owner value already on the stack is discarded before access
            // through the class.
            pop(v.owner.typ);
            return staticItem.select(pos, v);
        }
    }
    
    // calls are not possible on such a value
    void invoke() {
        // Calls on a remote value are always rejected with an error at the item's position.
        Report.error(slot, CompilerErrors.noRemoteCalls);
    }
    
    void stash(Typ typ, int x) {
        stackItem.stash(typ, x);
    }
        
    void pop(Typ typ) {
        CodeBuffer.emitOp(87);
    }

    void duplicate(Typ typ) {
        CodeBuffer.emitOp(89);
    }

    // store through the setter of the evaluator context
    void store(Typ typ) {
        // The typed setter is chosen from the value's type, so store and load have to use the same
        // type.
        stackItem.select(slot, EvalFieldEmitter.setterFor(typ)).invoke();
    }
        
    // load through the getter of the evaluator context
    void load(Typ typ) {
        stackItem.select(slot, EvalFieldEmitter.getterFor(typ)).invoke();
    }
        
    static MemberItem of(int pos) {
        return new MemberItem(pos);
    }
    
    MemberItem(int pos) {
        super(1);
        slot = pos;
    }
}
