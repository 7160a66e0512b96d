package com.borland.compiler.frontend;

import com.borland.compiler.symtab.CompilerError;
import com.borland.compiler.symtab.Typ;

// record information about a chain of conditional jumps, which must
// have their destination resolved when used as an operand
class CondJumpItem extends CodeItem {
    // opcode of the jump
    int opcode;
    // pending jump chains for false and true, respectively
    JumpChain falseChain, trueChain;
    // next item in its list
    private CondJumpItem next;
    
    // item with the negated opcode and the chains swapped
    CondJumpItem copy() {
        // Negating the opcode while swapping the chains gives the logical complement of this
        // condition.
        return createChained(CodeBuffer.negate(opcode), trueChain, falseChain);
    }
    
    // jump on the negated opcode, merged with the true chain
    JumpChain resolveTrue() {
        // The new branch is emitted at the current code position, so this must run before any code
        // that should follow the jump.
        return CodeBuffer.merge(trueChain, CodeBuffer.branch(CodeBuffer.negate(opcode)));
    }
    
    // jump on the opcode, merged with the false chain
    JumpChain resolveFalse() {
        return CodeBuffer.merge(falseChain, CodeBuffer.branch(opcode));
    }
    
    // identity call
    CondJumpItem asItem() {
        return this;
    }
    
    /**
     * Reaching stash on a conditional item is an internal compiler error.
     */
    void stash(Typ t, int x) {
        throw new CompilerError("stash");
    }
    
    // load the value, then pop it
    void pop(Typ t) {
        load(t);
        CodeItem.stackItem.pop(t);
    }
    
    // load the value, then duplicate it
    void duplicate(Typ t) {
        load(t);
        CodeItem.stackItem.duplicate(t);
    }
    
    // turn the jumps into a constant value on the stack
    void load(Typ t) {
        // Resolved first, so its branch comes before both constants.
        JumpChain truej = resolveTrue();
        JumpChain falsej = null;
        
        // Skipped only when there is no false chain and the opcode is 168; then no path reaches
        // the constant 1.
        if (falseChain != null || opcode != 168) {
            CodeBuffer.resolve(falseChain);
            // iconst_1
            CodeBuffer.emitOp(4);
            // goto past the other constant
            falsej = CodeBuffer.branch(167);
        }

        // With no pending jumps for this side, the constant 0 and its label are omitted.
        if (truej != null) {
            CodeBuffer.resolve(truej);
            // iconst_0
            CodeBuffer.emitOp(3);
        }
        
        // The goto after the constant 1 lands here, past the constant 0. Resolving null when
        // nothing was emitted is allowed.
        CodeBuffer.resolve(falsej);
    }
    
    // push the list of allocated items to the pool
    static void releaseAll() {
        while (freeHead != null) {
            CondJumpItem doomedItem = freeHead;
            freeHead = freeHead.next;
            doomedItem.next = pool;
            pool = doomedItem;
        }
    }

    static CondJumpItem create(int opcode) {
        return createChained(opcode, null, null);
    }
    
    static CondJumpItem createChained(int opcode, JumpChain falseChain, JumpChain trueChain) {
        CondJumpItem item = pool;
        if (item != null) {
            pool = pool.next;
        } else {
            item = new CondJumpItem();
        }
        // A reused item has every field overwritten here, so nothing carries over from its earlier
        // use.
        item.next = freeHead;
        freeHead = item;
        item.opcode = opcode;
        item.falseChain = falseChain;
        item.trueChain = trueChain;
        return item;
    }
    
    // list of allocated items
    private static CondJumpItem freeHead = null;
    
    // start of pool of released items
    private static CondJumpItem pool = null;
    
    CondJumpItem() {
        super(12);
    }
}
