package com.borland.jbuilder.node.html;

/**
 * Token is used for INPUT tags: special parsing for tag closing
 */
class InputToken extends TagToken
{
    /**
     * parse this token and output the result to the current html parse callback
     */
    public void parse() throws HTMLParseException
    {
        // INPUT has no end tag, so it is opened and closed at once as a leaf node.
        startTag("INPUT");
        endTag("INPUT");
    }

    /**
     * Constructor
     */
    public InputToken(HTMLParser parser)
    {
     	super(parser);
        _type = 8;
    }
}
