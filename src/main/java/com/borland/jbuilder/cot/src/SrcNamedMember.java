package com.borland.jbuilder.cot.src;

import com.borland.jbuilder.cot.CotHint;
import com.borland.jbuilder.cot.CotHintContainer;
import com.borland.jbuilder.cot.CotMarker;
import com.borland.jbuilder.cot.CotMember;
import com.borland.jbuilder.cot.CotType;
import com.borland.jbuilder.cot.CotTypeIdentifier;

/**
 * Base of the members declared as "type declarator": struct and value type members, attributes.
 * A declarator list gives one element per declarator; the further ones refer to the first.
 */
abstract class SrcNamedMember extends SrcStructuredElement implements CotMember, CotHintContainer {

    SrcNameElement declaratorElement;
    CotTypeIdentifier typeSpecElement;

    /** Moves the bounds of oldType onto newName: ("long[5][2]", "x") gives "x[5][2]". */
    static String appendArrayDims(String oldType, String newName) {
        return AliasElement.appendArrayDims(oldType, newName);
    }

    /** "long[5]" gives "long". */
    static String baseTypeName(String oldType, String newName) {
        return AliasElement.baseTypeName(oldType, newName);
    }

    /** "x[5]" gives "x". */
    static String stripArrayDims(String oldType, String newName) {
        return AliasElement.stripArrayDims(oldType, newName);
    }

    /** ("long", "x[5]") gives "long[5]". */
    static String typeWithDims(String oldType, String newName) {
        return AliasElement.typeWithDims(oldType, newName);
    }

    static boolean isNotArray(String typeName, String memberName) {
        return AliasElement.isNotArray(typeName, memberName);
    }

    public CotType getDeclaringType() {
        for (SrcBaseElement p = parent; p != null; p = p.parent) {
            if (p instanceof CotType)
                return (CotType)p;
        }
        return null;
    }

    public String getScopedName() {
        CotType type = getDeclaringType();
        return (type != null ? type.getScopedName() : "") + "::" + getName();
    }

    /** Interface members are named by scope ("::M::I::a"), others as "::M::S.a". */
    public String getPragmaName() {
        CotType type = getDeclaringType();
        if (type == null || type.isInterface())
            return getScopedName();
        return type.getScopedName() + "." + getName();
    }

    SrcBaseElement newDeclarator(String declarator) {
        if (this instanceof StateMemberElement)
            return new StateMemberElement(parent, typeSpecElement.getName(), declarator, (StateMemberElement)this);
        return null;
    }

    public String toString() {
        return getScopedName();
    }

    SrcNamedMember(SrcBaseElement aParent, String aText, int startPos, int endPos) {
        super(aParent, aText, startPos, endPos);
    }

    SrcNamedMember(SrcBaseElement aParent, String aText) {
        super(aParent, aText);
    }
}
