/*
 * Emits JVM bytecode for a symbol reached through its class: method calls, field loads and stores,
 * and the pop or dup of the owner that an instance member needs. create takes an instance from
 * pool or allocates one, links it onto the freeHead list and overwrites mode, slot, symbol and
 * flags; releaseAll moves every listed item back to pool for reuse. Static members (modifier bit
 * 8) have no owner on the stack, so pop, duplicate and the stack deltas differ between static and
 * instance forms.
 */
package com.borland.compiler.frontend;

import com.borland.compiler.symtab.Basic;
import com.borland.compiler.symtab.FunTyp;
import com.borland.compiler.symtab.Obj;
import com.borland.compiler.symtab.Proj;
import com.borland.compiler.symtab.Typ;
import com.borland.compiler.symtab.VarObj;

// variable or method of a class, with pooled instances
class LocalVarItem extends CodeItem {
    // source position
    int slot;
    
    Obj symbol;
    /**
     * Combination of the FLAG_ constants below, set only through create.
     */
    int flags;
    
    // execute an invocation
    void invoke() {
        FunTyp ptyp = (FunTyp)symbol.typ;
        int argWidth = CodeBuffer.totalWidth(ptyp.argtyps);
        // Stack change before counting the receiver: result width minus argument width, e.g. an
        // (int, long) void method gives 0 - 3 = -3; the non-static forms subtract one more for the
        // receiver, giving -4.
        int delta = CodeBuffer.width(ptyp.restyp) - argWidth;

        // Order matters: static is tested first, then an interface owner (0x200), then
        // invokespecial for FLAG_INVOKE_SPECIAL, private (bit 2) or Basic.initS symbols;
        // everything else uses invokevirtual.
        if ((symbol.modifiers & 8) != 0) {
            // invokestatic
            CodeBuffer.emitStackOp(184, delta);
            CodeBuffer.emitShort(CodeBuffer.poolIndex(symbol));
        } else if ((symbol.owner.modifiers & 0x200) != 0) {
            // invokeinterface
            CodeBuffer.emitStackOp(185, delta - 1);
            CodeBuffer.emitShort(CodeBuffer.poolIndex(symbol));
            // invokeinterface carries the argument word count including the receiver, then a zero
            // byte, as the class file format requires.
            CodeBuffer.emitByte(argWidth + 1);
            CodeBuffer.emitByte(0);
        } else if ((flags & FLAG_INVOKE_SPECIAL) != 0 ||
                   (symbol.modifiers & 2) != 0 ||
                   symbol.name.equals(Basic.initS)) {
            // invokespecial
            CodeBuffer.emitStackOp(183, delta - 1);
            CodeBuffer.emitShort(CodeBuffer.poolIndex(symbol));
        } else {
            // invokevirtual
            CodeBuffer.emitStackOp(182, delta - 1);
            CodeBuffer.emitShort(CodeBuffer.poolIndex(symbol));
        }
    }
    
    void stash(Typ typ, int x) {
        // Only an instance member has an owner on the stack to stash; static members fall back to
        // CodeItem's version.
        if ((symbol.modifiers & 8) == 0)
            stackItem.stash(typ, x);
        else {
            super.stash(typ, x);
        }
    }
    
    // pop the owner of an instance member
    void pop(Typ typ) {
        if ((symbol.modifiers & 8) == 0)
            CodeBuffer.emitOp(87);
    }
    
    void duplicate(Typ typ) {
        if ((symbol.modifiers & 8) == 0)
            CodeBuffer.emitOp(89);
    }
    
    void store(Typ typ) {
        // create gives mode 7 only to VarObj symbols, so storing to or loading a method fails
        // here.
        Basic.assert_(mode == 7, "itm383");

        // For a final (0x10) field under FLAG_LOCAL_ADDR, checkUnassigned runs first when
        // FLAG_STORE is set, then the address is marked assigned.
        if (((flags & FLAG_LOCAL_ADDR) != 0) &&
            ((symbol.modifiers & 0x10) != 0)) {
                int adr = ((VarObj)symbol).adr;
                if ((flags & FLAG_STORE) != 0) {
                    CodeBuffer.checkUnassigned(slot, adr);
                }
            CodeBuffer.markAssigned(adr);
        }
        
        // putfield consumes value and owner, so a long gives -2 - 1 = -3; putstatic consumes only
        // the value.
        if ((symbol.modifiers & 8) == 0) {
            // putfield
            CodeBuffer.emitStackOp(181, - CodeBuffer.width(typ) - 1);
        } else {
            // putstatic
            CodeBuffer.emitStackOp(179, - CodeBuffer.width(typ));
        }
        CodeBuffer.emitShort(CodeBuffer.poolIndex(symbol));
        
    }

    void load(Typ typ) {
        Basic.assert_(mode == 7, "itm372");

        if (((flags & FLAG_STORE) != 0) &&
            ((symbol.modifiers & 0x10) != 0)) {
                CodeBuffer.checkAssigned(slot, ((VarObj)symbol).adr);
        }
        
        // getfield replaces the owner with the value (width - 1); getstatic pushes the full width.
        if ((symbol.modifiers & 8) == 0) {
            // getfield
            CodeBuffer.emitStackOp(180, CodeBuffer.width(typ) - 1);
        } else {
            // getstatic
            CodeBuffer.emitStackOp(178, CodeBuffer.width(typ));
        }
        CodeBuffer.emitShort(CodeBuffer.poolIndex(symbol));
    }
    
    // push the list of allocated items to the pool
    static void releaseAll() {
        // Afterwards create may hand out any earlier item again, so references to them must not be
        // kept.
        while (freeHead != null) {
            LocalVarItem doomedItem = freeHead;
            freeHead = freeHead.next;
            doomedItem.next = pool;
            pool = doomedItem;
        }
    }
    
    static LocalVarItem ofVar(int p, Obj v) {
        return create(p, v, 0);
    }
    
    static LocalVarItem create(int pos, Obj sym, int mflags) {
        LocalVarItem item = pool;
        if (item != null) {
            pool = pool.next;
        } else {
            item = new LocalVarItem();
        }
        item.next = freeHead;
        freeHead = item;
        item.mode = sym instanceof VarObj ? 7 : 8;
        item.slot = pos;
        item.symbol = sym;
        item.flags = mflags;
        return item;
    }
    
    // next item in its list
    private LocalVarItem next;
    // list of allocated items
    private static LocalVarItem freeHead = null;
    
    // start of pool of released items
    private static LocalVarItem pool = null;
    
    LocalVarItem() {
        super(7);
    }
    
    // flags must be powers of two
    static final int FLAG_INVOKE_SPECIAL = 1;
    static final int FLAG_STORE = 2;
    static final int FLAG_LOCAL_ADDR = 4;
}
