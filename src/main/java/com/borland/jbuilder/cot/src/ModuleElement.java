/*
 * Parses "module name { ... }" by reading the keyword and the name and leaving the definitions to
 * parseBody. Both type lookups search only the module's own declarations, because a module
 * inherits nothing; SrcFile.getType reaches nested modules one name part at a time.
 */
package com.borland.jbuilder.cot.src;

import com.borland.jbuilder.cot.CotModule;
import com.borland.jbuilder.cot.CotType;

/**
 * Source element for a module.
 * <pre>
 * [module] :=
 *    'module' name '{' definition* '}'
 * </pre>
 */
class ModuleElement extends SrcTypeElement implements CotModule {

    protected void elementParse() throws SrcParseException {
        pushWhitespace();
        nextToken();
        expect("module");
        elements.add(new SrcTokenElement(this, text, tokenStart, tokenEnd - 1));
        parseTypeName();
        parseBody();
    }

    public CotType[] getDeclaredTypes() {
        return getDeclaredTypesOf();
    }

    public CotType getDeclaredType(String name) {
        return findDeclaredType(name);
    }

    /**
     * Same as getDeclaredType, unlike InterfaceElement.getType.
     */
    public CotType getType(String name) {
        return findDeclaredType(name);
    }

    public boolean isModule() {
        return true;
    }

    ModuleElement(SrcBaseElement aParent, String aText, int aPosition, int anEndPosition) {
        super(aParent, aText, aPosition, anEndPosition);
    }
}
