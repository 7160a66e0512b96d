package com.borland.jbuilder.node.html;

/**
 * Token is used for SERVLET tags since we need special HTMLParseException message
 */
class ServletToken extends TagToken
{
    final HTMLParser parser4;

    /**
     * parse this token and output the result to the current html parse callback
     */
    public void parse() throws HTMLParseException
    {
        // Tokens are parsed as content until end-of-SERVLET (type 17). If end of input comes
        // first, message 5 is thrown at the SERVLET tag's position.
        startTag("SERVLET");
        HTMLToken currentToken = HTMLParser.getCurrentToken(parser4);
        HTMLToken tmpToken = HTMLParser.advanceToken(parser4);
        // 17: end of SERVLET
        while (!tmpToken.isFinalToken() && tmpToken.getType() != 17){
	    tmpToken.parse();
	    tmpToken = HTMLParser.advanceToken(parser4);
        }
        
        if (tmpToken.isFinalToken()){
	    String errMessage = Messages.getMessage(5);
	    throw new HTMLParseException(errMessage, currentToken.getLineIndex(), currentToken.getColIndex());
        }
        endTag("SERVLET");
    }
    
    /**
     * Constructor
     */
    public ServletToken(HTMLParser parser)
    {
     	super(parser);
     	this.parser4 = parser;
        // Type 16 must match the TokenFactory case that builds this class.
        _type = 16;
    }
}
