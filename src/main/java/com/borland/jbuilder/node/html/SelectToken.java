package com.borland.jbuilder.node.html;

/**
 * Token is used for SELECT tags
 */
class SelectToken extends TagToken
{
    final HTMLParser parser5;

    /**
     * parse this token and output the result to the current html parse callback
     */
    public void parse() throws HTMLParseException
    {
        // Tokens are parsed as content until end-of-SELECT (type 12). If end of input comes first,
        // message 4 is thrown at the SELECT tag's position.
        startTag("SELECT");
        HTMLToken currentToken = HTMLParser.getCurrentToken(parser5);
        HTMLToken tmpToken = HTMLParser.advanceToken(parser5);
        // 12: end of SELECT
        while (!tmpToken.isFinalToken() && tmpToken.getType() != 12){
	    tmpToken.parse();
	    tmpToken = HTMLParser.advanceToken(parser5);
        }
        
        if (tmpToken.isFinalToken()){
	    String errMessage = Messages.getMessage(4);
	    throw new HTMLParseException(errMessage, currentToken.getLineIndex(), currentToken.getColIndex());
        }
        endTag("SELECT");
    }

    /**
     * Constructor
     */
    public SelectToken(HTMLParser parser)
    {
     	super(parser);
     	this.parser5 = parser;
        // Type 11 must match the TokenFactory case.
        _type = 11;
    }
}
