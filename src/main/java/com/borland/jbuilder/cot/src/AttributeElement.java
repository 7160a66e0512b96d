/*
 * Parses one attribute declaration and keeps its parts as child elements. In a list such as
 * "attribute long a, b", the first name goes into declaratorElement and the other names go to
 * addExtraDeclarators. newDeclarator turns each extra name into a sibling AttributeElement over
 * synthesized text, and that sibling's outer points back here. The getters parse on demand and
 * give null or false when the parse fails.
 */
package com.borland.jbuilder.cot.src;

import com.borland.jbuilder.cot.CotAttribute;
import com.borland.jbuilder.cot.CotTypeIdentifier;

import java.util.ArrayList;

/**
 * Source element for an attribute of an interface or value type.
 * <pre>
 * [attribute] :=
 *    ['readonly'] 'attribute' type_spec declarator_list
 * </pre>
 */
class AttributeElement extends SrcNamedMember implements CotAttribute {
    boolean readonly;
    /**
     * Set only on siblings made by newDeclarator; such a sibling takes its positions from outer
     * and writes nothing.
     */
    AttributeElement outer;

    protected void elementParse() throws SrcParseException {
        pushWhitespace();
        nextToken();
        readonly = aBasicToken.equals("readonly");
        if (readonly) {
            elements.add(new SrcTokenElement(this, text, tokenStart, tokenEnd - 1));
            nextToken();
        }
        expect("attribute");
        elements.add(new SrcTokenElement(this, text, tokenStart, tokenEnd - 1));
        elements.add(typeSpecElement = parseTypeIdentifier());
        ArrayList extraDeclarators = new ArrayList();
        nextToken();
        int start = tokenStart;
        int end = parseDeclarators(extraDeclarators);
        elements.add(declaratorElement = new SrcNameElement(this, text, start, end));
        addExtraDeclarators(extraDeclarators);
        // Nothing may follow the declarators, and any leftover token reports message 4.
        parseError(nextToken().equals(""), Resources.getString(4));
    }

    SrcBaseElement newDeclarator(String declarator) {
        AttributeElement attribute = new AttributeElement(parent,
                (readonly ? "readonly " : "") + "attribute " + typeSpecElement.getName() + " " + declarator);
        attribute.outer = this;
        return attribute;
    }

    public String getName() {
        return parse() ? declaratorElement.getName() : null;
    }

    public CotTypeIdentifier getType() {
        return parse() ? typeSpecElement : null;
    }

    public boolean isReadonly() {
        return parse() && readonly;
    }

    public int getStartPosition() {
        return outer != null ? outer.getStartPosition() : super.getStartPosition();
    }

    public int getEndPosition() {
        return outer != null ? outer.getEndPosition() : super.getEndPosition();
    }

    /**
     * A sibling's text already lies inside the outer element, so writing it too would duplicate it
     * in the output.
     */
    public void out(StringBuffer buffer) {
        if (outer == null)
            super.out(buffer);
    }

    AttributeElement(SrcBaseElement aParent, String aText, int aPosition, int anEndPosition) {
        super(aParent, aText, aPosition, anEndPosition);
    }

    AttributeElement(SrcBaseElement aParent, String aText) {
        super(aParent, aText);
    }
}
