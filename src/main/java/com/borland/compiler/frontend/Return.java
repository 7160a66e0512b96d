/*
 * Models a return statement. attr walks outward through the environments to the enclosing function
 * tree (tag 65), recording each tree of tag 18 or 20 as a finalizer link, and checks the
 * expression against the expected type. gen then emits the value coerced to the function's result
 * type, runs the recorded finalizers and emits the return opcode.
 */
package com.borland.compiler.frontend;

import com.borland.compiler.symtab.CompilerErrors;
import com.borland.compiler.symtab.FunTyp;
import com.borland.compiler.symtab.Predef;
import com.borland.compiler.symtab.Typ;

public class Return extends MenuModelBuilder {
    /**
     * Enclosing function found by attr; gen reads its result type and calls noteReturn on it, so
     * attr must run first.
     */
    FunDef function;
    public AST expr;

    Return(int pos, AST expr)
    {
        super(pos, 13);
        this.expr = expr;
    }

    /**
     * Same as the two-argument form, but presets typ.
     */
    Return(int pos, AST expr, Typ t)
    {
        this(pos, expr);
        typ = t;
    }

    void print(int level)
    {
        Report.printText("return ");
        if (expr != null)
            expr.printTree();
    }

    /**
     * The value is generated and coerced to the declared result type before any finalizer code is
     * emitted.
     */
    CodeItem gen()
    {
        CodeBuffer.statBegin(pos);
        function.noteReturn();
        if (expr != null) {
            Typ restyp = ((FunTyp)function.obj.typ).restyp;
            CodeItem ci =
                expr.gen().coerce(expr.typ, restyp);
            if (super.finalizers != null) {
                // keep the result in a temporary while the finalizers run
                ci.load(restyp);
                ci = Coercer.make(pos, CodeBuffer.newLocal(restyp));
                ci.store(restyp);
            }
            genFinalizers();
            ci.load(restyp);
            // The typed return opcode is 172 plus the type code of restyp, while a bare return
            // emits 177.
            CodeBuffer.emitop(172 + CodeBuffer.typecode(restyp));
        } else {
            genFinalizers();
            CodeBuffer.emitop(177);
        }
        return CodeItem.voidItem;
    }

    /**
     * Control never continues past a return, so the statement always reports DEAD.
     */
    int alive()
    {
        return AST.DEAD;
    }

    /**
     * finalizers is reset on each call so repeated attribution does not pile up links. If the
     * chain ends without a tag-65 tree, returnFromStatic is reported. For an expected tag 12, a
     * value is the error; otherwise a missing value is.
     */
    Typ attr(Env env, int kind, Typ pt)
    {
        super.finalizers = null;
        Env enclosing = env;
        while (enclosing != null && enclosing.tree.tag != 65) {
            if (enclosing.tree.tag == 18 || enclosing.tree.tag == 20) {
                super.finalizers = new ScopeLink(enclosing.tree, super.finalizers);
            }
            enclosing = enclosing.next;
        }
        if (enclosing != null) {
            function = (FunDef)enclosing.tree;
            if (pt.tag == 12) {
                if (expr == null)
                    typ = pt;
                else {
                    Report.error(expr.pos, CompilerErrors.returnFromVoid);
                    typ = Predef.errTyp;
                }
            } else {
                if (expr == null) {
                    Report.error(this.pos, CompilerErrors.missingReturnValue);
                    typ = Predef.errTyp;
                } else {
                    typ = expr.attr(env, 20, pt);
                }
            }
        } else {
            Report.error(this.pos, CompilerErrors.returnFromStatic);
            typ = Predef.errTyp;
        }
        return typ;
    }
}
