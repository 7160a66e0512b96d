package com.borland.jbuilder.node.html;

/**
 * Base class for tags and tags with special parsing requests
 */
class TagToken extends HTMLToken
{
    String name;
    final HTMLParser parser2;

    /**
     * parse this token and output the result to the current html parse callback
     */
    public void parse() throws HTMLParseException
    {
	// A leading "/" makes this an end tag. Otherwise the tag is opened and left open, with no
	// automatic close.
	if (HTMLParser.getCallBack(parser2) != null){
	    if (!getName().startsWith("/"))
		startTag(getName());
	    else
		endTag(getName());
	}
    }

    String setName(String value) {
        name = value;
        return name;
    }
    
    String getName() {
        return name;
    }
        
    /**
     * Constructor
     */
    public TagToken(HTMLParser parser, int type)
    {
    	super(parser);
    	this.parser2 = parser;
    	_type = type;
    }

    /**
     * Constructor
     */
    public TagToken(HTMLParser parser)
    {
    	super(parser);
    	this.parser2 = parser;
    }
}
