package com.borland.jbuilder.cot.src;

import com.borland.jbuilder.cot.CotStateMemberDef;
import com.borland.jbuilder.cot.CotType;
import com.borland.jbuilder.cot.CotTypeIdentifier;

import java.util.ArrayList;

// group: elements used by the object model

/**
 * Source element for a state member declaration.
 * <pre>
 * [state member] :=
 *    access type_spec declarator_list ;
 * </pre>
 */
class StateMemberElement extends SrcNamedMember implements CotStateMemberDef {

    // active references

    String name;
    /**
     * For a declarator with array bounds, this holds the type including them, e.g. "long[10]" for
     * "long buf[10]".
     */
    CotTypeIdentifier typeIdentifier;
    StateMemberElement outer;

    // source items

    SrcTokenElement accessToken;

    /**
     * For type "long" and declarator "buf[10]", the name becomes "buf" and the type "long[10]". An
     * existing type element is reused, so it keeps its identity for anyone holding it.
     */
    void refreshNames() {
        String localName = declaratorElement.getName();
        String baseType = typeSpecElement.getName();

        // overwrite any existing names
        name = stripArrayDims(baseType, localName);

        String actualType = typeWithDims(baseType, localName);

        // create or reuse the type element
        if (typeIdentifier == null) {
            typeIdentifier = new SrcTypeName(this, actualType);
        }
        else {
            ((SrcTypeName)typeIdentifier).setName(actualType);
        }
    }

    // SrcBaseElement

    protected void elementParse() throws SrcParseException {
        // reset derived references

        declaratorElement = null;
        typeSpecElement = null;

        // start parsing source

        pushWhitespace();
        // Access comes first and must be public or private.
        aBasicToken = readToken(true); // access token (private/public)
        expectOneOf("public", "private");

        add(accessToken = new SrcTokenElement(this, text, tokenStart, tokenEnd-1));

        // type_spec

        elements.add(typeSpecElement = (CotTypeIdentifier)parseTypeIdentifier());

        ArrayList extraDeclarators = new ArrayList<>();

        // declarator

        aBasicToken = nextToken();
        // Only the first declarator becomes this element; any further ones are collected for
        // addExtraDeclarators.
        int start = tokenStart;
        int end = parseDeclarators(extraDeclarators); // end position for declarator

        // add the SrcBaseElement for the simple name

        add(declaratorElement=new SrcNameElement(
                            this,                // parent
                            text,                // text
                            start,               // start position
                            end                  // end position
                           ));

        addExtraDeclarators(extraDeclarators);

        // refresh active references to type_identifier, and member name

        refreshNames();

        // look ahead for ';'

        aBasicToken = nextToken();

        // A missing ';' is accepted only at the end of the text; any other following token must be
        // ';'.
        if ( !aBasicToken.equals("") ) {
            expect(";");
        }
    }

    public void out(StringBuffer buffer)
    {
        // A member from a declarator list writes only its declarator name; access and type are
        // written once by the first member.
        if (outer==null) super.out(buffer);
        else buffer.append(declaratorElement.getName());
    }

    /**
        Return the value of the typeIdentifier attribute
        @return the member's typeIdentifier attribute

        @exclude
    */
    public CotTypeIdentifier getType()
    {
        if (parse() )
            return typeIdentifier;
        else
            return null;
    }

    /**
        Sets the name attribute to newName and updates the declarator
        in the source.

        @exclude
    */
    public void setName(String newName)
    {
        if (parse() )
        {
            name=newName;
            // Array bounds stay on the declarator: type "long[10]" and new name "count" give
            // "count[10]".
            declaratorElement.setName(appendArrayDims(typeIdentifier.getName(),newName));
            getSrcFile().fire(1007,this);
        }
    }

    /**
        Return the value of the name attribute
        @return the member's name attribute

        @exclude
    */
    public String getName()
    {
        if (parse() )
            return name;
        else
            return null;
    }

    /**
        Return the declaration type for this member
        @return the type declaration (parent) for the member
    */
    public CotType getDeclaringType() {
        if (outer==null)
            return super.getDeclaringType();
        else
            return outer.getDeclaringType();
    }

    /**
        Set the access value for this stateMember.
        @param newState the boolean state of the access attribute,
        (true=private)

        @exclude
    */
    public void setPrivate(boolean newState)
    {
        // Access belongs to the whole statement. A member from a declarator list cannot change it,
        // and isPrivate reads the first member.
        if (parse() && outer==null)
        {
            accessToken.setText(newState ? "private" : "public");
            setModified();
        }
    }

    /**
        Returns access state for this state element
        @return true if this state element is private, otherwise false
    */
    public boolean isPrivate()
    {
        if (parse())
            return (outer!=null ? outer.isPrivate() : accessToken.getText().equals("private"));
        else
            return false;
    }

  // SrcBaseElement

  public int getEndPosition() {
    // All members of one declarator list report the span of the whole statement.
    return (outer!=null ? outer.getEndPosition() : super.getEndPosition());
  }

  public int getStartPosition() {
    return (outer!=null ? outer.getStartPosition() : super.getStartPosition());
  }

    // used to create a 'virtual' element for each additional declarator
    StateMemberElement(SrcBaseElement aParent, String typeSpec, String declarator, StateMemberElement firstMember) {
        // Access is copied from the first member when this element is built; later changes are
        // read through outer.
        this(aParent, firstMember.isPrivate(), typeSpec, declarator);
        outer=firstMember;
    }

    StateMemberElement(SrcBaseElement aParent, String aText, int aPosition, int anEndPosition) {
        super(aParent, aText, aPosition, anEndPosition);
    }

    StateMemberElement(SrcBaseElement aParent, boolean isPrivate, String typeSpec, String declarator) {

        // A declarator without bounds takes them from the type: (true, "long[10]", "buf") gives
        // "private long buf[10]". A declarator that already has bounds is used with the type as
        // given.
        super(
            aParent,
            (isPrivate ? "private " : "public ")+
            (isNotArray(typeSpec, declarator) ?
              baseTypeName(typeSpec, declarator)+" "+appendArrayDims(typeSpec, declarator) :
              typeSpec+" "+declarator
            )
        );
    }

}
