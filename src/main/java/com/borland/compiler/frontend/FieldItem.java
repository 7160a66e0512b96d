package com.borland.compiler.frontend;

import com.borland.compiler.symtab.Name;
import com.borland.compiler.symtab.Obj;
import com.borland.compiler.symtab.Proj;
import com.borland.compiler.symtab.Typ;

// named field reached through the evaluator context
class FieldItem extends Coercer {
    Name name;
    
    // load indexed
    CodeItem loadIndexed() {
        EvalFieldEmitter.emitGetIndexed(pos, stackItem);
        return MemberItem.of(pos);
    }
    
    // select field v of the object held in this field
    CodeItem select(int pos, Obj v) {
        loadOwner();
        EvalFieldEmitter.emitGetField(pos, stackItem, v.name);
        return MemberItem.of(pos);
    }
    
    // add x to the int value
    void addInt(int x) {
        // The whole of x is added: x = 300 adds 300, and x = -1 adds -1.
        load(Proj.cur.intTyp);
        ConstItem.pushInt(x);
        // iadd
        CodeBuffer.emitOp(96);
        store(Proj.cur.intTyp);
    }
    
    void store(Typ typ) {
        // The value is already on the stack, and the owner is pushed above it.
        loadOwner();
        // move the value above the owner: swap, or dup_x2 and pop
        if (CodeBuffer.width(typ) == 1)
            CodeBuffer.emitOp(95);
        else {
            // For a two-word value v under a one-word owner o: [v, o] becomes [o, v, o] after
            // dup_x2, then [o, v] after pop.
            CodeBuffer.emitOp(91);
            CodeBuffer.emitOp(87);
        }
        stackItem.select(pos, EvalFieldEmitter.setterFor(typ)).invoke();
    }
    
    void load(Typ typ) {
        loadOwner();
        stackItem.select(pos, EvalFieldEmitter.getterFor(typ)).invoke();
    }
    
    private void loadOwner() {
        EvalFieldEmitter.emitGetField(pos, Coercer.of(pos, 1), name);
    }
    
    static FieldItem create(int pos, Name name) {
        return new FieldItem(pos, name);
    }
    
    FieldItem(int pos, Name name) {
        super.pos = pos;
        // The index always starts at 0.
        index = 0;
        this.name = name;
    }
}
