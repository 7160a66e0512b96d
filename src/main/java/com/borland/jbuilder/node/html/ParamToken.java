package com.borland.jbuilder.node.html;

/**
 * Token is used for PARAM tags, which are closed right after they are opened
 */
class ParamToken extends TagToken
{
    /**
     * parse this token and output the result to the current html parse callback
     */
    public void parse() throws HTMLParseException
    {
        // PARAM has no content. Opening and closing it at once leaves a leaf node and keeps the
        // current node unchanged.
        startTag("PARAM");
        endTag("PARAM");
    }

    /**
     * Constructor
     */
    public ParamToken(HTMLParser parser)
    {
     	super(parser);
        _type = 18;
    }
}
