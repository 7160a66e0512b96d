package com.borland.jbuilder.cot.src;

import com.borland.jbuilder.cot.CotType;
import com.borland.jbuilder.cot.CotTypeIdentifier;

/**
 * A type as written in the source ("long", "unsigned long", "::M::S", "sequence<long, 10>"),
 * resolved to its CotType through the file's type resolver.
 */
class SrcTypeName extends SrcBaseElement implements CotTypeIdentifier {

    /**
     * Whitespace runs become one blank and go away next to "::", '<', '>' and ',', except that a
     * comma is followed by one blank: "sequence < long ,10 >" gives "sequence<long, 10>".
     */
    static String normalize(String s) {
        String t = s.trim().replaceAll("\\s+", " ");
        t = t.replaceAll(" ?(::|<|>|,|\\[|\\]) ?", "$1");
        return t.replace(",", ", ");
    }

    public String getName() {
        return normalize(getText());
    }

    void setName(String name) {
        setText(name);
    }

    public CotType getCotType() {
        SrcFile file = getSrcFile();
        if (file == null)
            return null;
        return file.getResolver().resolveType(this, getName());
    }

    public String toString() {
        return getName();
    }

    SrcTypeName(SrcBaseElement aParent, String aText) {
        super(aParent, aText);
    }

    SrcTypeName(SrcBaseElement aParent, String aText, int startPos, int endPos) {
        super(aParent, aText, startPos, endPos);
    }
}
