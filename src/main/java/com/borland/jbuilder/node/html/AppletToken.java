package com.borland.jbuilder.node.html;

/**
 * Token is used for APPLET tags since there is special parsing required
 */
class AppletToken extends TagToken
{
    final HTMLParser parser7;

    /**
    * parse this token 
     */
    public void parse() throws HTMLParseException
    {
        // Tokens are parsed as content until end-of-APPLET (type 33). If end of input comes first,
        // message 2 is thrown at the APPLET tag's position.
        startTag("APPLET");
        HTMLToken currentToken = HTMLParser.getCurrentToken(parser7);
        HTMLToken tmpToken = HTMLParser.advanceToken(parser7);

        // 33: end of APPLET
        while (!tmpToken.isFinalToken() && tmpToken.getType() != 33){
	    tmpToken.parse();
	    tmpToken = HTMLParser.advanceToken(parser7);
        }
        
        if (tmpToken.isFinalToken()){
	    String errMessage = Messages.getMessage(2);
	    throw new HTMLParseException(errMessage, currentToken.getLineIndex(), currentToken.getColIndex());
        }
        endTag("APPLET");
    }

    /**
     * Constructor
     */
    public AppletToken(HTMLParser parser)
    {
     	super(parser);
     	this.parser7 = parser;
        // Type 32 must match the TokenFactory case that builds this class.
        _type = 32;
    }
}
