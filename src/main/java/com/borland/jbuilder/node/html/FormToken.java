package com.borland.jbuilder.node.html;

/**
 * Token is used for FORM tags since there's special parsing for this stuff
 */
class FormToken extends TagToken
{
    final HTMLParser parser6;

    /**
     * parse this token 
     */
    public void parse() throws HTMLParseException
    {
        startTag("FORM");
        HTMLToken currentToken = HTMLParser.getCurrentToken(parser6);
        HTMLToken tmpToken = HTMLParser.advanceToken(parser6);

        // 15: end of FORM
        while (!tmpToken.isFinalToken() && tmpToken.getType() != 15){
	    tmpToken.parse();
	    tmpToken = HTMLParser.advanceToken(parser6);
	    String errMessage = null;

	    // end tags of TEXTAREA, SELECT, SERVLET and APPLET are errors here
	    switch (tmpToken.getType()){
	        case 10: errMessage = Messages.getMessage(11);break;
	        case 12: errMessage = Messages.getMessage(10);break;
	        case 17: errMessage = Messages.getMessage(3);break;
	        case 33: errMessage = Messages.getMessage(9);break;
	    }
	    if (errMessage != null)
	        throw new HTMLParseException(errMessage, tmpToken.getLineIndex(), tmpToken.getColIndex());
        }
        
        // If end of input comes before end-of-FORM, message 12 is reported at the FORM tag's
        // position.
        if (tmpToken.isFinalToken()){
	    tmpToken = HTMLParser.getPreviousToken(parser6);
	    String errMessage = Messages.getMessage(12);
	    throw new HTMLParseException(errMessage, currentToken.getLineIndex(), currentToken.getColIndex());
        }
        endTag("FORM");
    }

    /**
     * Constructor
     */
    public FormToken(HTMLParser parser)
    {
     	super(parser);
     	this.parser6 = parser;
        _type = 14;
    }
}
