/*
 * Parses a struct or exception declaration: elementParse checks the keyword, records it and the
 * type name, then parseMembers turns each member statement of the body into a StructMemberElement
 * child until the closing brace. The keyword alone decides isStruct and isException.
 */
package com.borland.jbuilder.cot.src;

/**
 * Source element for a struct or an exception.
 * <pre>
 * [struct] :=
 *    ('struct'|'exception') name '{' member* '}'
 * </pre>
 */
class StructElement extends SrcTypeElement {
    /**
     * True for the 'exception' keyword, false for 'struct'; isStruct returns its negation, so
     * exactly one of the two holds.
     */
    boolean exception;

    protected void elementParse() throws SrcParseException {
        pushWhitespace();
        nextToken();
        expectOneOf("struct", "exception");
        exception = aBasicToken.equals("exception");
        elements.add(new SrcTokenElement(this, text, tokenStart, tokenEnd - 1));
        parseTypeName();
        nextToken();
        expect("{");
        parseMembers(this);
    }

    /**
     * Reads "type declarators;" members up to the closing '}' of the body.
     */
    static void parseMembers(SrcStructuredElement owner) throws SrcParseException {
        while (true) {
            owner.nextToken();
            // Requires a token: an empty one means the text ran out before the closing brace.
            owner.parseError(owner.aBasicToken.length() > 0, Resources.getString(3));
            if (owner.aBasicToken.equals("}"))
                return;
            int start = owner.tokenStart;
            int end = owner.findTerminator(start);
            StructMemberElement member = new StructMemberElement(owner, owner.text, start, end);
            owner.elements.add(member);
            member.parse();
            // Declarators after the first, as in "long a, b;", come back as separate member
            // elements and join the owner's children after the first.
            owner.elements.addAll(member.extraElements);
            // Resumes just past the ';' found at the terminator, if there is one, so the next pass
            // reads the following member.
            owner.scanPosition = end < owner.endPosition && owner.text.charAt(end) == ';' ? end + 1 : end;
        }
    }

    public boolean isStruct() {
        return !exception;
    }

    public boolean isException() {
        return exception;
    }

    StructElement(SrcBaseElement aParent, String aText, int aPosition, int anEndPosition) {
        super(aParent, aText, aPosition, anEndPosition);
    }
}
