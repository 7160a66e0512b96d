package com.borland.jbuilder.cot.src;

/**
 * The characters between the quotes of a string literal, still escaped.
 */
class SrcStringLiteral extends SrcBaseElement {
    SrcStringLiteral(SrcBaseElement aParent, String aText, int startPos, int endPos) {
        super(aParent, aText, startPos, endPos);
    }
}
