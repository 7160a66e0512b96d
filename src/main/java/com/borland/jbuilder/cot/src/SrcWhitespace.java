package com.borland.jbuilder.cot.src;

/**
 * Whitespace between the elements of a source file.
 */
class SrcWhitespace extends SrcBaseElement {
    SrcWhitespace(SrcBaseElement aParent, String aText) {
        super(aParent, aText);
    }

    SrcWhitespace(SrcBaseElement aParent, String aText, int startPos, int endPos) {
        super(aParent, aText, startPos, endPos);
    }
}
