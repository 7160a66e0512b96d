/*
 * Reports a TEXTAREA start with its parsed attributes, then parses each following token until the
 * TEXTAREA end token and reports the close. Reaching the final token first throws instead.
 */
package com.borland.jbuilder.node.html;

import java.util.ArrayList;

/**
 * Token is used for TEXTAREA tags since there is special parsing required
 */
class TextAreaToken extends TagToken
{
    final HTMLParser parser3;

    public void parse() throws HTMLParseException
    {      
	    ArrayList attribs = HTMLParser.parseAttributes(parser3, getLiteral());
	    
	    HTMLParser.getCallBack(parser3).startHTMLTag("TEXTAREA", attribs, getLineIndex(), getColIndex());
	    
	    // Captured before advancing, so the unclosed-TEXTAREA error points at the opening tag.
	    HTMLToken currentToken = HTMLParser.getCurrentToken(parser3);
	    HTMLToken tmpToken = HTMLParser.advanceToken(parser3);
	    
	    // 10: end of TEXTAREA
	    while (!tmpToken.isFinalToken() && tmpToken.getType() != 10){
		// Nested tokens parse themselves, so nested bodies consume their own end tokens before
		// this loop resumes.
		tmpToken.parse();
		tmpToken = HTMLParser.advanceToken(parser3);
	    }
	    
	    if (tmpToken.isFinalToken()){
		String errMessage = Messages.getMessage(7);
		throw new HTMLParseException(errMessage, currentToken.getLineIndex(), currentToken.getColIndex());
	    }
	    
	    endTag("TEXTAREA");
    }

    /**
     * Constructor
     */
    public TextAreaToken(HTMLParser parser)
    {
     	super(parser);
     	this.parser3 = parser;
        _type = 9;
    }
}
