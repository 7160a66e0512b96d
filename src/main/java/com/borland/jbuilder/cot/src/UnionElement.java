package com.borland.jbuilder.cot.src;

/**
 * Source element for a union; its cases are kept as text.
 * <pre>
 * [union] :=
 *    'union' name 'switch' '(' type ')' '{' case* '}'
 * </pre>
 */
class UnionElement extends SrcTypeElement {

    protected void elementParse() throws SrcParseException {
        pushWhitespace();
        nextToken();
        expect("union");
        elements.add(new SrcTokenElement(this, text, tokenStart, tokenEnd - 1));
        parseTypeName();
    }

    public boolean isUnion() {
        return true;
    }

    UnionElement(SrcBaseElement aParent, String aText, int aPosition, int anEndPosition) {
        super(aParent, aText, aPosition, anEndPosition);
    }
}
