/*
 * Parses an enum and adds one EnumMemberElement per enumerator as a child, in source order.
 */
package com.borland.jbuilder.cot.src;

/**
 * Source element for an enum; each enumerator is a member.
 * <pre>
 * [enum] :=
 *    'enum' name '{' name {',' name} '}'
 * </pre>
 */
class EnumElement extends SrcTypeElement {

    protected void elementParse() throws SrcParseException {
        pushWhitespace();
        nextToken();
        expect("enum");
        elements.add(new SrcTokenElement(this, text, tokenStart, tokenEnd - 1));
        parseTypeName();
        nextToken();
        expect("{");
        while (true) {
            nextToken();
            // Text that ends before the closing brace reports message 3.
            parseError(aBasicToken.length() > 0, Resources.getString(3));
            if (aBasicToken.equals("}"))
                break;
            // Commas are skipped rather than required, so "{ a, b, }" and "{ a b }" both yield a
            // and b.
            if (aBasicToken.equals(","))
                continue;
            expectIdentifier();
            elements.add(new EnumMemberElement(this, text, tokenStart, tokenEnd - 1));
        }
    }

    public boolean isEnum() {
        return true;
    }

    EnumElement(SrcBaseElement aParent, String aText, int aPosition, int anEndPosition) {
        super(aParent, aText, aPosition, anEndPosition);
    }
}
