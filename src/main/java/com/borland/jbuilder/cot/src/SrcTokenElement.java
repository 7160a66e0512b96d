package com.borland.jbuilder.cot.src;

/**
 * A single token of the source, such as a keyword or a punctuation mark.
 */
class SrcTokenElement extends SrcBaseElement {
    SrcTokenElement(SrcBaseElement aParent, String aText) {
        super(aParent, aText);
    }

    SrcTokenElement(SrcBaseElement aParent, String aText, int startPos, int endPos) {
        super(aParent, aText, startPos, endPos);
    }
}
