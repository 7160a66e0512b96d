/*
 * Presents an expression's text and its computed value as a debugger Variable that cannot be
 * changed: setValue ignores the new value and returns a formatted message naming the expression,
 * and it reports no virtual machine or type.
 */
package com.borland.jbuilder.debugger.evaluator;

import com.borland.jbuilder.debugger.Variable;
import com.borland.primetime.util.Strings;
import com.sun.jdi.Type;
import com.sun.jdi.Value;
import com.sun.jdi.VirtualMachine;

class ExpressionVariable implements Variable {
    private String expression;
    private Value value;

    public VirtualMachine virtualMachine() {
        return null;
    }

    public Value getValue() {
        return this.value;
    }

    public String setValue(Value newValue) {
        return Strings.format(EvaluatorMessages.getMessage(5), this.expression);
    }

    public Type getType() {
        return null;
    }

    public String getDescription() {
        return this.expression;
    }

    public String getKind() {
        return EvaluatorMessages.getMessage(2);
    }

    public ExpressionVariable(String expression, Value value) {
        this.expression = expression;
        this.value = value;
    }
}
