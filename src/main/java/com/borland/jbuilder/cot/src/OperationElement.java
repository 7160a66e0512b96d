/*
 * Parses an operation header: the optional oneway, the return type, the name and the argument
 * list. The argument list is split into ArgumentElements at commas that lie outside nested
 * parentheses and angle brackets. Each argument is parsed as soon as it is found and is kept both
 * as a child element and in arguments. Text after the closing parenthesis is not split up, and the
 * getters parse on demand.
 */
package com.borland.jbuilder.cot.src;

import com.borland.jbuilder.cot.CotArgument;
import com.borland.jbuilder.cot.CotHint;
import com.borland.jbuilder.cot.CotMarker;
import com.borland.jbuilder.cot.CotOperation;
import com.borland.jbuilder.cot.CotType;
import com.borland.jbuilder.cot.CotTypeIdentifier;

import java.util.ArrayList;

/**
 * Source element for an operation of an interface or value type.
 * <pre>
 * [operation] :=
 *    ['oneway'] type_spec name '(' [argument {',' argument}] ')' ['raises' '(' ... ')'] ['context' '(' ... ')']
 * </pre>
 */
class OperationElement extends SrcStructuredElement implements CotOperation {
    SrcTypeName returnType;
    SrcNameElement nameElement;
    ArrayList arguments = new ArrayList();

    protected void elementParse() throws SrcParseException {
        // Cleared so that a repeated parse does not keep the earlier arguments.
        arguments.clear();
        pushWhitespace();
        if (peekToken().equals("oneway")) {
            nextToken();
            elements.add(new SrcTokenElement(this, text, tokenStart, tokenEnd - 1));
        }
        elements.add(returnType = parseTypeIdentifier());
        nextToken();
        expectIdentifier();
        elements.add(nameElement = new SrcNameElement(this, text, tokenStart, tokenEnd - 1));
        nextToken();
        expect("(");
        int start = skipWhitespace(scanPosition);
        int depth = 0;
        while (true) {
            nextToken();
            parseError(aBasicToken.length() > 0, Resources.getString(0));
            // Depth counts each open '(' and '<', so the comma in "sequence<long, 5> s" does not
            // split the argument.
            if (aBasicToken.equals("(") || aBasicToken.equals("<"))
                depth++;
            else if ((aBasicToken.equals(")") || aBasicToken.equals(">")) && depth > 0)
                depth--;
            else if (depth == 0 && (aBasicToken.equals(",") || aBasicToken.equals(")"))) {
                // An empty slot is skipped, so "()" yields no arguments.
                if (tokenStart > start) {
                    // The argument runs from its first non-blank character up to the separator,
                    // minus any trailing blanks.
                    ArgumentElement argument = new ArgumentElement(this, text, start, trimEnd(start, tokenStart));
                    elements.add(argument);
                    arguments.add(argument);
                    argument.parse();
                }
                if (aBasicToken.equals(")"))
                    break;
                start = skipWhitespace(scanPosition);
            }
        }
        // raises and context clauses are kept as text
    }

    /**
     * Steps end back over whitespace but never below start; for "long a  " ending at the
     * separator, it stops just after 'a'.
     */
    private int trimEnd(int start, int end) {
        while (end > start && Character.isWhitespace(text.charAt(end - 1)))
            end--;
        return end;
    }

    public String getName() {
        return parse() ? nameElement.getName() : null;
    }

    public String getScopedName() {
        CotType type = getDeclaringType();
        // With no enclosing type, the name gets a bare "::" prefix.
        return (type != null ? type.getScopedName() : "") + "::" + getName();
    }

    public CotType getDeclaringType() {
        // Walks up through the parents, skipping any that are not types, and stops at the nearest
        // CotType.
        for (SrcBaseElement p = parent; p != null; p = p.parent) {
            if (p instanceof CotType)
                return (CotType)p;
        }
        return null;
    }

    public CotTypeIdentifier getReturnType() {
        return parse() ? returnType : null;
    }

    public CotArgument getArgument(String name) {
        CotArgument[] args = getArguments();
        for (int i = 0; i < args.length; i++) {
            if (name.equals(args[i].getName()))
                return args[i];
        }
        return null;
    }

    public CotArgument[] getArguments() {
        // Called for its side effect of filling arguments; the result is not checked.
        parse();
        return (CotArgument[])arguments.toArray(new CotArgument[arguments.size()]);
    }

    public String getPragmaName() {
        return getScopedName();
    }

    public String toString() {
        return getScopedName();
    }

    OperationElement(SrcBaseElement aParent, String aText, int aPosition, int anEndPosition) {
        super(aParent, aText, aPosition, anEndPosition);
    }
}
