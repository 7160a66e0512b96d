package com.borland.jbuilder.cot.src;

import com.borland.jbuilder.cot.CotAlias;
import com.borland.jbuilder.cot.CotAliasDef;
import com.borland.jbuilder.cot.CotType;
import com.borland.jbuilder.cot.CotTypeIdentifier;

import java.util.ArrayList;

// group: elements used by the object model

/**
 * Source element for a type definition.
 * <pre>
 * [alias] :=
 *    'typedef' type_spec declarator
 * </pre>
 */
class AliasElement extends SrcTypeElement implements CotAliasDef, CotAlias {


    // derived references

    SrcNameElement nameElement;

    // active references

    String name;
    /**
     * Set for the second and later declarators of one typedef; such elements share the first one's
     * span and write out only their name.
     */
    AliasElement outer;
    // type as declared before the declarator
    CotTypeIdentifier baseType;
    // type including the array dimensions of the declarator, if any
    CotTypeIdentifier componentType;

//  Returns the value of the baseType attribute
    public CotType getComponentType()
    {
        // componentType is null when the declarator has no array bounds, so the base type answers
        // instead.
        if ( parse() ) {
            if (componentType!=null)
                return componentType.getCotType();
            else
                return baseType.getCotType();
        } else
            return null;
    }

    /**
        Returns true or false whether this type is an aliased type or not.
    */
    public boolean isAlias() {
        return true;
    }

    /**
        Sets the name attribute to newName and updates the declarator
        in the source.
    */
    public void setName(String newName) {
        if ( parse() ) {
            name=newName;
            // Array bounds stay on the declarator: type "long[5]" and new name "x" give "x[5]".
            nameElement.setName(appendArrayDims(componentType!=null ? componentType.getName() : baseType.getName(),newName));
            setModified();
            getSrcFile().fire(1004,this);
        }
    }

    /**
        Return the value of the name attribute
        @return the alias's name attribute
    */
    public String getName() {
        if ( parse() )
            return name;
        else
            return null;
    }

    /**
     * Moves the bounds of oldType onto newName: ("long[5][2]", "x") gives "x[5][2]".
     */
    static String appendArrayDims(String oldType, String newName) {
        int dims = oldType.indexOf('[');
        return ( dims < 0 ? newName : newName+oldType.substring(dims));
    }

    /**
     * newName is not used: "long[5]" gives "long".
     */
    static String baseTypeName(String oldType, String newName)
    {
        int dims = oldType.indexOf('[');
        return (dims<0 ? oldType : oldType.substring(0,dims));
    }

    /**
     * oldType is not used: "x[5]" gives "x".
     */
    static String stripArrayDims(String oldType, String newName) {
        int dims = newName.indexOf('[');
        return ( dims < 0 ? newName : newName.substring(0,dims));
    }


    /**
    * Returns the declaration type for this alias definition.
    *
    * @return the type declaration (parent) for the alias definition
    */
    public CotType getDeclaringType() {
        if (outer==null)
            return super.getDeclaringType();
        else
            return outer.getDeclaringType();
    }

    /**
     * Moves the declarator's bounds onto the type: ("long", "x[5]") gives "long[5]". Without
     * bounds, oldType itself is returned.
     */
    static String typeWithDims(String oldType, String newName) {
        int dims = newName.indexOf('[');
        return ( dims < 0 ? oldType : oldType+newName.substring(dims));
    }

    /**
     * Only the alias name is examined.
     */
    static boolean isNotArray(String typeName, String aliasName) {
        return ( aliasName.indexOf('[') < 0 );
    }

    // regenerate member name

    void refreshNames() {
        String localName     = nameElement.getName();
        String baseTypeName  = baseType.getName();

        // overwrite any existing names
        name = stripArrayDims(baseTypeName,localName);

        // The test below compares references on purpose. typeWithDims returns the same String when
        // the declarator has no bounds and a new one when it has, so text without bounds never
        // gets a componentType.
        String actualType    = typeWithDims(baseTypeName,localName);

        // create or reuse the type element
        if (baseTypeName != actualType) {
            if (componentType == null) {
                componentType = new SrcTypeName(this, actualType);
            }
            else {
                ((SrcTypeName)componentType).setName(actualType);
            }
        }
        else {
            componentType = null;
        }
    }

    protected void elementParse() throws SrcParseException {
        // reset derived references

        baseType = null;
        nameElement = null;

        // start parsing source

        pushWhitespace();
        aBasicToken = nextToken(); // get the "typedef" token

        // expect the text to read "typedef":

        expect("typedef");

        // insert a SrcTokenElement into the model tree for "typedef"

        elements.add(new SrcTokenElement(this, text, tokenStart, tokenEnd-1));
        // The type may span several tokens, so parseTypeIdentifier reads it whole.
        baseType = (CotTypeIdentifier)parseTypeIdentifier();

        elements.add(baseType);

        ArrayList extraDeclarators = new ArrayList<>();

        aBasicToken = readToken(true);

        // Only the first declarator becomes this element's name; further ones are collected for
        // addExtraDeclarators.
        int start = tokenStart;                       // start source position of declarator
        int end = parseDeclarators(extraDeclarators); // end position for declarator

        // add the SrcNameElement for the name
        nameElement = new SrcNameElement(this,text,start,end);
        elements.add(nameElement);

        addExtraDeclarators(extraDeclarators);

        // refresh active references for type_identifier, and member name
        refreshNames();

        // if we have a look ahead token, we must expect a ';'

        if ( aLookAhead != -1 ) {
            // A trailing ';' is optional at the end of the text; any other following token must be
            // ';'.
            expect(";");
        }
    }

    public void out(StringBuffer buffer)
    {
        if (outer==null) super.out(buffer);
        else buffer.append(nameElement.getName());
    }

    AliasElement(SrcBaseElement aParent, String aText, int aPosition, int anEndPosition) {
        super(aParent, aText, aPosition, anEndPosition);
    }

    /**
        Constructs a newly allocated AliasElement for the specified type
        and declarator.
        @param aParent the parent model element
        @param typeText the type text for this element
        @param declarator the name of this element
    */
    AliasElement(SrcBaseElement aParent, String typeText, String declarator) {
        // ("long[5]", "x") gives "typedef long x[5]". A declarator with bounds of its own is
        // written after typeText unchanged.
        super(
            aParent,
             (
                isNotArray(typeText, declarator) ?
                "typedef "+baseTypeName(typeText,declarator)+" "+appendArrayDims(typeText,declarator) :
                "typedef "+typeText+" "+declarator
             )
        );
    }

    //------------------------------------------------------------------------------
    //  Constructors
    //------------------------------------------------------------------------------

    /**
        Constructs a newly allocated AliasElement for the specified type
        and declarator,
        @param aParent the parent model element
        @param typeText the type text for this element
        @param declarator the name of this element
        @param firstElement the primary element of the declarator list
    */
    AliasElement(SrcBaseElement aParent, String typeText, String declarator, AliasElement firstElement) {
        this(aParent,typeText,declarator);
        // outer is set after the text is built; from then on out writes only the name and
        // positions come from the first element.
        outer = firstElement;
    }

    /**
    * Return the end of the characters in the source for this alias.
    */
    public int getEndPosition() {
        return (outer!=null ? outer.getEndPosition() : super.getEndPosition());
    }

    /**
    * Return the start of the characters in the source for this alias.
    */
    public int getStartPosition() {
        return (outer!=null ? outer.getStartPosition() : super.getStartPosition());
    }

}
