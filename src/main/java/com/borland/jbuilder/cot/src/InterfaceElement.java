/*
 * Parses the header of an interface or value type and then hands the rest to parseBody. Each name
 * after ':' goes into baseNames and each name after 'supports' goes into supportedNames. Base
 * names are resolved on demand through the file's TypeResolver, and getMembers and getType walk
 * those bases. Three guard flags stop any walk that comes back to this element, so a cycle such as
 * A : B with B : A ends instead of recursing without limit.
 */
package com.borland.jbuilder.cot.src;

import com.borland.jbuilder.cot.CotInterface;
import com.borland.jbuilder.cot.CotMember;
import com.borland.jbuilder.cot.CotType;

import java.util.ArrayList;

/**
 * Source element for an interface or a value type.
 * <pre>
 * [interface] :=
 *    ['abstract'|'local'] 'interface' name [':' scoped_name {',' scoped_name}] '{' export* '}'
 * [value] :=
 *    ['abstract'|'custom'] 'valuetype' name [':' ['truncatable'] scoped_name ...] ['supports' scoped_name ...] '{' ... '}'
 * </pre>
 */
class InterfaceElement extends SrcTypeElement implements CotInterface {
    boolean value;
    // the inherited (and, for value types, supported) interfaces as written
    ArrayList baseNames = new ArrayList();
    ArrayList supportedNames = new ArrayList();
    /**
     * Set while the base names are being resolved, so a nested call sees it and returns an empty
     * array.
     */
    private boolean resolvingBases;
    private boolean walkingMembers;
    private boolean walkingTypes;

    int bodyKind() {
        // Body kind code: 2 for a value type, 1 for an interface.
        return value ? 2 : 1;
    }

    protected void elementParse() throws SrcParseException {
        // Cleared first so that parsing again does not append the names twice.
        baseNames.clear();
        supportedNames.clear();
        pushWhitespace();
        nextToken();
        if (aBasicToken.equals("abstract") || aBasicToken.equals("local") || aBasicToken.equals("custom")) {
            elements.add(new SrcTokenElement(this, text, tokenStart, tokenEnd - 1));
            nextToken();
        }
        expectOneOf("interface", "valuetype");
        elements.add(new SrcTokenElement(this, text, tokenStart, tokenEnd - 1));
        parseTypeName();
        // For "valuetype V : truncatable B supports I" this gives baseNames [B] and supportedNames
        // [I]; the tokens ':', ',' and 'truncatable' are skipped.
        ArrayList names = baseNames;
        while (!peekToken().equals("{")) {
            nextToken();
            // Text that ends before '{' reports message 2.
            parseError(aBasicToken.length() > 0, Resources.getString(2));
            if (aBasicToken.equals("supports"))
                names = supportedNames;
            else if (!aBasicToken.equals(":") && !aBasicToken.equals(",") && !aBasicToken.equals("truncatable")) {
                int start = tokenStart;
                int end = getTypeEnd();
                SrcTypeName base = new SrcTypeName(this, text, start, end);
                elements.add(base);
                names.add(base);
            }
        }
        parseBody();
    }

    /** The interfaces (or value types) this one inherits from, as far as they resolve. */
    CotType[] getBaseTypes() {
        ArrayList list = new ArrayList();
        // base names resolve in the enclosing scope; a cycle of bases ends here
        if (parse() && !resolvingBases) {
            resolvingBases = true;
            try {
                for (int i = 0; i < baseNames.size(); i++) {
                    CotType type = getSrcFile().getResolver().resolveType(this, ((SrcTypeName)baseNames.get(i)).getName());
                    // A base that resolves to this type itself is dropped, and names that do not
                    // resolve are left out.
                    if (type != null && type != this)
                        list.add(type);
                }
            }
            finally {
                resolvingBases = false;
            }
        }
        return (CotType[])list.toArray(new CotType[list.size()]);
    }

    /** The declared members followed by the inherited ones. */
    public CotMember[] getMembers() {
        ArrayList list = new ArrayList();
        CotMember[] declared = getDeclaredMembers();
        for (int i = 0; i < declared.length; i++)
            list.add(declared[i]);
        // On reentry through a cycle, only the declared members are returned.
        if (!walkingMembers) {
            walkingMembers = true;
            try {
                CotType[] bases = getBaseTypes();
                for (int i = 0; i < bases.length; i++) {
                    CotMember[] inherited = bases[i].getMembers();
                    for (int j = 0; j < inherited.length; j++) {
                        // A member reached through two bases, as with a shared base, is listed
                        // once.
                        if (!list.contains(inherited[j]))
                            list.add(inherited[j]);
                    }
                }
            }
            finally {
                walkingMembers = false;
            }
        }
        return (CotMember[])list.toArray(new CotMember[list.size()]);
    }

    public CotType getDeclaredType(String name) {
        return findDeclaredType(name);
    }

    /** A type declared here or in an inherited interface. */
    public CotType getType(String name) {
        // Own declarations win. Otherwise the bases are tried in order and the first match is
        // taken, skipping any base that is not a CotInterface.
        CotType type = findDeclaredType(name);
        if (type == null && !walkingTypes) {
            walkingTypes = true;
            try {
                CotType[] bases = getBaseTypes();
                for (int i = 0; i < bases.length && type == null; i++) {
                    if (bases[i] instanceof CotInterface)
                        type = ((CotInterface)bases[i]).getType(name);
                }
            }
            finally {
                walkingTypes = false;
            }
        }
        return type;
    }

    public boolean isInterface() {
        return !value;
    }

    public boolean isValue() {
        return value;
    }

    InterfaceElement(SrcBaseElement aParent, String aText, int aPosition, int anEndPosition, boolean value) {
        super(aParent, aText, aPosition, anEndPosition);
        this.value = value;
    }
}
