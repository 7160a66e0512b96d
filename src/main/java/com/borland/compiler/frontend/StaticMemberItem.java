package com.borland.compiler.frontend;

import com.borland.compiler.symtab.Basic;
import com.borland.compiler.symtab.ClassObj;
import com.borland.compiler.symtab.Obj;
import com.borland.compiler.symtab.Proj;

// member selected through its class
class StaticMemberItem extends CodeItem {
    // select member v of the class
    CodeItem select(int pos, Obj v) {
        ClassObj clazz = (ClassObj)v.owner;
        // Instance members are reached through this.
        if ((v.modifiers & 8) == 0) {
            return thisItem().select(pos, v);
        } else if (Proj.cur.switches.evalExpr && clazz.fullname != Basic.evalSupportS) {
            // load the evaluator context as Object and fetch the static through it
            Coercer.of(pos, 1).load(Proj.cur.objectTyp);
            EvalFieldEmitter.emitGetStatic(pos, stackItem, clazz.fullname, v.name);
            return MemberItem.of(pos);
        } else {
            // Without expression evaluation, or for the evaluator support class itself, the static
            // is accessed directly.
            return LocalVarItem.create(pos, v, LocalVarItem.FLAG_LOCAL_ADDR);
        }
    }
    
    static StaticMemberItem create() {
        return new StaticMemberItem();
    }
    
    StaticMemberItem() {
        super(6);
    }
}
