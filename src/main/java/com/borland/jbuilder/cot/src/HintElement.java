package com.borland.jbuilder.cot.src;

import com.borland.jbuilder.cot.CotHint;
import com.borland.jbuilder.cot.CotPragma;
import com.borland.jbuilder.cot.util.StringEscaping;

/**
 * Source element for a name="value" hint.
 */
class HintElement extends SrcStructuredElement implements CotHint {

    // derived

    SrcNameElement nameElement;

    // synthesized

    SrcStringLiteral valueElement;
    String cachedValue;

    // SrcBaseElement

    protected void elementParse() throws SrcParseException {
        pushWhitespace();

        // the first element is the name

        aBasicToken=nextToken();
        elements.add(nameElement=new SrcNameElement(this, text, tokenStart, tokenEnd-1));

        // and then the equals sign

        aBasicToken=nextToken();
        expect("=");
        elements.add(new SrcTokenElement(this, text, tokenStart, tokenEnd-1));

        // and then the String literal

        aBasicToken=nextToken();
        // The value token must be at least two characters long and must start and end with a
        // double quote, so a lone quote fails.
        parseError( (aBasicToken.length()>=2 && aBasicToken.charAt(0)=='\"' && aBasicToken.charAt(aBasicToken.length()-1)=='\"'),
                    Resources.getString(8)
                  );
        // The value region skips the opening quote and stops one before the element's own end,
        // which leaves out the closing quote.
        elements.add(valueElement = new SrcStringLiteral( this, text, tokenStart+1, endPosition-1 ));
    }


    // CotHint methods

    /**
    * Returns the CotPragma this hint is attached to.
    *
    * @return the pragma
    */
    public CotPragma getPragma() {

        // find the nearest pragma in the element hierarchy

        SrcBaseElement element = parent;
        while ( element!=null ) {
            if (element instanceof CotPragma ) return (CotPragma)element;
            element=element.parent;
        }
        return null;
    }

    /**
    * Returns the escaped version of the string value
    * associated with this hint, as parsed from the source
    *
    * @return the value
    */
    public String getEscapedValue() {
        // Only Unicode escapes are resolved here; getValue resolves all escapes.
        if ( parse() )
            return com.borland.jbuilder.cot.util.StringEscaping.unescapeUnicode(valueElement.getText());
        else
            return null;
    }

    /**
    *
    * @return the unescaped (normalized) value
    */
    public String getValue() {
        if ( parse() ) {

            // Computed on the first call and reused afterwards.
            if (cachedValue==null)
                cachedValue=StringEscaping.unescapeString(valueElement.getText(),true);

            return cachedValue;
        }
        else
            return null;
    }

    /**
    * Returns the name part of this hint.
    *
    * @return the name
    */
    public String getName() {
        return (parse() ? nameElement.getName() : null);
    }

    HintElement(SrcBaseElement aParent, String aText, int aPosition, int anEndPosition) {
        super(aParent, aText, aPosition, anEndPosition);
    }

    HintElement(SrcBaseElement aParent, String aName, String aValue) {
        // Uses the same flag value as the unescapeString call in getValue.
        super(aParent, aName+"="+com.borland.jbuilder.cot.util.StringEscaping.escapeString(aValue, true));
    }

}
