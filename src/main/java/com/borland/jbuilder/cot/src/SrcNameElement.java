package com.borland.jbuilder.cot.src;

/**
 * An identifier or declarator of the source; its name is its text without whitespace.
 */
class SrcNameElement extends SrcBaseElement {
    String getName() {
        return SrcTypeName.normalize(getText());
    }

    void setName(String name) {
        setText(name);
    }

    SrcNameElement(SrcBaseElement aParent, String aText) {
        super(aParent, aText);
    }

    SrcNameElement(SrcBaseElement aParent, String aText, int startPos, int endPos) {
        super(aParent, aText, startPos, endPos);
    }
}
