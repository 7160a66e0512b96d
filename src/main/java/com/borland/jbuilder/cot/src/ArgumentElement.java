package com.borland.jbuilder.cot.src;

import com.borland.jbuilder.cot.CotArgument;
import com.borland.jbuilder.cot.CotHintContainer;
import com.borland.jbuilder.cot.CotMarker;
import com.borland.jbuilder.cot.CotOperation;
import com.borland.jbuilder.cot.CotPragma;
import com.borland.jbuilder.cot.CotTypeIdentifier;

// group: elements used by the object model

/**
 * Source element for an operation argument.
 * <pre>
 * [operation argument] :=
 *    operation_mode type_identifier name
 * </pre>
 */
class ArgumentElement extends SrcStructuredElement implements CotArgument {

    // derived references

    SrcNameElement nameElement;

    // source items

    SrcTokenElement modeToken;
    // declared mode, an index into MODE_KEYWORDS
    int modeIndex;
    /**
     * Ordered so that a mode index from getMode, or one passed to setMode, selects its keyword
     * text.
     */
    static final String[] MODE_KEYWORDS = { "in", "out", "inout" };

    // maps the keyword code of a mode token to an index into MODE_KEYWORDS
    private int modeCode(int keywordCode) {
        // The returned indexes do not follow the order of the cases, so the second and third codes
        // map to 2 and 1. Any other code yields -1, which getMode then reports.
        switch ( keywordCode ) {
            case 33554446: return 0;
            case 33554447: return 2;
            case 33554451: return 1;
            default: return -1;
        }
    }

    SrcTypeName typeElement;

    // pragmas are added to the element enclosing the declaring operation
    CotPragma addPragma(CotMarker aMarker, boolean searchBackwards, String pragmaText) {
        // The directive goes to the parent of the operation found by walking up from this
        // argument, so this needs an enclosing operation.
        return (CotPragma)((SrcStructuredElement)((SrcStructuredElement)getDeclaringOperation()).parent).addDirective
                                           (aMarker, searchBackwards, pragmaText);
    }

    // SourceElement

    protected void elementParse() throws SrcParseException {
        // reset derived references

        modeIndex = -1;
        // The references are cleared first so that a reparse that fails keeps none from an earlier
        // parse.
        typeElement = null;
        nameElement = null;

        // start parsing source

        pushWhitespace();
        aBasicToken = nextToken();
        tokenCode = SrcStructuredElement.keywordCode(aBasicToken);

        // mode keywords carry the 0x2000000 flag in their keyword code
        if ( (tokenCode & 0x2000000) != 0 ) {
            modeIndex = modeCode(tokenCode);

            modeToken = new SrcTokenElement(this, text, tokenStart, tokenEnd-1);
            elements.add(modeToken);
        } else {
            // reset derived references

            modeIndex = -1;

            modeToken = null;

            // signal error

            parseError(false, Resources.getString(10));
        }

        // Type Name

        aBasicToken = nextToken();
        int typeNameStart = tokenStart;
        int typeNameEnd = getTypeEnd();

        typeElement = new SrcTypeName(this, text, typeNameStart, typeNameEnd);
        elements.add(typeElement);

        // An empty token means the text ended before a type name, so the references gathered so
        // far are cleared and a parse error is reported.
        if ( aBasicToken.equals("") ) {
            // reset derived references

            modeIndex = -1;

            modeToken = null;
            typeElement = null;

            // signal error

            parseError(false, Resources.getString(12));
        }

        // The token after the type name is taken as the argument name.
        aBasicToken = nextToken();

        this.nameElement = new SrcNameElement(this, text, tokenStart, tokenEnd-1);
        elements.add(this.nameElement);

        // An empty name token means the text ended early. Otherwise a pending look-ahead token
        // means more text follows the name, which the grammar does not allow.
        if ( aBasicToken.equals("") ) {
            // reset derived references

            modeIndex = -1;
            modeToken = null;
            typeElement = null;
            nameElement = null;

            // signal error

            parseError(false, Resources.getString(11));
        } else if ( aLookAhead != -1 ) {
            // reset derived references

            modeIndex = -1;
            modeToken = null;
            typeElement = null;
            nameElement = null;

            // signal error

            parseError(false, Resources.getString(1));
        }
    }

    public String getPragmaName() {
        // For an operation scoped as M::I::op and an argument x, this gives M::I::op.x.
        // TypeResolver.findHintContainer splits such a name at its first dot and resolves the rest
        // through getArgument.
        return getDeclaringOperation().getScopedName() + "." + getName();
    }

    public void setName(String newName) {
        if ( parse() ) {
            getSrcFile().getHintIndex().invalidate();
            nameElement.setName(newName);
            getSrcFile().getHintIndex().update((CotHintContainer)this);
            getSrcFile().fire(1007, getDeclaringOperation());
        }
    }

    public String getName() {
        if ( parse() )
            return nameElement.getName();
        else
            return null;
    }

    public void setType(String newName) {
        if ( parse() ) {
            typeElement.setName(newName);
            setModified();
            getSrcFile().fire(1007, getDeclaringOperation());
        }
    }

    public CotTypeIdentifier getType() {
        if ( parse() )
            return typeElement;
        else
            return null;
    }

    public void setMode(int argumentMode) {
        // Modes outside 0 to 2 are ignored without notice. Both the keyword token and the cached
        // index change, so getMode agrees with the source.
        if ( parse() && argumentMode>=0 && argumentMode<MODE_KEYWORDS.length ) {
            modeToken.setText(MODE_KEYWORDS[argumentMode]);
            modeIndex = argumentMode;
            getSrcFile().fire(1007, getDeclaringOperation());
        }
    }

    public int getMode() {
        // -1 means the source did not parse or its first token was not a recognized mode keyword.
        if ( parse() )
            return modeIndex;
        else
            return -1;
    }

    public CotOperation getDeclaringOperation() {
        SrcBaseElement aBaseElement = parent;
        // Climbs past any intermediate elements to the nearest CotOperation ancestor, giving null
        // when there is none.
        while ( aBaseElement != null ) {
            if ( aBaseElement instanceof CotOperation )
                return (CotOperation)aBaseElement;
            else
                aBaseElement = aBaseElement.parent;
        }

        return null;
    }

    /**
     * The text is joined with single spaces: in, long and count give "in long count", which
     * elementParse reads back as mode, type and name.
     */
    ArgumentElement(SrcBaseElement aParent, String modeKeyword , String typeIdentifier, String argName) {
        // construct text for identifier

        super(
              aParent,
              modeKeyword+" "+typeIdentifier+" "+argName
             );
    }

    /**
     * Refers to the region from aPosition to anEndPosition of an existing text buffer instead of
     * building new text.
     */
    ArgumentElement(SrcBaseElement aParent, String aText, int aPosition, int anEndPosition) {
        super(aParent, aText, aPosition, anEndPosition);
    }
}
