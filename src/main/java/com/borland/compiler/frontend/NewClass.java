/*
 * Models a class instance creation expression, which may have an explicit outer-instance qualifier
 * and an anonymous class body, and handles its printing, attribution and code generation. attr
 * resolves the class type, through attribSelect when qualified, and attributes the arguments. For
 * a named class it then resolves the outer instance and the constructor. For an anonymous body it
 * wires the supertype into the body, synthesizes a constructor, attributes the body and resolves
 * that constructor. findConstructor, findEnclosingInstance and checkConstructor share the
 * constructor, encl and args fields with attr, and gen reads the constructor left there.
 */
package com.borland.compiler.frontend;

import com.borland.compiler.symtab.Basic;
import com.borland.compiler.symtab.ClassObj;
import com.borland.compiler.symtab.CompilerErrors;
import com.borland.compiler.symtab.FunTyp;
import com.borland.compiler.symtab.Name;
import com.borland.compiler.symtab.Obj;
import com.borland.compiler.symtab.Predef;
import com.borland.compiler.symtab.Typ;

public class NewClass extends AST {
    /**
     * Set by attr through findConstructor or checkConstructor; gen casts its typ to FunTyp, so
     * attr must have stored a constructor before gen runs.
     */
    Obj constructor;

    public AST clazz;
    /**
     * Explicit outer-instance expression or null; for an anonymous subclass of a class, attr moves
     * it to the front of args and clears it, and findEnclosingInstance may fill it with a
     * synthesized self reference.
     */
    public AST encl;
    public AST[] args;
    /**
     * Anonymous class body as a ClassDef, or null for a plain creation expression.
     */
    public AST def;

    NewClass(int pos, AST encl, AST clazz, ASTS args, AST def) {
        super(pos, 7);

        constructor = null;
        this.encl = encl;
        this.clazz = clazz;
        this.args = args.shrink();
        this.def = def;
    }

    /**
     * Prints the source form [encl.]new C(args), followed by the anonymous body when def is set.
     */
    void print(int level) {
        Printer.open(level, 10);
        if (encl != null) {
            encl.print(11);
            System.out.print(".");
        }
        System.out.print("new ");
        clazz.printTree();
        System.out.print("(");
        AST.printTrees(args);
        System.out.print(")");
        if (def != null)
            ((ClassDef)def).body.printTree();
        Printer.close(level, 10);
    }

    /**
     * Handles only the form with neither qualifier nor anonymous body, as the assertion demands;
     * the object opcodes go out before genArgs pushes the arguments, and invoke on the constructor
     * member then consumes them, leaving the result as stackItem.
     */
    CodeItem gen() {
        Basic.assert_(encl == null && def == null, "xpr848");
        FunTyp constrType = (FunTyp)constructor.typ;
        CodeBuffer.emitop2(187, CodeBuffer.typeIndex(typ));
        CodeBuffer.emitop(89);
        CodeItem ci = CodeItem.stackItem.member(pos, constructor);
        Apply.genArgs(constrType, args);
        ci.invoke();
        return CodeItem.stackItem;
    }

    /**
     * Returns typ after Attr.checkType against t; an error context, or a kind rejected by
     * checkKind, yields errTyp without looking at the class or arguments.
     */
    Typ attr(Env env, int defKind, Typ t) {
        if (env.inErrorContext) {
            typ = Predef.errTyp;
        } else if (Attr.checkKind(pos, 20, defKind)) {
            // A qualified creation attributes encl first, and its type becomes the scope in which
            // the class name is looked up.
            Typ encltype =
                (encl == null) ? null
                    : encl.attr(env, 20, Predef.anyTyp);
            // With no qualifier or a tag-0 qualifier type, clazz is attributed as an ordinary type
            // name with kind 2.
            if (encltype == null || encltype.tag == 0) {
                typ = this.clazz.attr(env, 2, Predef.anyTyp);
            } else {
                // clazz is cast to Ident, so a qualified creation must name its class by a simple
                // identifier; its type and symbol come from the member lookup in the qualifier
                // type.
                clazz.typ = typ = attribSelect(env, encltype, ((Ident)clazz).name);
                ((Ident)clazz).obj = typ.obj;
            }

            // Arguments are attributed in source order even when the class type is bad, so their
            // own errors are still reported.
            Typ[] argtypes = new Typ[args.length];
            for (int i = 0; i < args.length; i++) {
                argtypes[i] = args[i].attr(env, 20, Predef.anyTyp);
            }

            // Only tag 11 reaches the class handling; a tag-0 type passes without a second report,
            // and any other tag reports that a class was required.
            if (typ.tag != 11) {
                if (typ.tag != 0) {
                    Report.error(this.pos, CompilerErrors.differentKindRequired, CompilerErrors.classString.getMessage(), typ);
                    typ = Predef.errTyp;
                }
            } else {
                ClassObj c = typ.obj;
                constructor = null;
                // A named class with any bit of 0x600 set is reported as abstractInstantiation,
                // but its outer instance and constructor are still resolved.
                if (def == null) {
                    if ((c.modifiers & 0x600) != 0) {
                        Report.error(this.pos, CompilerErrors.abstractInstantiation, c);
                    }
                    encltype = findEnclosingInstance(
                        env, c, encltype);
                    checkConstructor(
                        env, encltype, c, argtypes);
                } else {
                    ClassDef cdef = (ClassDef)def;
                    // The anonymous setup runs only while cdef.obj is null; once set, this block
                    // is skipped and typ stays the supertype found above.
                    if (cdef.obj == null) {
                        AST clazzExpr = clazz;
                        // For a qualified creation, the supertype is rebuilt as a full type tree
                        // from clazz.typ, so the body's extends or implements clause names the
                        // type found through the qualifier rather than the bare identifier.
                        if (encltype == null || encltype.tag == 0) {
                            ;
                        } else {
                            TreeMaker tm = new TreeMaker(pos);
                            tm.toplevel = env.toplevel;
                            clazzExpr = tm.typeTree(clazz.typ);
                        }

                        encltype = findEnclosingInstance(
                            env, c, encltype);

                        // An interface supertype becomes the only implemented interface and takes
                        // no arguments; any given are reported and dropped. A class supertype
                        // becomes the superclass, and an explicit qualifier moves in front of the
                        // arguments so it is passed on to the synthesized constructor.
                        if ((c.modifiers & 0x200) != 0) {
                            cdef.implementing = new AST[] { clazzExpr };
                            if (argtypes.length != 0) {
                                Report.error(this.pos, CompilerErrors.interfaceWithArguments);
                                argtypes = new Typ[0];
                            }
                        } else {
                            cdef.extending = clazzExpr;
                            if (encl != null) {
                                args = TreeMaker.prepend(
                                    encl, args);
                                encl = null;
                            }
                        }

                        TreeMaker tm = new TreeMaker(pos);
                        tm.toplevel = env.toplevel;
                        // The anonymous class takes a generated name from the enclosing class
                        // object.
                        cdef.name =
                            env.enclClass.obj.formAnonName();

                        // Without an outer instance, a class supertype's constructor is looked up,
                        // and on success (kind 8) its parameter types replace argtypes, so the
                        // synthesized constructor declares exactly those. An interface gets an
                        // empty parameter list, since argtypes is empty on that path.
                        if (encltype == null) {
                            if ((c.modifiers & 0x200) == 0) {
                                constructor = findConstructor(
                                    c, env, argtypes);
                                argtypes = (constructor.kind ==
                                    8) ?
                                    constructor.typ.argTyps() : argtypes;
                            }
                            cdef.body.stats = TreeMaker.append(
                                cdef.body.stats,
                                tm.constructorDef(0, false, argtypes));
                        } else {
                            // With an outer instance, bit 0x4000000 decides the order: when set,
                            // encltype is merged into the arguments before lookup; otherwise the
                            // lookup uses the plain arguments and encltype is merged into the
                            // found parameter types afterwards.
                            if ((c.modifiers & 0x4000000) != 0) {
                                argtypes = ArgMerger.merge(encltype, argtypes);
                                constructor = findConstructor(
                                    c, env, argtypes);
                                if (constructor.kind == 8) {
                                    argtypes = constructor.typ.argTyps();
                                }
                            } else {
                                constructor = findConstructor(
                                    c, env, argtypes);

                                argtypes = (constructor.kind ==
                                    8) ?
                                    constructor.typ.argTyps() : argtypes;
                                argtypes = ArgMerger.merge(encltype, argtypes);
                            }
                            // A constructor is appended to the body only when lookup succeeded
                            // with kind 8.
                            if (constructor.kind == 8) {
                                cdef.body.stats = TreeMaker.append(
                                    cdef.body.stats,
                                    tm.constructorDef(0, true,
                                           argtypes));
                            }
                        }
                        // The body is attributed after its constructor is appended;
                        // checkConstructor then resolves that constructor on the new class, and
                        // the expression's type becomes the anonymous class type.
                        cdef.attr(env, 20, Predef.anyTyp);
                        checkConstructor(
                            env, null, (ClassObj)cdef.obj, argtypes);
                        typ = ((ClassObj)cdef.obj).typ;
                    }
                }
                // An outer instance, whether given or found, or an anonymous body marks the
                // compilation unit for flattening.
                if (encltype != null || def != null) {
                    env.toplevel.needsFlattening = true;
                }
            }
        } else {
            typ = Predef.errTyp;
        }

        typ = Attr.checkType(pos, typ, t);
        return typ;
    }

    /**
     * Looks up c's constructor as seen from inside the anonymous class. A temporary ClassObj with
     * superclass c is installed as def's obj only for the lookup and reset to null afterwards, so
     * def carries no class object when attr later attributes it. Results of kind 256 or more
     * collapse into errObj.
     */
    Obj findConstructor(ClassObj c, Env env, Typ[] args) {
        Env localEnv = new Env(env, def);

        localEnv.enclClass = (ClassDef)def;

        // temporary class object so the superclass constructor can be looked up from inside the anonymous class
        ClassObj cobj = ClassObj.newClass(0, localEnv.enclClass.name, localEnv.scope.owner);
        localEnv.enclClass.obj = cobj;
        cobj.superclass = c;
        cobj.sourceName = Name.fromString(localEnv.toplevel.sourceFile.getName());
        cobj.sourcePath = Name.fromString(localEnv.toplevel.sourceFile.getPath());

        localEnv.scope = cobj.locals;
        localEnv.staticSelect = true;

        Obj constr1 = Attr.findMethod(localEnv, c, Basic.initS, args, pos);
        localEnv.enclClass.obj = null;
        return (constr1.kind >= 256) ? Predef.errObj : constr1;
    }

    /**
     * Resolves name as a kind-2 member of otype for a qualified creation. If that fails, the class
     * found by c's flat name is searched and its member replaces the failed result only if found,
     * then Attr.access runs on the result. Bit 0x10000 on the result adds a deprecation warning,
     * and the returned type is checked against anyTyp.
     */
    Typ attribSelect(Env env, Typ otype, Name name) {
        final int mask = 3;

        Obj res;
        if (otype.tag != 11) {
            Report.error(this.pos, CompilerErrors.differentKindRequired, CompilerErrors.classString.getMessage(), otype);
            res = Predef.errObj;
        } else {
            ClassObj c = otype.obj;
            c.complete(this.pos);       // ensure class is initialized
            Attr.checkClass(this.pos, c);
            // A qualifier whose symbol has kind 2 switches the env into static selection for this
            // lookup.
            if (otype.obj.kind == 2) {
                env.staticSelect = true;
            }
            res = Attr.findMember(this.pos, c, name, env, 2, Predef.anyTyp.argTyps());
            if (res.kind >= 256) {
                Name flatname = c.flatName();
                if (flatname != null) {
                    Obj cx = Attr.findClass(this.pos, env, flatname);
                    if (cx.kind < 256) {
                        Obj res2 = Attr.findMember(
                            this.pos, (ClassObj) cx, name, env, 2);
                        if (res2.kind < 256) {
                            res = res2;
                        }
                    }
                }
                res = Attr.access(res, this.pos, c, name, Predef.anyTyp.argTyps());
            }
            // Under static selection, a member without bit 8 is checked: a kind-4 member in a
            // non-static env is reported as staticRef, and every other case goes to
            // Attr.checkNonStatic; the flag is then cleared so it does not leak into later
            // lookups.
            if (env.staticSelect) {
                if ((res.modifiers & 8) == 0) {
                    if (res.kind == 4) {
                        if (env.isStatic) {
                            Attr.checkNonStatic(this.pos, res);
                        } else {
                            Report.error(this.pos, CompilerErrors.staticRef, res);
                        }
                    } else {
                        Attr.checkNonStatic(this.pos, res);
                    }
                }
                env.staticSelect = false;
            }
        }

        if ((res.modifiers & 0x10000) != 0) {
            Attr.warn(this.pos, res, CompilerErrors.isDeprecatedWarning);
        }

        return Attr.checkType(this.pos, res.typ, Predef.anyTyp);
    }

    /**
     * Resolves through Attr.resolveConstructor when no constructor is chosen yet, or the chosen
     * one has kind 8, so the anonymous path re-resolves on the new class. encltype is merged first
     * when c has bit 0x4000000. A constructor with bit 4 is rejected unless the outermost class of
     * its owner lies in the current package. Its thrown types are then checked as handled and
     * added to env.thrown.
     */
    private void checkConstructor(Env env, Typ encltype, ClassObj c, Typ[] argtypes) {
        if (constructor == null || constructor.kind == 8) {
            if ((c.modifiers & 0x4000000) != 0) {
                argtypes = ArgMerger.merge(encltype, argtypes);
            }
            constructor = Attr.resolveConstructor(clazz.pos, c, env, argtypes);
        }

        if (constructor.kind != 256) {
            if ((constructor.modifiers & 4) != 0 &&
                constructor.owner.outermostClass().owner !=
                env.toplevel.packge) {
                Report.error(this.pos, CompilerErrors.protectedConstr, constructor);
            }
        }
        Attr.checkHandled(this.pos, constructor.typ, env.reported);
        Attr.addThrown(constructor.typ, env.thrown);
    }

    /**
     * Returns the outer-instance type for creating c, errTyp on failure, or null after reporting a
     * qualifier on a class that takes none. Without a qualifier, the nearest enclosing class that
     * subclasses c's enclosing class supplies a synthesized self reference in encl, qualified by
     * that class unless it is the current one. With a qualifier, its class must subclass c's
     * enclosing class.
     */
    private Typ findEnclosingInstance(
        Env env, ClassObj c, Typ encltype) {
        Obj enclClass = c.owner.enclClass();
        // inner (non-static, non-interface) member classes need an enclosing instance
        if (enclClass.kind != 1
            && (c.modifiers & 0x208)
            == 0) {
            if (encltype == null) {
                Obj enclInstance = env.enclClass.obj;
                // The walk stops at the first kind-2 subclass; leaving kind 2 means no enclosing
                // instance is in scope.
                while (enclInstance.kind == 2 && !enclInstance.subclass(enclClass)) {
                    enclInstance = enclInstance.owner.enclClass();
                }
                if (enclInstance.kind == 2) {
                    TreeMaker tout = new TreeMaker(pos);

                    encl = tout.selfRef(80,
                            (enclInstance == env.enclClass.obj) ? null : tout.classTree((ClassObj)
                            enclInstance));
                    // isSelfCall is turned off while the synthesized reference is attributed and
                    // restored afterwards, so the caller's setting survives.
                    boolean savedSelfCall = env.isSelfCall;
                    env.isSelfCall = false;
                    encltype = encl.attr(env, 20, Predef.anyTyp);
                    env.isSelfCall = savedSelfCall;
                } else {
                    Report.error(
                        pos, CompilerErrors.enclosingNotInScope, enclClass, c);
                    return Predef.errTyp;
                }
            } else if (!encltype.obj.subclass(enclClass)) {
                Report.error(this.pos, CompilerErrors.incompatibleTypes, encltype.obj, enclClass);
                return Predef.errTyp;
            }
        } else if (encltype != null) {
            Report.error(pos, CompilerErrors.illegalQualNotInner, c);
            return null;
        }
        return encltype;
    }
}
