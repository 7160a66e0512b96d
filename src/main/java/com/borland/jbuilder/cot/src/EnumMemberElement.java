package com.borland.jbuilder.cot.src;

import com.borland.jbuilder.cot.CotMember;
import com.borland.jbuilder.cot.CotType;

/**
 * One enumerator of an enum.
 */
class EnumMemberElement extends SrcStructuredElement implements CotMember {

    /**
     * Nothing to parse here, because the span is a single identifier.
     */
    protected void elementParse() {
    }


    public CotType getDeclaringType() {
        return (CotType)parent;
    }

    public String getScopedName() {
        return getDeclaringType().getScopedName() + "::" + getName();
    }

    public String getName() {
        return SrcTypeName.normalize(getText());
    }

    public String getPragmaName() {
        return getDeclaringType().getScopedName() + "." + getName();
    }

    public String toString() {
        return getName();
    }

    EnumMemberElement(SrcBaseElement aParent, String aText, int startPos, int endPos) {
        super(aParent, aText, startPos, endPos);
    }
}
