/*
 * Parses "const T name = expr". The value is not evaluated; it is kept as one raw token from the
 * first non-blank character after '=' to the element's end.
 */
package com.borland.jbuilder.cot.src;

import com.borland.jbuilder.cot.CotType;

/**
 * Source element for a constant; its component type is the constant's type.
 * <pre>
 * [const] :=
 *    'const' type_spec name '=' expression
 * </pre>
 */
class ConstElement extends SrcTypeElement {
    SrcTypeName typeElement;
    SrcBaseElement valueElement;

    protected void elementParse() throws SrcParseException {
        pushWhitespace();
        nextToken();
        expect("const");
        elements.add(new SrcTokenElement(this, text, tokenStart, tokenEnd - 1));
        elements.add(typeElement = parseTypeIdentifier());
        parseTypeName();
        nextToken();
        expect("=");
        int start = skipWhitespace(scanPosition);
        // An empty value, as in "const long X =", reports message 0.
        parseError(start < endPosition, Resources.getString(0));
        elements.add(valueElement = new SrcTokenElement(this, text, start, endPosition));
    }

    /**
     * The declared type, resolved through its SrcTypeName; null when the parse fails.
     */
    public CotType getComponentType() {
        return parse() ? typeElement.getCotType() : null;
    }

    public boolean isConst() {
        return true;
    }

    ConstElement(SrcBaseElement aParent, String aText, int aPosition, int anEndPosition) {
        super(aParent, aText, aPosition, anEndPosition);
    }
}
