package com.borland.jbuilder.cot.src;

import com.borland.jbuilder.cot.CotFile;
import com.borland.jbuilder.cot.CotHint;
import com.borland.jbuilder.cot.CotHintContainer;
import com.borland.jbuilder.cot.CotMarker;
import com.borland.jbuilder.cot.CotMember;
import com.borland.jbuilder.cot.CotScoped;
import com.borland.jbuilder.cot.CotType;
import com.borland.jbuilder.cot.CotTypeDef;

import java.util.ArrayList;

/**
 * Base of the source elements that define a type (module, interface, value type, struct,
 * exception, union, enum, typedef, const): each is both the type and its definition.
 */
abstract class SrcTypeElement extends SrcStructuredElement implements CotType, CotTypeDef {

    // the name of the type, for the elements that have a name token of their own
    SrcNameElement typeNameElement;
    PragmaSupport pragmaSupport;

    /**
     * Returns null when parsing fails or when the element has no name token of its own.
     */
    public String getName() {
        if (parse() && typeNameElement != null)
            return typeNameElement.getName();
        return null;
    }

    /**
     * Does nothing when there is no name element; otherwise it marks this element modified so that
     * out() rebuilds its text from its elements, then calls the file's fire with this element.
     */
    public void setName(String newName) {
        if (parse() && typeNameElement != null) {
            typeNameElement.setName(newName);
            setModified();
            getSrcFile().fire(1004, this);
        }
    }

    /** Reads the type's name from the next token. */
    void parseTypeName() throws SrcParseException {
        nextToken();
        expectIdentifier();
        // tokenEnd is one past the character after the token, so tokenEnd - 1 is the exclusive
        // end: for "struct S {", S at 7 gives the range [7, 8).
        elements.add(typeNameElement = new SrcNameElement(this, text, tokenStart, tokenEnd - 1));
    }

    /**
     * A struct S inside a module whose scoped name is "::M" gives "::M::S"; with no CotScoped
     * ancestor the result is "::S".
     */
    public String getScopedName() {
        for (SrcBaseElement p = parent; p != null; p = p.parent) {
            if (p instanceof CotScoped)
                return ((CotScoped)p).getScopedName() + "::" + getName();
        }
        return "::" + getName();
    }

    public CotType getDeclaringType() {
        for (SrcBaseElement p = parent; p != null; p = p.parent) {
            if (p instanceof CotType)
                return (CotType)p;
        }
        return null;
    }

    public CotFile getDeclaringFile() {
        return getSrcFile();
    }

    public CotMember getMember(String name) {
        return find(getMembers(), name);
    }

    /**
     * Only the declared members are returned here; this base class adds no inherited ones.
     */
    public CotMember[] getMembers() {
        return getDeclaredMembers();
    }

    public CotMember getDeclaredMember(String name) {
        return find(getDeclaredMembers(), name);
    }

    /**
     * Builds a new array on each call, which is empty when the element fails to parse.
     */
    public CotMember[] getDeclaredMembers() {
        ArrayList list = new ArrayList();
        if (parse()) {
            for (int i = 0; i < elements.size(); i++) {
                if (elements.get(i) instanceof CotMember)
                    list.add(elements.get(i));
            }
        }
        return (CotMember[])list.toArray(new CotMember[list.size()]);
    }

    /**
     * Members with a null name are skipped, and when names repeat the first match in source order
     * wins.
     */
    static CotMember find(CotMember[] members, String name) {
        for (int i = 0; i < members.length; i++) {
            if (members[i].getName() != null && members[i].getName().equals(name))
                return members[i];
        }
        return null;
    }

    /** The types declared in this element's body. */
    CotType[] getDeclaredTypesOf() {
        ArrayList list = new ArrayList();
        if (parse()) {
            for (int i = 0; i < elements.size(); i++) {
                if (elements.get(i) instanceof CotType)
                    list.add(elements.get(i));
            }
        }
        return (CotType[])list.toArray(new CotType[list.size()]);
    }

    /**
     * The name must not be null, and a type whose name is null never matches.
     */
    CotType findDeclaredType(String name) {
        CotType[] types = getDeclaredTypesOf();
        for (int i = 0; i < types.length; i++) {
            if (name.equals(types[i].getName()))
                return types[i];
        }
        return null;
    }

    /**
     * A type is assignable only from itself, by identity.
     */
    public boolean isAssignableFrom(CotType type) {
        return type == this;
    }

    public CotType getComponentType() {
        return null;
    }

    public boolean isArray() { return false; }
    public boolean isFixed() { return false; }
    public boolean isWString() { return false; }
    public boolean isString() { return false; }
    public boolean isSequence() { return false; }
    public boolean isConst() { return false; }
    public boolean isAlias() { return false; }
    public boolean isUnion() { return false; }
    public boolean isStruct() { return false; }
    public boolean isEnum() { return false; }
    public boolean isException() { return false; }
    public boolean isValueBox() { return false; }
    public boolean isValue() { return false; }
    public boolean isInterface() { return false; }
    public boolean isModule() { return false; }
    public boolean isPrimitive() { return false; }

    /**
     * Made on first use; the element must belong to a SrcFile by then, because getSrcFile() is
     * dereferenced.
     */
    PragmaSupport getPragmaSupport() {
        if (pragmaSupport == null)
            pragmaSupport = new PragmaSupport(this, getSrcFile().getPragmaRegistry());
        return pragmaSupport;
    }

    public void setVersion(String version) {
        getPragmaSupport().setVersion(version);
    }

    public String getVersion() {
        return getPragmaSupport().getVersion();
    }

    public void setRepositoryId(String id) {
        getPragmaSupport().setRepositoryId(id);
    }

    public String getRepositoryId() {
        return getPragmaSupport().getRepositoryId();
    }

    public CotTypeDef getCotTypeDef() {
        return this;
    }

    public CotType getCotType() {
        return this;
    }

    // hints


    public String getPragmaName() {
        return getScopedName();
    }

    /**
     * Returns the first hint with the given name, or null; the name must not be null.
     */
    static CotHint findHint(CotHintContainer container, String name) {
        CotHint[] hints = container.getHints();
        for (int i = 0; i < hints.length; i++) {
            if (name.equals(hints[i].getName()))
                return hints[i];
        }
        return null;
    }

    /**
     * For "typedef long A, B[2];" the element for A makes a further AliasElement for "B[2]" that
     * uses the base type name and refers back to A. Other type elements return null, so
     * addExtraDeclarators adds nothing for them.
     */
    SrcBaseElement newDeclarator(String declarator) {
        if (this instanceof AliasElement) {
            AliasElement alias = (AliasElement)this;
            return new AliasElement(parent, alias.baseType.getName(), declarator, alias);
        }
        return null;
    }

    public String toString() {
        return getScopedName();
    }

    SrcTypeElement(SrcBaseElement aParent, String aText, int startPos, int endPos) {
        super(aParent, aText, startPos, endPos);
    }

    SrcTypeElement(SrcBaseElement aParent, String aText) {
        super(aParent, aText);
    }
}
