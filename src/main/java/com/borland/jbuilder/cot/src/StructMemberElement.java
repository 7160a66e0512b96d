/*
 * Parses one member statement into a type element and its declarators. The first declarator stays
 * in this element, and each further one becomes a sibling member that reports this element's
 * positions and writes no text. The getters return null when parse() returns false.
 */
package com.borland.jbuilder.cot.src;

import com.borland.jbuilder.cot.CotStateMemberDef;
import com.borland.jbuilder.cot.CotTypeIdentifier;

import java.util.ArrayList;

/**
 * Source element for a member of a struct, exception or union.
 * <pre>
 * [member] :=
 *    type_spec declarator_list
 * </pre>
 */
class StructMemberElement extends SrcNamedMember implements CotStateMemberDef {
    String name;
    CotTypeIdentifier typeIdentifier;
    /**
     * Set only on members made for the extra declarators of a shared statement; null on the member
     * that owns the text.
     */
    StructMemberElement outer;

    protected void elementParse() throws SrcParseException {
        pushWhitespace();
        elements.add(typeSpecElement = parseTypeIdentifier());
        ArrayList extraDeclarators = new ArrayList();
        nextToken();
        int start = tokenStart;
        int end = parseDeclarators(extraDeclarators);
        elements.add(declaratorElement = new SrcNameElement(this, text, start, end));
        addExtraDeclarators(extraDeclarators);
        String localName = declaratorElement.getName();
        String baseType = typeSpecElement.getName();
        name = stripArrayDims(baseType, localName);
        String actualType = typeWithDims(baseType, localName);
        // When typeWithDims hands back the base type string itself, the parsed type element is the
        // member's type; otherwise a new type name holds the combined text.
        typeIdentifier = actualType == baseType ? typeSpecElement : new SrcTypeName(this, actualType);
        // Nothing may follow the declarators inside the member's span.
        parseError(nextToken().equals(""), Resources.getString(4));
    }

    SrcBaseElement newDeclarator(String declarator) {
        // The sibling's text is a statement of its own, e.g. "long b" for the second declarator of
        // "long a, b;", and it shares this member's parent.
        StructMemberElement member = new StructMemberElement(parent, typeSpecElement.getName() + " " + declarator);
        member.outer = this;
        return member;
    }

    public String getName() {
        return parse() ? name : null;
    }

    public void setName(String newName) {
        if (parse()) {
            name = newName;
            declaratorElement.setName(appendArrayDims(typeIdentifier.getName(), newName));
            // The rename is reported to the file's listeners as event 1007.
            getSrcFile().fire(1007, this);
        }
    }

    public CotTypeIdentifier getType() {
        return parse() ? typeIdentifier : null;
    }

    public boolean isPrivate() {
        return false;
    }

    public void setPrivate(boolean isPrivate) {
    }

    public int getStartPosition() {
        // A sibling has no span of its own, so it reports the span of the shared statement.
        return outer != null ? outer.getStartPosition() : super.getStartPosition();
    }

    public int getEndPosition() {
        return outer != null ? outer.getEndPosition() : super.getEndPosition();
    }

    public void out(StringBuffer buffer) {
        // Siblings write nothing, so the shared statement is written once.
        if (outer == null)
            super.out(buffer);
    }

    StructMemberElement(SrcBaseElement aParent, String aText, int aPosition, int anEndPosition) {
        super(aParent, aText, aPosition, anEndPosition);
    }

    StructMemberElement(SrcBaseElement aParent, String aText) {
        super(aParent, aText);
    }
}
